/*
 * Download callback for the preview video. On start it shows a toast and registers the task with
 * the activity's downloader. On completion it records the local path on the message when asked,
 * shows a thumbnail and starts playback. On error it hides the loading mask and disables saving.
 * Error, completion and cancel each remove the task from the downloader.
 */
package com.welbefen.kit.internal.im;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.View;
import android.widget.Toast;

import com.welbefen.kit.ConversationMessageCache;
import com.welbefen.kit.DownloadListener2;
import com.welbefen.kit.DownloadTask;
import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

class PreviewLoadCallback implements DownloadListener2 {
   final ConversationMessageRecordPreviewActivity activity;

   PreviewLoadCallback(ConversationMessageRecordPreviewActivity activity) {
      this.activity = activity;
   }

   /**
    * Progress is not shown; the mask stays visible until error or completion.
    */
   @Override
   public void onProgress(DownloadTask task) {
   }

   @Override
   public void onError(DownloadTask task, Throwable error) {
      this.activity.downloadingIcon.clearAnimation();
      // The loading mask is hidden after a failure as well.
      this.activity.downloadMask.setVisibility(View.GONE);
      // Saving is disabled because there is no complete file to copy.
      this.activity.saveButton.setEnabled(false);
      MxKitUtils.showToastText(this.activity, this.activity.getResources().getString(R.string.mx_toast_load_data_fail), Toast.LENGTH_SHORT);
      this.activity.downloader.removeTask(task);
   }

   @Override
   public void onStart(DownloadTask task) {
      MxKitUtils.showToastText(this.activity, "正在加载视频文件", Toast.LENGTH_SHORT);
      this.activity.downloader.addTask(task);
   }

   @Override
   public void onComplete(DownloadTask task) {
      this.activity.downloadDone = true;
      // Kind 1 is MediaStore's MINI_KIND thumbnail, taken from the downloaded file.
      Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(this.activity.videoFile.getAbsolutePath(), 1);
      // The message is updated only when needUpdate is set and neither id equals -999. If the
      // cache has no such message, a bare message with just the id and the path goes to
      // updatePreviewUrl.
      if(this.activity.needUpdate && this.activity.messageId != -999 && this.activity.conversationId != -999) {
         ConversationMessage message = ConversationMessageCache.getInstance().findMessage(this.activity.conversationId, this.activity.messageId);
         if(message == null) {
            message = new ConversationMessage();
            message.setMessage_id(this.activity.messageId);
            message.setPreview_url(this.activity.videoFile.getAbsolutePath());
         } else {
            message.setPreview_url(this.activity.videoFile.getAbsolutePath());
         }

         LocalDataManager.getInstance(this.activity).updatePreviewUrl(message);
      }

      this.activity.downloadingIcon.clearAnimation();
      this.activity.downloadMask.setVisibility(View.GONE);
      this.activity.playView.setImageBitmap(thumbnail);
      this.activity.playView.setVisibility(View.VISIBLE);
      // Playback starts only after the mask is hidden and the thumbnail is set.
      this.activity.startPlayback();
      this.activity.downloader.removeTask(task);
   }

   @Override
   public void onCancel(DownloadTask task) {
      this.activity.downloader.removeTask(task);
   }
}
