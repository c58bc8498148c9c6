/*
 * Handles the result of uploading a new avatar bitmap for the own-profile screen: on success it
 * shows the bitmap and stores the returned URL on the activity's person, on failure it releases
 * the bitmap.
 */
package com.welbefen.kit.internal.contact;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;

class AvatarUploadCallback extends ToastCallBack
{

    final ContactDetailMeActivity activity;

    final Bitmap bitmap;

    AvatarUploadCallback(ContactDetailMeActivity activity, Context context, boolean isCancel, String progressTitle,
            String progressMessage, Bitmap bitmap)
    {
        super(context, isCancel, progressTitle, progressMessage);
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void failure(MXError mxError)
    {
        // Recycled on failure because the bitmap will not be displayed; it must not be drawn after
        // this call.
        bitmap.recycle();
        super.failure(mxError);
    }

    @Override
    public void success(Object obj)
    {
        activity.avatarView.setImageBitmap(bitmap);
        // The success payload is cast to String as the new avatar URL; super.success is not
        // called, and a toast is shown here instead.
        String avatar_url = (String) obj;
        activity.person.setAvatar_url(avatar_url);
        MxKitUtils.showToastText(activity, "处理成功", Toast.LENGTH_SHORT);
    }

}
