package com.bi.quran;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Offers a fixed set of colours in two rows; the current one has a thick border. A tap reports the
 * colour to the listener and closes the dialog.
 */
class ColorPickerDialog extends Dialog implements View.OnClickListener {
    // The two default category colours first, then clearly different ones.
    private static final int[] COLORS = {0xfffaeb00, 0xffbae0db, 0xfff4a6a6, 0xffa6d785,
            0xff9fc5f8, 0xffd5a6f4, 0xfff6b26b, 0xff808080};

    private ColorListener listener;

    ColorPickerDialog(Context context, ColorListener listener, String key, int color) {
        super(context);
        this.listener = listener;
        setTitle(R.string.category_color);

        // 48 dp swatches with 4 dp margins, converted to pixels.
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int)(48 * density + 0.5f);
        int margin = (int)(4 * density + 0.5f);

        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.setPadding(margin, margin, margin, margin);
        LinearLayout row = null;

        for (int i = 0; i < COLORS.length; i++) {
            if (i % 4 == 0) {
                row = new LinearLayout(context);
                grid.addView(row);
            }

            GradientDrawable background = new GradientDrawable();
            background.setColor(COLORS[i]);
            if (COLORS[i] == color) {
                background.setStroke(margin, 0xff000000);
            }

            View swatch = new View(context);
            swatch.setBackgroundDrawable(background);
            swatch.setTag(COLORS[i]);
            swatch.setClickable(true);
            swatch.setOnClickListener(this);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            row.addView(swatch, params);
        }

        setContentView(grid);
    }

    @Override
    public void onClick(View v) {
        listener.setColor((Integer)v.getTag());
        dismiss();
    }
}
