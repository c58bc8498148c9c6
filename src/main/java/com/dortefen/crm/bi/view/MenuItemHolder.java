/*
 * Per-item record for a menu. It holds the item's image view and its show, hide and click
 * animations, which menu code in this package reads through package-private getters.
 */
package com.dortefen.crm.bi.view;

import android.view.animation.Animation;
import android.widget.ImageView;

public class MenuItemHolder {
    private ImageView imageView;
    private Animation outAnimation;
    private Animation inAnimation;
    private Animation clickAnimation;

    ImageView getImageView() {
        return imageView;
    }

    Animation getInAnimation() {
        return inAnimation;
    }

    Animation getOutAnimation() {
        return outAnimation;
    }

    Animation getClickAnimation() {
        return clickAnimation;
    }
}
