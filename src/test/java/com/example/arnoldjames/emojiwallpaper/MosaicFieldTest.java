/*
 * Tests MosaicField by starting it from the package's launch intent, as a launcher would, then
 * acting on its views and reading the outcome back through Robolectric shadows. They read view
 * text and sizes, started intents and permission requests, toasts and dialogs, content-resolver
 * inserts and the system wallpaper. The static helpers hold the shared steps, and most of them
 * take the started activity. Storage permission is set on the application before the start,
 * because the start itself may ask for it. Click helpers idle the main looper, so work a tap posts
 * has run before the test reads its result.
 */
package com.example.arnoldjames.emojiwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MosaicFieldTest {

    /**
     * Eight UTF-16 chars (four surrogate pairs) that the field must hold right after the start;
     * this length of 8 sets the mosaic length expected at start.
     */
    static final String FRUITS = "\uD83C\uDF4E\uD83C\uDF47\uD83C\uDF4A\uD83C\uDF4B";
    static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Robolectric records a requestPermissions call as a started activity with this action, which
     * is how a test tells a permission request apart from other started intents.
     */
    static final String PERMISSION_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";

    /** Starts the app as Android does: the manifest's launcher activity. */
    static ActivityController<MosaicField> start() {
        Context context = RuntimeEnvironment.getApplication();
        // Reads the launcher from the package manager instead of naming it, so the assertion below
        // also proves the manifest makes MosaicField the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MosaicField.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start, post-create and resume and makes the activity visible, so a
        // test sees the first screen, the banner's first calls and any permission request made at
        // start.
        return Robolectric.buildActivity(MosaicField.class, launch).setup();
    }

    static void grant(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        if (granted) {
            // The grant state lives on the application, so it has to be set before start() for the
            // start-time permission check to see it.
            shadowOf(app).grantPermissions(STORAGE);
        } else {
            shadowOf(app).denyPermissions(STORAGE);
        }
    }

    /** Starts the app once the user has refused the permission, so that the start doesn't ask. */
    static MosaicField startRefused() {
        grant(false);
        // Denied plus a pending rationale stands for a user who already refused; per
        // startAsksForPermissionOnlyWhileNotGrantedNorRefused, that start must not request the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(STORAGE, true);
        return start().get();
    }

    /** The tapped button started nothing but the permission request. */
    static void assertAsksAgain(MosaicField activity, int button) {
        click(activity, button);
        assertArrayEquals(new String[]{STORAGE}, requested(activity));
        // The request comes out as the next started intent, with the request action; the null
        // after it shows the button started nothing else, such as the cropper or a share chooser.
        assertEquals(PERMISSION_REQUEST, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    static void click(MosaicField activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs any work the click posted before the caller reads the
        // outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(MosaicField activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String[] requested(MosaicField activity) {
        // Null when the activity never asked, so a test can assert "no request" with assertNull.
        return shadowOf(activity).getLastRequestedPermission() == null ? null
                : shadowOf(activity).getLastRequestedPermission().requestedPermissions;
    }

    @Test
    public void startShowsFullScreenMosaicAsksForAdAndPermission() {
        MosaicField activity = start().get();

        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(((AdView) activity.findViewById(R.id.adView)).calls.contains("loadAd"));
        assertEquals(FRUITS, text(activity, R.id.inputText));
        // Eight chars give 4000 / (8 + 1) = 444 copies by integer division, and 444 × 8 = 3552
        // chars.
        assertEquals(3552, text(activity, R.id.outputText).length());
        assertEquals(R.drawable.background,
                shadowOf(activity.findViewById(R.id.outputText).getBackground()).getCreatedFromResId());
        assertArrayEquals(new String[]{STORAGE}, requested(activity));
    }

    @Test
    public void startAsksForPermissionOnlyWhileNotGrantedNorRefused() {
        // Granted gives no request; startRefused then switches to denied with a rationale, and
        // there must still be no request.
        grant(true);
        assertNull(requested(start().get()));
        assertNull(requested(startRefused()));
    }

    @Test
    public void editingTheFieldRebuildsTheMosaic() {
        MosaicField activity = start().get();
        ((EditText) activity.findViewById(R.id.inputText)).setText("ab");
        // Two chars give 4000 / 3 = 1333 copies of "ab", 2666 chars; the char array of '\0's, with
        // each one replaced by "ab", builds that repeat.
        assertEquals(new String(new char[4000 / 3]).replace("\0", "ab"), text(activity, R.id.outputText));
    }

    @Test
    public void mosaicCopyCountRules() {
        MosaicField activity = start().get();
        EditText input = activity.findViewById(R.id.inputText);

        input.setText("");
        // An empty field gives 4000 / (0 + 1) = 4000 copies of nothing, so the mosaic is empty
        // too.
        assertEquals("", text(activity, R.id.outputText));

        String longText = new String(new char[2500]).replace("\0", "x");
        // 2500 chars give 4000 / 2501 = 1 copy, so one whole copy stays even though it is longer
        // than 4000.
        input.setText(longText);
        assertEquals(longText, text(activity, R.id.outputText));
    }

    @Test
    public void diceRollsAFaceAndAPresetWithItsMosaic() {
        MosaicField activity = start().get();
        EditText input = activity.findViewById(R.id.inputText);
        // Sets a known text first, so the check below can prove the dice replaced it.
        input.setText("x");

        click(activity, R.id.fab);

        // The face is one of the six code points U+2680 to U+2685.
        assertTrue(Arrays.asList("\u2680", "\u2681", "\u2682", "\u2683", "\u2684", "\u2685")
                .contains(text(activity, R.id.fabText)));
        String preset = input.getText().toString();
        assertFalse(preset.equals("x") || preset.isEmpty());
        // The cursor must sit at the end of the new preset.
        assertEquals(preset.length(), input.getSelectionStart());
        // The preset's mosaic follows the same rule as the start: length × (4000 / (length + 1)).
        assertEquals(preset.length() * (4000 / (preset.length() + 1)), text(activity, R.id.outputText).length());
    }

    static float size(MosaicField activity) {
        return ((TextView) activity.findViewById(R.id.outputText)).getTextSize();
    }

    @Test
    public void zoomStepsTenPixels() {
        MosaicField activity = start().get();
        float initial = size(activity);
        click(activity, R.id.fontUpButton);
        // Delta 0: each tap must move the size by exactly 10 px, and down must undo up exactly.
        assertEquals(initial + 10, size(activity), 0);
        click(activity, R.id.fontDownButton);
        assertEquals(initial, size(activity), 0);
    }

    @Test
    public void zoomStopsAtBothLimitsAndGreysTheButton() {
        MosaicField activity = start().get();
        Button down = activity.findViewById(R.id.fontDownButton);
        Button up = activity.findViewById(R.id.fontUpButton);
        float initial = size(activity);

        // Four taps down, but the size must stop at initial - 30, so only three take effect and
        // the fourth is ignored.
        for (int i = 0; i < 4; i++) {
            click(activity, R.id.fontDownButton);
        }
        assertEquals(initial - 30, size(activity), 0);
        // At the lower limit the down button's text turns 0xffd3d3d3; one step up must turn it
        // back to 0xff000000.
        assertEquals(0xffd3d3d3, down.getCurrentTextColor());
        click(activity, R.id.fontUpButton);
        assertEquals(0xff000000, down.getCurrentTextColor());

        // From initial - 20, fourteen taps reach the ceiling of initial + 120 and the fifteenth is
        // ignored; the up button greys there in the same way.
        for (int i = 0; i < 15; i++) {
            click(activity, R.id.fontUpButton);
        }
        assertEquals(initial + 120, size(activity), 0);
        assertEquals(0xffd3d3d3, up.getCurrentTextColor());
        click(activity, R.id.fontDownButton);
        assertEquals(initial + 110, size(activity), 0);
        assertEquals(0xff000000, up.getCurrentTextColor());
    }

    @Test
    public void touchOutsideHidesTheKeyboard() {
        MosaicField activity = start().get();
        EditText input = activity.findViewById(R.id.inputText);
        // Makes the field the focused view and shows the keyboard for it, so the touch has a
        // visible keyboard to hide.
        shadowOf(activity).setCurrentFocus(input);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());

        // A down event at (10, 400) must be consumed (true) and must close the keyboard.
        assertTrue(activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0)));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void permissionDenialOrCancelToastsAndGrantDoesNot() {
        MosaicField activity = start().get();
        String[] permissions = {STORAGE};

        // Request code 1; a grant must raise no toast.
        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowToast.getLatestToast());

        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied to read your external storage.", ShadowToast.getTextOfLatestToast());

        // Clears the denial's toast; without this the next assertion could pass on the old toast.
        ShadowToast.reset();
        // An empty result array, which Android delivers when the request is cancelled, must toast
        // like a denial.
        activity.onRequestPermissionsResult(1, permissions, new int[0]);
        assertEquals("Permission denied to read your external storage.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionsMenuHoldsSettingsConsumedWithoutAction() {
        MosaicField activity = start().get();
        // RoboMenu is an in-memory menu, so the activity can inflate its menu with no window
        // behind it.
        Menu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }

    @Test
    public void bannerFollowsTheActivityLifecycle() {
        ActivityController<MosaicField> controller = start();
        AdView banner = controller.get().findViewById(R.id.adView);
        // setup() already logged loadAd and resume. The pause, resume, pause, stop, destroy calls
        // that follow must add only pause, resume, pause and destroy, so stop makes no banner
        // call.
        controller.pause().resume().pause().stop().destroy();
        assertEquals(Arrays.asList("loadAd", "resume", "pause", "resume", "pause", "destroy"), banner.calls);
    }

    static int background(MosaicField activity) {
        // Once a colour is picked the background is a plain ColorDrawable; this cast fails if it
        // is anything else.
        return ((ColorDrawable) activity.findViewById(R.id.outputText).getBackground()).getColor();
    }

    /** Opens the colour picker, taps the swatch at index (none for -1) and presses the button. */
    static void pickColour(MosaicField activity, int swatch, int button) {
        click(activity, R.id.colorButton);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Choose color", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText());
        ColorPickerView picker = (ColorPickerView)
                ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        ViewGroup wheel = (ViewGroup) picker.getChildAt(0);
        // Twelve swatches: the picker is built with a density of 12, so the swatches sit 30
        // degrees of hue apart.
        assertEquals(12, wheel.getChildCount());
        if (swatch >= 0) {
            wheel.getChildAt(swatch).performClick();
        }
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void colourPickerOpensAtWhiteOkSetsTheChoiceCancelLeavesIt() {
        MosaicField activity = start().get();
        // With no swatch tapped, OK returns the picker's initial colour, which must be white.
        pickColour(activity, -1, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.WHITE, background(activity));
        // Swatch 4 has hue 360 × 4 / 12 = 120, at full saturation and lightness 0.5, which is
        // 0xff00ff00, Color.GREEN.
        pickColour(activity, 4, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.GREEN, background(activity));
        // Swatch 8 (hue 240) is tapped but the dialog is cancelled, so the background must stay
        // green.
        pickColour(activity, 8, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Color.GREEN, background(activity));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureIsCroppedToTheScreenAndFillsTheMosaic() {
        // With the permission granted, the image button must start the cropper instead of asking.
        grant(true);
        MosaicField activity = start().get();
        click(activity, R.id.imageButton);
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);

        // Runs the cropper from the very intent MosaicField sent, so the aspect ratio it asked for
        // applies.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        IntentForResult pick = shadowOf(cropper).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 400 × 100 picture, wider than a portrait screen, so the cropper has to cut its sides.
        Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://pictures/wide.png");
        shadowOf(cropper.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        // Answers the cropper's picture request with the registered picture.
        shadowOf(cropper).receiveResult(pick.intent, MosaicField.RESULT_OK, new Intent().setData(picture));

        assertEquals(MosaicField.RESULT_OK, shadowOf(cropper).getResultCode());
        Intent result = shadowOf(cropper).getResultIntent();
        Bitmap cropped = BitmapFactory.decodeFile(result.getData().getPath());
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // The largest centred part at the screen's aspect keeps the full height of 100 and a width
        // of 100 × width / height; delta 1 allows for the integer rounding.
        assertEquals(100 * screen.widthPixels / screen.heightPixels, cropped.getWidth(), 1);
        assertEquals(100, cropped.getHeight());

        // Hands the crop back to MosaicField, which must scale it to exactly the output view's
        // size for the background.
        shadowOf(activity).receiveResult(crop.intent, MosaicField.RESULT_OK, result);
        TextView output = activity.findViewById(R.id.outputText);
        Bitmap shown = ((BitmapDrawable) output.getBackground()).getBitmap();
        assertEquals(output.getWidth(), shown.getWidth());
        assertEquals(output.getHeight(), shown.getHeight());
    }

    @Test
    public void cropperErrorToastsAndNoPermissionAsksAgain() {
        grant(true);
        MosaicField activity = start().get();
        click(activity, R.id.imageButton);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        // The cropper's error code with no data must give the error toast.
        shadowOf(activity).receiveResult(crop, CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null);
        assertEquals("Something went wrong.", ShadowToast.getTextOfLatestToast());
        // On a fresh start with the permission refused, the image button must ask for the
        // permission again and start nothing else.
        assertAsksAgain(startRefused(), R.id.imageButton);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scaleCenterCropKeepsTheMiddleColumns() {
        Bitmap source = Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        for (int x = 350; x < 650; x++) {
            for (int y = 0; y < 500; y++) {
                source.setPixel(x, y, Color.GREEN);
            }
        }
        // Output is 1080 wide and 1920 tall. A centre crop that fills it scales by max(1080 /
        // 1000, 1920 / 500) = 3.84 and keeps source columns of about 359 to 641, all inside the
        // green band from 350 to 649; a red corner would mean the crop was off centre.
        Bitmap dest = start().get().scaleCenterCrop(source, 1920, 1080);
        assertEquals(1080, dest.getWidth());
        assertEquals(1920, dest.getHeight());
        assertEquals(Color.GREEN, dest.getPixel(0, 0));
        assertEquals(Color.GREEN, dest.getPixel(1079, 1919));
    }

    static List<ContentValues> inserted(MosaicField activity) {
        List<ContentValues> values = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement insert
                : shadowOf(activity.getContentResolver()).getInsertStatements()) {
            // Every insert must target the external images collection.
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
            values.add(insert.getContentValues());
        }
        return values;
    }

    static Bitmap wallpaper() {
        return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()))
                .getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    /** Opens "Save Options" and taps the option at index. */
    static void save(MosaicField activity, int option) {
        click(activity, R.id.saveButton);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Save Options", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText());
        assertEquals("Set as Wallpaper", dialog.getListView().getAdapter().getItem(1).toString());
        // The view is null; the option index serves as both position and id.
        dialog.getListView().performItemClick(null, option, option);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void saveToGalleryInsertsTheImageAndSetsNoWallpaper() {
        MosaicField activity = start().get();
        save(activity, 0);
        assertEquals(1, inserted(activity).size());
        assertEquals("Emoji Wallpaper", inserted(activity).get(0).getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        // "Save to gallery" inserts the image but leaves the shadow's system wallpaper unset
        // (null).
        assertNull(wallpaper());
    }

    @Test
    public void setAsWallpaperInsertsSetsAndToasts() {
        MosaicField activity = start().get();
        save(activity, 1);
        assertEquals("Emoji Wallpaper", inserted(activity).get(0).getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        View output = activity.findViewById(R.id.outputText);
        // The wallpaper bitmap must match the output view's size, so the mosaic as shown becomes
        // the wallpaper.
        assertEquals(output.getWidth(), wallpaper().getWidth());
        assertEquals(output.getHeight(), wallpaper().getHeight());
        assertEquals("Your wallpaper has been saved to the gallery and set as your background.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheInsertedImageThroughAChooser() {
        grant(true);
        MosaicField activity = start().get();
        click(activity, R.id.tweetButton);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Select", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The shared image is stored under "#EmojiWallpaper", a display name different from the
        // one the save options use.
        assertEquals("#EmojiWallpaper", inserted(activity).get(0).getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a row under the external images collection, that is, the image just
        // inserted.
        assertTrue(stream.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    }

    @Test
    public void shareWithoutPermissionAsksAgain() {
        MosaicField activity = startRefused();
        assertAsksAgain(activity, R.id.tweetButton);
        // No image may be inserted while the permission is refused.
        assertTrue(inserted(activity).isEmpty());
    }

    @Test
    public void rateOpensTheStoreOrElseItsWebPage() {
        MosaicField activity = start().get();
        String id = "details?id=com.example.arnoldjames.emojiwallpaper";
        click(activity, R.id.rateButton);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://" + id, market.getDataString());
        // The flags must be exactly these three, with no others.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK, market.getFlags());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + id));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // The browser's resolve info lets the web intent resolve. With checkActivities(true),
        // Robolectric throws ActivityNotFoundException for the market intent, which nothing
        // resolves, so the second tap has to fall back to the store's web page.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        click(activity, R.id.rateButton);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}
