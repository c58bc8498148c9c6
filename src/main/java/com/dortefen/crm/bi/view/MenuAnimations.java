/*
 * Static helpers that load the left and right rotation animations from resources. Each call
 * returns a newly loaded Animation instance.
 */
package com.dortefen.crm.bi.view;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dortefen.crm.R;

public class MenuAnimations {

    public static Animation loadRotateLeftAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.sat_main_rotate_left);
    }

    public static Animation loadRotateRightAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.sat_main_rotate_right);
    }
}
