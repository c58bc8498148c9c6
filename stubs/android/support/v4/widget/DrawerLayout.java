/*
 * Stand-in for DrawerLayout of the Android support library (the served support-v4 r7 jar lacks
 * it; later versions are served only as AARs, which the build can't put on its class path). Its
 * first child is the content; each later child is a drawer at the side its layout_gravity names,
 * hidden until openDrawer(gravity) shows it over the content; closeDrawers hides them all.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layout with side drawers over its content.
 */
public class DrawerLayout extends FrameLayout {

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        closeDrawers();
    }

    public void openDrawer(int gravity) {
        int side = horizontal(gravity);
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (horizontal(((LayoutParams) child.getLayoutParams()).gravity) == side) {
                child.setVisibility(View.VISIBLE);
                child.bringToFront();
            }
        }
    }

    public void closeDrawers() {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.GONE);
        }
    }

    private int horizontal(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
    }
}
