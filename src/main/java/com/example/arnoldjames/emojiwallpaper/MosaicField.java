/*
 * Turns typed emoji text into a repeated mosaic shown in one text view, and exports that view as
 * an image to the gallery, the wallpaper or a share target. onCreate wires everything: a text
 * watcher on the input field rebuilds the mosaic on every edit, and the startup text set
 * afterwards triggers the first build. Button listeners then resize the mosaic text, change its
 * background, fill the input with a random preset, or snapshot the view. The output view is the
 * shared state: its text, text size and background are exactly what the save and share handlers
 * capture through the drawing cache. Storage permission is asked for at launch and again from the
 * image and share buttons, all with one request code handled in onRequestPermissionsResult, and
 * cropped pictures come back through onActivityResult to be fitted by scaleCenterCrop.
 */
package com.example.arnoldjames.emojiwallpaper;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * Activity whose views are looked up by id inside each handler rather than kept in fields; the
 * banner ad view is the one exception, because the lifecycle overrides below need it after
 * onCreate has returned.
 */
public class MosaicField extends AppCompatActivity {

	/**
	 * Assigned once in onCreate and null-checked in onPause, onResume and onDestroy before each
	 * use.
	 */
	private AdView mAdView;

    /**
     * Request code used by every permission request in this class and matched in
     * onRequestPermissionsResult.
     */
    final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE  = 1;
    private static int RESULT_LOAD_IMG = 1;
    String imgDecodableString;

