/*
 * A text view in which every constructor sets the typeface returned by FontUtil.getklt(), so
 * instances created from XML and from code use the same font.
 */
package com.zenritia.puzzle.lucky.free.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenritia.puzzle.lucky.free.utile.FontUtil;

public class MyTextView extends AppCompatTextView {

    public MyTextView(Context context) {
        super(context);
        initType();
    }


    /**
     * Runs after the superclass constructor, so it overrides any typeface applied from XML
     * attributes.
     */
    private void initType() {
        Typeface typeface = FontUtil.getklt();
        setTypeface(typeface);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initType();
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initType();
    }
}
