/*
 * A checkbox with the three standard view constructors; its only addition replaces the button tint
 * with one colour.
 */
package com.tornevan.android.lib.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.CheckBox;

import androidx.core.widget.CompoundButtonCompat;

/**
 * The check box of a photo cell, tinted with the gallery's colour.
 */
public class MDCheckBox extends CheckBox {

    public MDCheckBox(Context context) {
        super(context);
    }

    public MDCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MDCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCheckBoxColor(int color) {
        // valueOf gives one colour for every state, so checked and unchecked share the tint.
        CompoundButtonCompat.setButtonTintList(this, ColorStateList.valueOf(color));
    }
}