    /**
     * Order matters here: requestWindowFeature has to run before any content is added, so it and
     * the fullscreen flags come before super.onCreate and setContentView. The text watcher is
     * registered before the initial setText, so that setText already produces a mosaic.
     * initialTextSize is read after inflation, so the zoom limits are measured from the size the
     * layout gives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

    //Fullscreen mode without title

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mosaic_field);


	//AdMob

        //get adView
        mAdView = findViewById(R.id.adView);
        //creaate ad request
        AdRequest adRequest = new AdRequest.Builder().build();
        //start loading ad into AdaView
        mAdView.loadAd(adRequest);

    //Permissions

        //when app loads, ask user for permission to access the device's memory
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //we'll assume they want to grant the permission, but not if they've already chosen not to once
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE))
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        }

    //Floating action button

        FloatingActionButton fab = findViewById(R.id.fab);
        // Each tap makes two independent random draws: a glyph for the button's own label, and a
        // preset string for the input field. Writing the preset into the field fires the text
        // watcher, so the mosaic is rebuilt before this handler returns.
        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

            //dice icon

                TextView fabText = findViewById(R.id.fabText);

                // Math.random() lies in [0,1), so the product plus one lies in [1,7), and the cast
                // truncates it to 1..6. For example, 0.99 gives 6.94, which becomes 6 and falls to
                // the final else branch.
                int die = (int) (Math.random() * 6 + 1);
                if (die == 1){
                    fabText.setText("\u2680");
                } else if (die == 2){
                    fabText.setText("\u2681");
                } else if (die == 3){
                    fabText.setText("\u2682");
                } else if (die == 4){
                    fabText.setText("\u2683");
                }  else if (die == 5){
                    fabText.setText("\u2684");
                } else{
                    fabText.setText("\u2685");
                }

            //autofill

                String[] presets = { // Field of array elements
                        "\uD83D\uDE97\uD83D\uDE95\uD83D\uDE99",
                        "\uD83C\uDF4E\uD83C\uDF47\uD83C\uDF4A\uD83C\uDF4B",
                        "\uD83D\uDC14\uD83D\uDC27\uD83D\uDC26\uD83D\uDC24",
                        "\uD83D\uDC20\uD83D\uDC1F\uD83D\uDC2C\uD83D\uDC33\uD83D\uDC22",
                        "\uD83C\uDFCA\uD83C\uDFFB\uD83C\uDFCA\uD83C\uDFFC\uD83C\uDFCA\uD83C\uDFFD\uD83C\uDFCA\uD83C\uDFFE\uD83C\uDFCA\uD83C\uDFFF",
                        "\uD83C\uDFCC\u26F3\uFE0F",
                        "\u26BD\uFE0F\uD83C\uDFC0\uD83C\uDFC8\u26BE\uFE0F\uD83C\uDFBE\uD83C\uDFD0\uD83C\uDFC9",
                        "\uD83C\uDDFA\uD83C\uDDF8\uD83C\uDFC8\uD83C\uDF5F\uD83C\uDF2D\uD83C\uDF54",
                        "\uD83C\uDDEE\uD83C\uDDEA\uD83C\uDF7A\uD83C\uDF40",
                        "\uD83C\uDF15\uD83C\uDF16\uD83C\uDF17\uD83C\uDF18\uD83C\uDF11\uD83C\uDF12\uD83C\uDF13\uD83C\uDF14",
                        "\uD83D\uDC3F\uD83C\uDF30",
                        "\uD83C\uDF2F\uD83C\uDF2E\uD83C\uDDF2\uD83C\uDDFD",
                        "\uD83D\uDEA2\uD83C\uDFA1\uD83C\uDFA2\uD83C\uDFA0\uD83C\uDFD7\uD83C\uDF01\uD83D\uDDFC\uD83C\uDFED\u26f2\uFE0F\uD83C\uDF91\u26f0\uD83C\uDFD4\uD83C\uDF0B\uD83D\uDDFE\uD83C\uDFD5\u26FA\uFE0F\uD83C\uDFDE\uD83C\uDFDD\uD83C\uDFD6\uD83C\uDFDC\uD83C\uDFD9\uD83C\uDF03",
                        "\uD83C\uDFEE\uD83C\uDF8E\uD83C\uDDEF\uD83C\uDDF5\uD83C\uDF63\uD83C\uDF71\uD83C\uDF5B",
                        "\uD83C\uDF66\uD83C\uDF6D\uD83C\uDF6B\uD83C\uDF69\uD83C\uDF6A",
                        "\uD83C\uDF7C\uD83D\uDC76",
                        "\uD83D\uDC82\uD83C\uDFFB\uD83C\uDDEC\uD83C\uDDE7\uD83D\uDE8E",
                        "\uD83D\uDCA1",
                        "\uD83D\uDE4A\uD83D\uDCA9",
                        "\uD83D\uDE31\uD83D\uDE28\uD83D\uDE30",
                        "\uD83D\uDC36\uD83D\uDC31\uD83D\uDC2D\uD83D\uDC39\uD83D\uDC30\uD83E\uDD81\uD83D\uDC2F\uD83D\uDC28\uD83D\uDC3C\uD83D\uDC3B\uD83D\uDC2E\uD83D\uDC37\uD83D\uDC38\uD83D\uDC19\uD83D\uDC35",
                        "\uD83D\uDC28\uD83C\uDDE6\uD83C\uDDFA",
                        "\uD83C\uDF9F\uD83C\uDFAD\uD83C\uDFAC",
                        "\uD83C\uDFB7\uD83C\uDFB8\uD83C\uDFBA\uD83C\uDFBB",
                        "\uD83C\uDFAE\uD83D\uDC7E",
                        "\uD83D\uDE82\uD83D\uDE83\uD83D\uDE83\uD83D\uDE83\uD83D\uDE83\uD83D\uDE83\uD83D\uDE83 ",
                        "\uD83D\uDEF0\uD83C\uDF0E\uD83D\uDEF0\uD83C\uDF0D\uD83D\uDEF0\uD83C\uDF0F",
                        "\uD83C\uDF44",
                        "\uD83D\uDC07\uD83C\uDF35\uD83C\uDF1A\uD83C\uDF1E",
                        "\uD83C\uDF28\uD83C\uDF29\uD83C\uDF27\u26C8\uD83C\uDF26\uD83C\uDF25",
                        "\uD83C\uDF42\uD83C\uDF83\uD83D\uDD78\uD83D\uDC7B",
                        "\uD83D\uDC29\uD83D\uDC15",
                        "\uD83E\uDD83\uD83C\uDF42",
                        "\u2764\uFE0F\uD83D\uDC99\uD83D\uDC9C",
                        "\uD83D\uDCD5\uD83D\uDCD9\uD83D\uDCD7\uD83D\uDCD8",
                        "\uD83D\uDC20\uD83D\uDD76\uD83D\uDC59\u26F5\uFE0F\uD83C\uDF34",
                        "\u26A1\uFE0F\uD83C\uDFD3",
                        "\uD83E\uDD82\uD83C\uDF35",
                        "\uD83C\uDF3A\uD83C\uDF38\uD83C\uDF3B\uD83C\uDF3C",
                        "\uD83D\uDC06\uD83D\uDC02\uD83D\uDC03\uD83D\uDC05\uD83D\uDC04\uD83D\uDC2A\uD83D\uDC2B\uD83D\uDC10\uD83D\uDC0F\uD83D\uDC16",
                        "\uD83C\uDF93\uD83D\uDCF7",
                        "\u2620\u26B0",
                        "\uD83C\uDF89\uD83C\uDF7E",
                        "\uD83D\uDC98\uD83D\uDC8C\uD83C\uDF39\uD83D\uDC8B",
                        "\uD83D\uDC5A\uD83D\uDC55\uD83D\uDC56\uD83D\uDC54\uD83D\uDC57\uD83D\uDC59\uD83D\uDC58\uD83D\uDC60\uD83D\uDC5E\uD83D\uDC62\uD83C\uDFA9\uD83D\uDC52\uD83C\uDF93\u26D1",
                        "\uD83D\uDC41\uD83D\uDC45",
                        "\uD83D\uDD90\uD83C\uDFFF\uD83D\uDD90\uD83C\uDFFE\uD83D\uDD90\uD83C\uDFFD\uD83D\uDD90\uD83C\uDFFC\uD83D\uDD90\uD83C\uDFFB",
                        "\uD83D\uDCA4\uD83D\uDECC",
                        "\uD83D\uDC66\uD83C\uDFFB\uD83D\uDC53\u26A1\uFE0F",
                        "\uD83D\uDC1D\uD83D\uDCFD",
                        "\uD83D\uDD0E\uD83D\uDC1F",
                        "\uD83D\uDD07\uD83D\uDC11\uD83D\uDC11",
                        "\u2708\uFE0F\uD83D\uDE82\uD83D\uDE99",
                        "\uD83C\uDFCE\uD83D\uDCA8\uD83C\uDFC1",
                        "\uD83C\uDF73",
                        "\uD83D\uDE02",
                        "\uD83D\uDE1C\uD83D\uDE1D\uD83D\uDE1B\uD83D\uDE0B",
                        "\uD83D\uDE42\uD83D\uDE42\uD83D\uDE42\uD83D\uDE42\uD83D\uDE42\uD83D\uDE42\uD83D\uDE42\uD83D\uDE42\uD83D\uDE42\uD83D\uDE42\uD83D\uDE42\uD83D\uDE42\uD83D\uDE42\uD83D\uDE42\uD83D\uDE42\uD83D\uDE42\uD83D\uDE42\uD83D\uDE42\uD83D\uDE42\uD83D\uDE43",
                        "\uD83D\uDE28\uD83D\uDE21",
                        "\uD83D\uDC7D\uD83C\uDF3D",
                        "\uD83C\uDFB2",
                        "\uD83D\uDE3A\uD83D\uDE38\uD83D\uDE39\uD83D\uDE3B\uD83D\uDE3C\uD83D\uDE3D\uD83D\uDE40\uD83D\uDE3F\uD83D\uDE3E",
                        "\uD83D\uDC6B\uD83D\uDC6C\uD83D\uDC6D",
                        "\uD83C\uDF84\uD83C\uDF81",
                        "\uD83D\uDC76\uD83C\uDFFD\uD83D\uDC66\uD83C\uDFFE\uD83D\uDC67\uD83C\uDFFF\uD83D\uDC68\uD83C\uDFFB\uD83D\uDC69\uD83C\uDFFE\uD83D\uDC71\uD83C\uDFFB\uD83D\uDC74\uD83C\uDFFE\uD83D\uDC75\uD83C\uDFFF\uD83D\uDC72\uD83C\uDFFC\uD83D\uDC73\uD83C\uDFFC\uD83D\uDC6E\uD83C\uDFFE\uD83D\uDC77\uD83C\uDFFF\uD83C\uDF85\uD83C\uDFFE\uD83D\uDC70\uD83C\uDFFD\uD83D\uDC78\uD83C\uDFFF\uD83D\uDC82\uD83C\uDFFD\uD83D\uDC7C\uD83C\uDFFB",
                        "\uD83D\uDC1A\uD83C\uDF34\uD83D\uDC2C",
                        "\uD83C\uDDF3\uD83C\uDDEB\uD83C\uDDF3\uD83C\uDDEC",
                        "\uD83C\uDDE6\uD83C\uDDF6\uD83D\uDC27",
                        "\uD83D\uDC22\uD83D\uDC0C",
                        "\u2602\u2614\uFE0F",
                        "\uD83C\uDF88\uD83C\uDF88\uD83C\uDF88\uD83C\uDF88\uD83C\uDF88\uD83D\uDCA5",
                        "\u2709\uFE0F\uD83D\uDCED",
                        "\uD83C\uDDE8\uD83C\uDDE6\uD83C\uDFA3",
                        "\uD83C\uDFC5\uD83C\uDF96\uD83C\uDFC6",
                        "\uD83C\uDFC2\u26F7",
                        "\uD83C\uDF69\uD83D\uDC6E\uD83C\uDFFB\uD83C\uDF69\uD83D\uDC6E\uD83C\uDFFC\uD83C\uDF69\uD83D\uDC6E\uD83C\uDFFD\uD83C\uDF69\uD83D\uDC6E\uD83C\uDFFE\uD83C\uDF69\uD83D\uDC6E\uD83C\uDFFF",
                        "\uD83D\uDEB6\uD83C\uDFFB\uD83C\uDFC3\uD83C\uDFFC\uD83D\uDEB6\uD83C\uDFFD\uD83C\uDFC3\uD83C\uDFFE\uD83D\uDEB6\uD83C\uDFFF",
                        "\uD83D\uDC18",
                        "\u23F3\u231B\uFE0F\u23F1\u23F2\u23F0\uD83D\uDD70",
                        "\u26D3",
                        "\uD83D\uDEA0\uD83C\uDDE7\uD83C\uDDF7\uD83C\uDF34",
                        "\uD83D\uDC89\uD83E\uDD12\uD83D\uDE37",
                        "\uD83D\uDE07\uD83D\uDE08\uD83E\uDD14",
                        "\uD83D\uDC40\uD83D\uDC44\uD83D\uDC43\uD83C\uDFFB",
                        "\u2696\uD83C\uDFDB",
                        "\uD83C\uDDEA\uD83C\uDDF8\u2600\uFE0F\uD83D\uDE34",
                        "\uD83C\uDDFF\uD83C\uDDE6\u26BD\uFE0F",
                        "\uD83C\uDDE8\uD83C\uDDF1\uD83C\uDF36",
                        "\uD83D\uDD4A\uD83C\uDF0D\uD83D\uDD4A\uD83C\uDF0E\uD83D\uDD4A\uD83C\uDF0F",
                        "\uD83D\uDC12\uD83D\uDE4D\uD83C\uDFFD\uD83C\uDF92\uD83D\uDDFA",
                        "\uD83D\uDC32\uD83C\uDDE8\uD83C\uDDF3",
                        "\u2B1B\uFE0F\u2B1C\uFE0F\uD83D\uDD34\u2B1C\uFE0F\u2B1B\uFE0F\u2B1C\uFE0F\u2B1B\uFE0F\uD83D\uDD35",
                        "\u2660\uFE0F\u2665\uFE0F\u2663\uFE0F\u2666\uFE0F",
                        "\u25AB\uFE0F\u25FD\uFE0F\u25FB\uFE0F\u25AA\uFE0F\u25FE\uFE0F\u2B1B\uFE0F",
                        "\u270F\uFE0F\uD83D\uDCDA\uD83C\uDF93",
                        "\uD83E\uDD11\uD83D\uDCB9\uD83D\uDCB8",
                        "\uD83C\uDFCA\uD83C\uDFFB\u200D\u2640\uFE0F\uD83C\uDFCA\uD83C\uDFFC\u200D\u2640\uFE0F\uD83C\uDFCA\uD83C\uDFFD\u200D\u2640\uFE0F\uD83C\uDFCA\uD83C\uDFFE\u200D\u2640\uFE0F\uD83C\uDFCA\uD83C\uDFFF\u200D\u2640\uFE0F",
                        "\uD83C\uDFCB\uD83C\uDFFB\u200D\u2640\uFE0F\uD83C\uDFCB\uD83C\uDFFC\u26F9\uD83C\uDFFD\u200D\u2640\uFE0F\u26F9\uD83C\uDFFE\uD83C\uDFCC\uFE0F\u200D\u2640\uFE0F\uD83C\uDFCC\uD83C\uDFC4\uD83C\uDFFB\u200D\u2640\uFE0F\uD83C\uDFC4\uD83C\uDFFC\uD83C\uDFCA\uD83C\uDFFF\u200D\u2640\uFE0F\uD83C\uDFCA\uD83C\uDFFC\uD83D\uDEA3\uD83C\uDFFD\u200D\u2640\uFE0F\uD83D\uDEA3\uD83C\uDFFC\uD83C\uDFC7\uD83D\uDEB4\uD83C\uDFFD\u200D\u2640\uFE0F\uD83D\uDEB4\uD83C\uDFFF",
                        "\uD83C\uDDEE\uD83C\uDDF8\uD83C\uDFBF\u2603\uFE0F\u2744\uFE0F\u26F8",
                        "\uD83E\uDD17\u263A\uFE0F\uD83D\uDE06\uD83D\uDE01\uD83D\uDE19",
                        "\uD83C\uDF48\uD83D\uDEC0\uD83C\uDFAF",
                        "\uD83C\uDFC3\uD83C\uDFFD\uD83C\uDFC3\uD83C\uDFFC\u200D\u2640\uFE0F\uD83C\uDF97",
                        "\u2728\uD83D\uDD2D",
                        "\uD83D\uDD25\uD83D\uDCA8\uD83C\uDF0E\uD83D\uDCA7",
                        "\u2604\uFE0F\uD83C\uDF3D\uD83C\uDF64",
                        "\uD83C\uDF4E\uD83D\uDD2B",
                        "\uD83D\uDD2C\uD83C\uDF69",
                        "\uD83C\uDF69\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC66\u200D\uD83D\uDC66\uD83D\uDC37",
                        "\uD83C\uDF92\uD83D\uDC5D\uD83D\uDC5B\uD83D\uDC5C\uD83D\uDCBC",
                        "\u26D1\uD83D\uDD25",
                        "\uD83D\uDC60\uD83D\uDC61\uD83D\uDC62\uD83D\uDC5E\uD83D\uDC5F",
                        "\uD83D\uDC39\uD83D\uDC2D",
                        "\uD83D\uDC3A\uD83D\uDC17\uD83D\uDC34",
                        "\uD83C\uDF5D\uD83C\uDDEE\uD83C\uDDF9",
                        "\uD83C\uDF57\uD83C\uDF56",
                        "\uD83C\uDF71\uD83C\uDF63\uD83C\uDF58\uD83C\uDF62\uD83C\uDF5B\uD83C\uDF59\uD83C\uDF5A\uD83C\uDF68\uD83C\uDF67",
                        "\uD83C\uDF77\uD83C\uDF78\uD83C\uDF79",
                        "\uD83C\uDF7C\uD83C\uDF6A",
                        "\uD83C\uDFD2\uD83C\uDFD1\uD83C\uDFCF",
                        "\uD83C\uDFC4\uD83C\uDFFB\u200D\u2640\uFE0F\uD83C\uDFC4\uD83C\uDFFC\uD83C\uDFC4\uD83C\uDFFD\u200D\u2640\uFE0F\uD83C\uDFC4\uD83C\uDFFE",
                        "\uD83C\uDFBD\uD83C\uDFC5",
                        "\u2693\uFE0F\u26F5\uFE0F\uD83D\uDEF3",
                        "\uD83D\uDEE4\uD83D\uDEE3",
                        "\uD83C\uDFA5\uD83D\uDC8E\uD83D\uDCA3\uD83D\uDD2E\uD83D\uDCE6",
                        "\uD83C\uDFF3\uFE0F\u200D\uD83C\uDF08\u2764\uFE0F\uD83D\uDC9B\uD83D\uDC9A\uD83D\uDC99\uD83D\uDC9C",
                        "\uD83D\uDCA0\uD83C\uDF00",
                        "\uD83C\uDFB6\uD83C\uDFB8",
                        "\uD83C\uDFA7\uD83D\uDCF1",
                        "\uD83C\uDF9E\uD83D\uDCFA\uD83D\uDCFB\uD83C\uDF99",
                        "\uD83D\uDE2E\uD83C\uDFB3",
                        "\uD83C\uDFAA\uD83C\uDFAF\uD83C\uDF9F",
                        "\uD83D\uDD74\uD83C\uDFB7",
                        "\u269C\uFE0F\uD83D\uDD31\uD83D\uDD06",
                        "\uD83D\uDDDE\uD83D\uDCF0",
                        "\uD83D\uDDF3\uD83D\uDDD3",
                        "\uD83D\uDD25\uD83D\uDCC0",
                        "\uD83D\uDC08\uD83D\uDC31",
                        "\uD83D\uDC87\uD83C\uDFFB\uD83D\uDC87\uD83C\uDFFB\u200D\u2642\uFE0F",
                        "\uD83D\uDD75\uD83C\uDFFE\u200D\u2640\uFE0F\uD83D\uDD75\uD83C\uDFFD",
                        "\uD83D\uDD96\uD83C\uDFFC\uD83D\uDE80",
                        "\uD83C\uDDE9\uD83C\uDDEA\uD83C\uDF7A",
                        "\uD83D\uDC8B\uD83D\uDC84",
                        "\uD83D\uDC88\uD83D\uDC1B",
                        "\uD83D\uDC38\uD83C\uDFA9",
                        "\uD83D\uDC75\uD83C\uDFFC\uD83D\uDC74\uD83C\uDFFE",
                        "\uD83D\uDC6B\uD83D\uDC6D\uD83D\uDC6C"};
                // A new Random is made on each tap. nextInt(presets.length) returns 0 to length-1,
                // so every entry can be chosen, and adding or removing entries needs no other
                // change.
                Random random = new Random();
                int index = random.nextInt(presets.length);
                System.out.println(presets[index]);
                EditText text = findViewById(R.id.inputText); //get the inputText
                text.setText(presets[index]); // sets the random emoji on the text.
                // The length is read after setText, so the cursor lands after the last char of the
                // new preset and further typing appends to it.
                text.setSelection(text.getText().length());
            }
        });

    //Text field

        //if the text field is modified,
        //text generator will read in the updated value
        EditText inputText = findViewById(R.id.inputText);
        inputText.addTextChangedListener(new TextWatcher() {

            // Only onTextChanged does any work; the other two callbacks are required by
            // TextWatcher and are left empty.
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            // Runs on every edit, including the setText calls at startup and from the dice button,
            // and rebuilds the whole mosaic from the current text. The copy count is
            // (500*8)/(length+1) with integer division, and length counts UTF-16 chars, not
            // emojis, so a surrogate pair counts as 2. Example: the 8-char startup text gives
            // 4000/9 = 444 copies, 3552 chars in all. For inputs under 4000 chars the output stays
            // under 4000 chars, and inputs of 2000 chars or more give a single copy. An empty
            // field gives 4000 zeros each replaced by "", so the output is cleared.
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //get string from user input
                EditText text = findViewById(R.id.inputText);
                // Reads the field again instead of using s; since this watcher is attached to this
                // field, both give the text as it stands after the edit.
                String emojiEntered = text.getText().toString();

                //count the number of character entered
                int numberOfChars = emojiEntered.length();

                //sets the value to the textView
                TextView outputText = findViewById(R.id.outputText);

                //mosaic: a zero-padded number whose zeros are each replaced by the entered text
                String mosaic = String.format("%0" + Math.max(1, (500*8)/(numberOfChars+1)) + "d", 0).replace("0", emojiEntered);
                // The format yields a run of zeros whose length is the copy count, and replace
                // swaps each zero for the input. Math.max keeps the width at least 1: at 4000
                // chars or more the division gives 0, and the clamp still leaves one zero, so the
                // output equals the input. Setting this text doesn't re-enter the watcher, because
                // the watcher listens to the input field, not the output view.
                outputText.setText(mosaic);

            }
        });

    //Text view

        //set initial value for text field
        EditText text = findViewById(R.id.inputText);
        // Runs after the watcher is attached, so this call is what fills the output view at
        // launch.
        text.setText("\uD83C\uDF4E\uD83C\uDF47\uD83C\uDF4A\uD83C\uDF4B");
        text.setSelection(text.getText().length());

        //set initial background for textView and remember its initial text size
        int drawableID = getResources().getIdentifier("background", "drawable", getPackageName());
        TextView outputText = findViewById(R.id.outputText);
        // The drawable is found by name at run time. getIdentifier returns 0 when no drawable has
        // that name, and a 0 resource clears the background instead of failing.
        outputText.setBackgroundResource(drawableID);
        // getTextSize returns pixels, so both zoom listeners work in pixels and set sizes with
        // COMPLEX_UNIT_PX. Keeping this as a final local lets both listeners measure their limits
        // from the same starting size.
        final float initialTextSize = outputText.getTextSize();

    //Buttons

        //zoom
        final Button fontUpButton = findViewById(R.id.fontUpButton);
        final Button fontDownButton = findViewById(R.id.fontDownButton);

        // Shrinks the mosaic text by 10 px per tap. The limit is checked before shrinking, so from
        // a start size S the taps give S-10, S-20 and S-30, and the fourth tap is refused and only
        // changes this button's label color; the button stays clickable. Any shrink restores the
        // up button's black label, since it can grow again.
        fontDownButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TextView outputText = findViewById(R.id.outputText);
                float currentTextSize = outputText.getTextSize();
                System.out.println(currentTextSize);
                if(currentTextSize <= initialTextSize - 30){
                    System.out.println("The font has reached its minimum size.");
                    fontDownButton.setTextColor(0xffd3d3d3);
                } else{
                    outputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize - 10);
                    fontUpButton.setTextColor(Color.BLACK);
                }
            }
        });

        // Mirrors the down button with a 120 px ceiling: twelve taps of 10 px reach S+120, and the
        // thirteenth is refused and recolors this button's label. Any growth restores the down
        // button's black label.
        fontUpButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TextView outputText = findViewById(R.id.outputText);
                float currentTextSize = outputText.getTextSize();
                System.out.println(currentTextSize);
                if (currentTextSize >= initialTextSize + 120) {
                    System.out.println("The font has reached its maximum size.");
                    fontUpButton.setTextColor(0xffd3d3d3);
                } else {
                    outputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize + 10);
                    fontDownButton.setTextColor(Color.BLACK);
                }
            }
        });

        //background color picker
        final Button colorButton = findViewById(R.id.colorButton);
        // Kept so the anonymous listeners can pass the activity where a Context is needed; inside
        // them, this refers to the listener.
        final Context context = this;

        // Opens a color wheel that starts at white each time. Only the ok button changes anything:
        // it sets the chosen color as the output view's plain background, which replaces a picture
        // background set earlier. The live-selection listener and cancel are empty, so browsing
        // colors has no effect until ok is pressed.
        colorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final int currentBackgroundColor = Color.WHITE;

                ColorPickerDialogBuilder
                    .with(context)
                        .setTitle("Choose color")
                        .initialColor(currentBackgroundColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .lightnessSliderOnly()
                        .density(12)
                            .setOnColorSelectedListener(new OnColorSelectedListener() {
                                public void onColorSelected(int selectedColor) {
                                }
                            })
                            .setPositiveButton("ok", new ColorPickerClickListener() {
                                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                        TextView outputText = findViewById(R.id.outputText);
                                        outputText.setBackgroundColor(selectedColor);
                                    }
                            })
                            .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .build()
                            .show();
                }
            });

        //background picture picker
        Button imageButton = findViewById(R.id.imageButton);
        // Starts the cropper only when storage permission is held. Otherwise it asks again, and
        // the user must tap once more after granting. The crop box is fixed to the screen's
        // width-to-height ratio, so the picture matches the screen's shape; the cropped result
        // comes back through onActivityResult under the cropper's request code.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                {

                    //get dimensions of user screen (in pixels)
                    DisplayMetrics metrics = context.getResources().getDisplayMetrics();

                    //bring up cropper view
                    CropImage.activity()
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setAspectRatio(metrics.widthPixels, metrics.heightPixels)//use user screen dimensions for default cropping size
                            .setBorderCornerColor(0xff98cade)//change color of rectangle border corners for user to drag to resize
                            .start(MosaicField.this);

                } else {
                    //ask for permission to read user storage again
                    ActivityCompat.requestPermissions(MosaicField.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                }
            }
        });

        //save button
        Button saveButton = findViewById(R.id.saveButton);
        // The snapshot is taken on the tap, before the dialog appears, so both dialog choices use
        // the view as it looked at that moment, with its current text, size and background.
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            //get the image from the CacheBitmap
                View v1 = findViewById(R.id.outputText);
                // The drawing cache is enabled only around this read, so the view is rendered once
                // into the bitmap and the cache is turned off again right after.
                v1.setDrawingCacheEnabled(true);
              Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
                v1.setDrawingCacheEnabled(false);

            // dialog with 2 options
                CharSequence options[] = new CharSequence[] {"Save to Gallery", "Set as Wallpaper"};

                // which is the index into options: 0 selects the first item, and any other value
                // takes the else branch, which saves and also sets the wallpaper.
                AlertDialog.Builder builder = new AlertDialog.Builder(MosaicField.this);
                builder.setTitle("Save Options");
                builder.setItems(options, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) { // save to gallery

                            //bitmap to image
                            MediaStore.Images.Media.insertImage(getContentResolver(), bitmap , "Emoji Wallpaper" , "Nice!");

                            //interstital Ad
                            final InterstitialAd mInterstitialAd = new InterstitialAd(context);
                            // A fresh interstitial is made for each save. The listener shows it
                            // only once loading finishes, so it appears after the save completes;
                            // if loading fails, no callback here acts and nothing is shown.
                            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

                            // Create an ad request
                            AdRequest adRequest = new AdRequest.Builder().build();

                            mInterstitialAd.loadAd(adRequest);
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    // Ad Loaded
                                    if(mInterstitialAd.isLoaded()){
                                        // if ad screen is ready for display
                                        mInterstitialAd.show();
                                    }
                                }
                            });

                        } else { // save to gallery and set as wallpaper

                            //bitmap to image
                            MediaStore.Images.Media.insertImage(getContentResolver(), bitmap , "Emoji Wallpaper" , "Nice!");

                            //bitmap to wallpaper
                            WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                            try {
                                // On an IOException the user is told, and the toast and ad below
                                // don't run.
                                myWallpaperManager.setBitmap(bitmap);
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(MosaicField.this, "Your wallpaper has been saved to the gallery"
                                        + " but could not be set as your background.", Toast.LENGTH_LONG).show();
                                return;
                            }

                            //toast message
                            Toast.makeText(getApplicationContext(), "Your wallpaper has been saved to the gallery"
                                    + " and set as your background.", Toast.LENGTH_LONG).show();

                            //interstitial Ad
                            final InterstitialAd mInterstitialAd = new InterstitialAd(context);
                            // Same ad flow as the gallery branch; it is reached only when
                            // setBitmap succeeded, because the catch returns early.
                            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

                            // Create an ad request
                            AdRequest adRequest = new AdRequest.Builder().build();

                            mInterstitialAd.loadAd(adRequest);
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    // Ad Loaded
                                    if(mInterstitialAd.isLoaded()){
                                        // if ad screen is ready for display
                                        mInterstitialAd.show();
                                    }
                                }
                            });

                        }

                    }
                });
                // show() builds and displays the dialog; its item handler runs later, after this
                // onClick has already returned.
                builder.show();
            }
        });

        //share
        Button tweetButton = findViewById(R.id.tweetButton);
        tweetButton.setOnClickListener(new View.OnClickListener() {

            @TargetApi(Build.VERSION_CODES.M)
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onClick(View v) {
                // Without the grant nothing is shared; the permission is requested again and the
                // user must tap once more after granting.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    View v1 = findViewById(R.id.outputText);
                    v1.setDrawingCacheEnabled(true);
                    Bitmap b = Bitmap.createBitmap(v1.getDrawingCache());
                    v1.setDrawingCacheEnabled(false);

                    // ACTION_SEND with an image/jpeg type lets any app that accepts images receive
                    // it. Wrapping the intent in a chooser makes the picker appear on each share.
                    Intent share = new Intent(Intent.ACTION_SEND);

                    share.setType("image/jpeg");

                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                    // The image reaches the receiving app by being inserted into the media store
                    // first. The returned content URI string is parsed and attached as the stream
                    // extra, so the target reads the stored copy through that URI.
                    String path = MediaStore.Images.Media.insertImage(getContentResolver(), b, "#EmojiWallpaper", null);
                    Uri imageUri = Uri.parse(path);
                    share.putExtra(Intent.EXTRA_STREAM, imageUri);

                    startActivity(Intent.createChooser(share, "Select"));
                } else{
                    //ask for permission to read user storage again
                    ActivityCompat.requestPermissions(MosaicField.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                }
            }
        });

        //rate app
        Button rateButton = findViewById(R.id.rateButton);
        // Tries the store app through its market scheme first. If no activity handles that URI,
        // startActivity throws ActivityNotFoundException, and the store's web page for the same
        // package id is opened instead.
        rateButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onClick(View v) {

                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // keep the store page out of this app's back stack
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
            }
        });
    }

    /**
     * Returning true makes the inflated menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_mosaic_field, menu);
        return true;
    }

    /**
     * Only the settings item is reported as handled, and it triggers no action. Every other item
     * is passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called only for touches that no child view consumed, so a tap on empty screen area hides the
     * soft keyboard from the focused view. Returning true marks each such touch as consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) { //dismisses keyboard when a click occur outside of it.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        return true;
    }

    /**
     * One handler serves the launch request and the re-requests from the image and share buttons,
     * since all use the same code. A grant does nothing more, so the action that asked is not
     * resumed. A denial, or a cancelled request with empty arrays, shows a toast. Only
     * grantResults[0] is checked, which matches the single permission in every request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    return;
                } else {

                    // permission denied
                    Toast.makeText(MosaicField.this, "Permission denied to read your external storage.", Toast.LENGTH_SHORT).show();
                }
                return;
            }

        }
    }

    /**
     * Only the cropper's request code is handled. On success the cropped image is loaded from its
     * URI, scaled to cover the output view and set as its background, replacing any color. A load
     * failure or the cropper's error code shows a toast, and any other result code, such as a
     * cancel, does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // get cropImage result
    //if we're being returned from the image cropper (and we have an ok result), do some stuff
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)

    // get result
        {CropImage.ActivityResult result = CropImage.getActivityResult(data);
        if (resultCode == RESULT_OK) {
            Uri resultUri = result.getUri();
            Bitmap scaledBitmap = null;
            try {
                scaledBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(MosaicField.this, "Something went wrong.", Toast.LENGTH_LONG).show();
                return;
            }

            // scale the cropped image to the text view and use it as background
            TextView outputText = findViewById(R.id.outputText);
            // Arguments go in height, width order to match scaleCenterCrop. The view's current
            // laid-out size in pixels is used, so the bitmap exactly fills the view as it is now.
            scaledBitmap = scaleCenterCrop(scaledBitmap, outputText.getHeight(), outputText.getWidth());
            Drawable d = new BitmapDrawable(getResources(), scaledBitmap);
            outputText.setBackground(d);

        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            Toast.makeText(MosaicField.this, "Something went wrong.", Toast.LENGTH_LONG).show();
        }}
    }

    /**
     * The ad is paused before the superclass call and resumed after it in onResume, so it does no
     * work while the activity is in the background.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * The ad view is destroyed before the activity's own teardown runs.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Returns a bitmap exactly newWidth by newHeight that the source fully covers, keeping the
     * source's aspect ratio and trimming equal amounts from both ends of the axis that overflows.
     * Example: a 1000x500 source into 400x400 gives xScale 0.4 and yScale 0.8, so scale is 0.8.
     * The scaled size is 800x400, left is -200 and top is 0, so 200 px are cut from each side.
     */
    public Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Compute the scaling factors to fit the new height and width, respectively.
        // To cover the final image, the final scaling will be the bigger
        // of these two.
        float xScale = (float) newWidth / sourceWidth;
        float yScale = (float) newHeight / sourceHeight;
        float scale = Math.max(xScale, yScale);

        // Now get the size of the source bitmap when scaled
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;

        // Let's find out the upper left coordinates if the scaled bitmap
        // should be centered in the new size give by the parameters
        float left = (newWidth - scaledWidth) / 2;
        // On the overflowing axis the offset is negative and on the other it is zero. The negative
        // offset places the overflow off the new bitmap, split evenly between both edges.
        float top = (newHeight - scaledHeight) / 2;

        // The target rectangle for the new, scaled version of the source bitmap
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        // Finally, we create a new bitmap of the specified size and draw our new,
        // scaled bitmap onto it.
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
        // The new bitmap uses the source's config. A null source rect draws the whole source
        // stretched into targetRect, and the canvas clips whatever lies outside the new bitmap.
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(source, null, targetRect, null);

        return dest;
    }

}
