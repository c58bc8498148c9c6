/*
 * Inflates its layout into this RelativeLayout, keeps the inner ArcLayout and attaches an
 * ArcMenuTouchListener to the control area. For XML construction, it then pushes its own
 * ArcLayout-style attributes onto that inner layout.
 */
package com.dortefen.crm.bi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dortefen.crm.R;
import com.dortefen.crm.Styleable;

public class ArcMenu extends RelativeLayout {
    MenuCallback menuCallback;
    ArcLayout itemLayout;
    private ImageView controlHint;

    public ArcMenu(Context context) {
        super(context);
        initViews(context);
    }

    public ArcMenu(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // initViews must run first, because applyAttributes calls methods on itemLayout.
        initViews(context);
        applyAttributes(attributeSet);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.arc_menu, this);
        itemLayout = (ArcLayout) findViewById(R.id.item_layout);
        ViewGroup controlLayout = (ViewGroup) findViewById(R.id.control_layout);
        controlLayout.setClickable(true);
        controlLayout.setOnTouchListener(new ArcMenuTouchListener(this));
        controlHint = (ImageView) findViewById(R.id.control_hint);
    }

    private void applyAttributes(AttributeSet attributeSet) {
        if (attributeSet != null) {
            // Indices 0, 1 and 2 are the start angle, end angle and item size, the same order
            // ArcLayout reads. The defaults 180 and 270 match its own.
            TypedArray a = getContext().obtainStyledAttributes(attributeSet, Styleable.ArcLayout, 0, 0);
            float fromAngle = a.getFloat(0, 180);
            float toAngle = a.getFloat(1, 270);
            itemLayout.setAngles(fromAngle, toAngle);
            // Defaulting to the current size leaves it unchanged when the attribute is absent.
            int dimen = a.getDimensionPixelSize(2, itemLayout.getItemSize());
            itemLayout.setItemSize(dimen);
            a.recycle();
        }
    }
}
