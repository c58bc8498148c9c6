package com.welbefen.kit;

import android.content.Context;

/**
 * Implemented by the host to open the circle view for the given group.
 */
public interface MXUIEngine$ViewSwitchListener{
    void switchToCircle( Context context, int group_id );
}
