/*
 * Save handler for the preview. It copies a non-empty video file into the kit's configured camera
 * root under a timestamped name and toasts the target path. The save button is disabled afterwards
 * whether or not a copy was made.
 */
package com.welbefen.kit.internal.im;

import android.view.View;
import android.widget.Toast;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.MxKitUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class PreviewSaveClickListener implements View.OnClickListener {
   final ConversationMessageRecordPreviewActivity activity;

   PreviewSaveClickListener(ConversationMessageRecordPreviewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if(this.activity.videoFile.exists() && this.activity.videoFile.length() > 0L) {
         SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
         // Names have one-second resolution, so two saves within the same second produce the same
         // target name.
         String fileName = "Video_" + dateFormat.format(new Date()) + ".mp4";
         File target = new File(MXKit.getInstance().getKitConfiguration().getCameraroot(), fileName);
         MxKitUtils.copyFile(this.activity.videoFile, target);
         MxKitUtils.showToastText(this.activity, "文件已保存到" + target.getAbsolutePath(), Toast.LENGTH_SHORT);
      }

      this.activity.saveButton.setEnabled(false);
   }
}
