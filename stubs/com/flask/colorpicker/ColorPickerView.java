// Stand-in for the colour picker library (com.flask.colorpicker): a small working replacement.
// It shows `density` colours of full saturation evenly around the hue wheel, as a row of swatches,
// and under them, when asked for, a lightness slider. Choosing a swatch selects its colour; moving
// the slider keeps the hue and saturation and changes the lightness.
package com.flask.colorpicker;

import android.content.Context;
import android.support.v4.graphics.ColorUtils;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.view.View;

public class ColorPickerView extends LinearLayout {

    /** The wheel's look; this stand-in lays every type out as one row. */
    public enum WHEEL_TYPE { FLOWER }

    private final float[] hsl = new float[3];
    private final SeekBar lightnessSlider;
    private final OnColorSelectedListener listener;

    public ColorPickerView(Context context, int initialColor, int density, boolean withLightnessSlider,
                           OnColorSelectedListener listener) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
        ColorUtils.colorToHSL(initialColor, hsl);

        LinearLayout wheel = new LinearLayout(context);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < density; i++) {
            final float hue = 360f * i / density;
            View swatch = new View(context);
            swatch.setBackgroundColor(ColorUtils.HSLToColor(new float[]{hue, 1f, 0.5f}));
            swatch.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    hsl[0] = hue;
                    hsl[1] = 1f;
                    hsl[2] = 0.5f;
                    lightnessSlider.setProgress(50);
                    select();
                }
            });
            wheel.addView(swatch, new LayoutParams(0, size, 1f));
        }
        addView(wheel);

        lightnessSlider = new SeekBar(context);
        lightnessSlider.setMax(100);
        lightnessSlider.setProgress(Math.round(hsl[2] * 100));
        lightnessSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    hsl[2] = progress / 100f;
                    select();
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {}
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        if (withLightnessSlider) {
            addView(lightnessSlider);
        }
    }

    public int getSelectedColor() {
        return ColorUtils.HSLToColor(hsl);
    }

    private void select() {
        if (listener != null) {
            listener.onColorSelected(getSelectedColor());
        }
    }
}
