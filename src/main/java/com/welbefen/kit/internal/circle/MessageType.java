/*
 * Maps each kind of circle message to the drawable shown as its icon; text and announcement
 * messages share the same drawable.
 */
package com.welbefen.kit.internal.circle;

import com.welbefen.kit.R;

public enum MessageType
{
    MESSAGE_TYPE_TEXT(R.drawable.mx_message_type_text), MESSAGE_TYPE_TASK(R.drawable.mx_message_type_task), MESSAGE_TYPE_ACTIVITY(R.drawable.mx_message_type_activity), MESSAGE_TYPE_POLL(
            R.drawable.mx_message_type_poll), MESSAGE_TYPE_ANNOUCEMENT(R.drawable.mx_message_type_text), MESSAGE_TYPE_THIRDPART(R.drawable.mx_message_type_thirdpart);

    private int imageID = 0;

    MessageType(int imageID)
    {
        this.imageID = imageID;
    }

    public int getIcon()
    {
        return this.imageID;
    }

}
