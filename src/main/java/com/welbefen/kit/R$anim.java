/*
 * Maps five animation resource names to the int ids that Android resource lookups take, so callers
 * refer to an animation by constant rather than by a literal number.
 */
package com.welbefen.kit;

public final class R$anim {
    public R$anim() {
    }

    public static final int mx_loading = 2130968577;
    public static final int mx_slide_bottom_down = 2130968578;
    public static final int mx_slide_bottom_up = 2130968579;
    public static final int mx_slide_top_down = 2130968580;
    public static final int mx_slide_top_up = 2130968581;
}
