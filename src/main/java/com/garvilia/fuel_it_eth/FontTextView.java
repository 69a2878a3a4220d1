/*
 * Text view that, after the superclass applies its XML attributes, replaces the typeface with the
 * Gotham Bold font loaded from the app's assets.
 */
package com.garvilia.fuel_it_eth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that uses the bundled Gotham Bold font.
 */

public class FontTextView extends AppCompatTextView {
    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont();

        // Runs after super, so any typeface set in XML is overridden; the font is loaded again for
        // each instance.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/gothambold.TTF"));
    }

    private void initFont() {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }




}
