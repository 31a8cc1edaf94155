// Stand-in for the colour picker library (com.flask.colorpicker): builds the picker's dialog, the
// support library's AlertDialog around a ColorPickerView.
package com.flask.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {

    private final AlertDialog.Builder builder;
    private int initialColor;
    private int density;
    private boolean lightnessSlider;
    private OnColorSelectedListener listener;
    private CharSequence positiveText;
    private ColorPickerClickListener positiveListener;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        this.initialColor = initialColor;
        return this;
    }

    /**
     * The wheel type is dropped in this stub; in the library it chooses how the wheel is drawn,
     * while this stub's view always sets the swatches in one row.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    /** Shows the lightness slider, and no alpha slider. */
    public ColorPickerDialogBuilder lightnessSliderOnly() {
        lightnessSlider = true;
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        final ColorPickerView picker = new ColorPickerView(builder.getContext(), initialColor, density,
                lightnessSlider, listener);
        builder.setView(picker);
        if (positiveListener != null) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    int selected = picker.getSelectedColor();
                    positiveListener.onClick(dialog, selected, new Integer[]{selected});
                }
            });
        }
        return builder.create();
    }
}
