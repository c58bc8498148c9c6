/*
 * Provides the compose-form toolbar with camera, video, topic and @ buttons, all handled by one
 * BottomBarClickListener. openCamera creates an empty timestamped file in the kit's image path and
 * starts an image capture that writes into it. openGallery starts GalleryGroupActivity with the
 * current attachment count. Results come back to the hosting Activity under request codes 2 and 3,
 * and the context must be an Activity for both calls. setAttachmentCount greys out camera and
 * video once the count reaches six.
 */
package com.welbefen.kit.internal.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.common.GalleryGroupActivity;
import com.welbefen.kit.internal.common.bean.GroupPO;

import java.io.File;
import java.io.IOException;

public class NewMessageBottomBar extends LinearLayout {

    Context context = null;
    private View rootView = null;
    private ImageView cameraButton = null;
    private ImageView videoButton = null;
    private LinearLayout topicLayout = null;
    private ImageView topicButton = null;
    private ImageView addAtButton = null;
    /**
     * Set by openCamera and read by other code once the capture result arrives; it is null when
     * external storage was not mounted.
     */
    public File imageFile;
    private String imageFileName;
    /**
     * Controls whether media buttons are enabled and is passed to the gallery so it can account
     * for existing attachments.
     */
    private int attachmentCount = 0;

    GroupPO group = null;

    public NewMessageBottomBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        rootView = LayoutInflater.from(context).inflate(
                R.layout.mx_new_message_bottombar, null);
        this.addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        cameraButton = (ImageView) rootView
                .findViewById(R.id.add_camera);
        videoButton = (ImageView) rootView
                .findViewById(R.id.add_video);

        topicLayout = (LinearLayout) rootView
                .findViewById(R.id.add_topic_layout);

        topicButton = (ImageView) rootView
                .findViewById(R.id.add_topic);
        addAtButton = (ImageView) rootView
                .findViewById(R.id.add_at);

        // clickListener is non-null here because field initializers run after super() and before
        // the rest of the constructor body.
        cameraButton.setOnClickListener(clickListener);
        videoButton.setOnClickListener(clickListener);
        topicButton.setOnClickListener(clickListener);
        addAtButton.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new BottomBarClickListener(this);

    /**
     * Create the image file in the kit's image folder
     */
    private void createImageFile(String suffix) {
        // The name is the current epoch milliseconds plus the suffix, for example "<millis>.jpg".
        imageFileName = System.currentTimeMillis() + "." + suffix;
        // Without mounted external storage imageFile is left null.
        imageFile = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            imageFile = new File(MXKit.getInstance().getKitConfiguration()
                    .getImageEnginePath(), imageFileName);
            try {
                // An IOException is only printed, so imageFile stays set even when the file could
                // not be created.
                imageFile.createNewFile();
            } catch (IOException ie) {
                ie.printStackTrace();
            }
        }
    }

    /**
     * Both the enabled flag and the icon change, so a disabled button also shows its disabled
     * drawable; missing buttons are skipped.
     */
    private void setMediaEnabled(boolean isEnabled) {
        if (cameraButton != null) {
            cameraButton.setEnabled(isEnabled);
            if (isEnabled) {
                cameraButton
                        .setImageResource(R.drawable.mx_new_message_bottom_camera);
            } else {
                cameraButton
                        .setImageResource(R.drawable.mx_icon_sns_photo_disable);
            }
        }
        if (videoButton != null) {
            videoButton.setEnabled(isEnabled);
            if (isEnabled) {
                videoButton
                        .setImageResource(R.drawable.mx_new_message_bottom_video);
            } else {
                videoButton
                        .setImageResource(R.drawable.mx_icon_sns_video_disable);
            }
        }
    }

    /**
     * Throws ClassCastException if the view was created with a non-Activity context.
     */
    final void openGallery() {
        Intent intent = new Intent(this.context, GalleryGroupActivity.class);
        intent.putExtra("INTENT_KEY_CURRENT_ATTACHMENTS_SIZE",
                attachmentCount);
        ((Activity) context).startActivityForResult(intent, 3);
    }

    /**
     * The file is created before the intent is built, so the capture app receives an existing file
     * Uri through EXTRA_OUTPUT.
     */
    final void openCamera() {
        createImageFile("jpg");
        // No capture is started when storage is not mounted and there is no file.
        if (imageFile == null) {
            return;
        }
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        ((Activity) context).startActivityForResult(captureIntent, 2);
    }

    public void hideAtButton() {
        if (addAtButton != null) {
            addAtButton.setVisibility(View.GONE);
        }
    }

    public void setAttachmentCount(int count) {
        this.attachmentCount = count;
        // Six is the cut-off: a count of 5 leaves the buttons enabled, while 6 or more disables
        // them.
        if (this.attachmentCount >= 6) {
            setMediaEnabled(false);
        } else {
            setMediaEnabled(true);
        }
    }

    public void setGroup(GroupPO group) {
        this.group = group;
    }

    public void hideTopicLayout() {
        if (topicLayout != null) {
            topicLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Brings the camera and video buttons in line with the attachment count once the message
     * form is built.
     */
    public void init() {
        // Reapplies the stored count, which is 0 unless set earlier, so the buttons start enabled.
        setAttachmentCount(attachmentCount);
    }
}
