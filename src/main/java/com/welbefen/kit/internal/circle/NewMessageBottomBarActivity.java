/*
 * Abstract base for compose screens that turns results from the camera, album, video, audio and
 * person pickers into pending uploads. Each handled file result appends a FileUploadState to
 * attachments and then passes a newly inflated icon view to onSelectedFile, so list order and view
 * order match. Removal results take an entry out of the list and call removeAttachment with the
 * matching index. uploadAndCollect either lists the ids of files already uploaded or shows a
 * non-cancelable progress dialog and starts the upload through MessageService, with a callback
 * holding the result list. Subclasses decide how views are added, removed and updated.
 */
package com.welbefen.kit.internal.circle;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welbefen.kit.AttachmentSelectionListener;
import com.welbefen.kit.FileUploadState;
import com.welbefen.kit.MXKit;
import com.welbefen.kit.MessageService;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.FilePO;
import com.welbefen.kit.internal.common.bean.ImageUrl;
import com.welbefen.kit.internal.common.bean.UploadFile;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.util.FileType;
import com.welbefen.kit.internal.common.view.NewMessageBottomBar;
import com.welbefen.kit.ui.widget.FullScreenProgressDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class NewMessageBottomBarActivity extends BaseActivity implements
        AttachmentSelectionListener {

    /**
     * Order matters: position i here is the view at child index i in the subclass's attachment
     * column.
     */
    List<FileUploadState> attachments = new ArrayList<FileUploadState>();
    /**
     * Read only in the image removal result, where a position in this list is mapped back to a
     * position in attachments.
     */
    List<FileUploadState> imageAttachments = new ArrayList<FileUploadState>();

    /**
     * 文件上传状态进度条
     */
    FullScreenProgressDialog progressDialog;

    /**
     * Created in onCreate, so uploadAndCollect must not run before that.
     */
    MessageService uploader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        uploader = new MessageService();
    }

    public abstract void removeAttachment(int position);

    public abstract void updateAttachProgress(FileUploadState uploadState);

    /**
     * Each entry becomes one "uploaded_file:<id>" string in appendUploadedIds. clearDraft empties
     * it.
     */
    private ArrayList<FilePO> uploadedFiles = new ArrayList<FilePO>();

    /**
     * 上传按钮底栏所有附件。
     *
     * @param uploadOnly 为true时不上传附件，只收集已上传文件的标识。
     * @return 列表中的元素形如 uploaded_file:文件ID
     */
    public ArrayList<String> uploadAndCollect(boolean uploadOnly) {

        ArrayList<String> uploadedUrls = new ArrayList<String>();
        // An empty or null attachment list also takes the collect-only path, so no dialog is shown
        // and no upload starts.
        if (uploadOnly || attachments == null || attachments.size() <= 0) {
            appendUploadedIds(uploadedUrls);
        } else {
            progressDialog = new FullScreenProgressDialog(this);
            progressDialog.setMax(100);
            progressDialog.setCancelable(false);
            progressDialog.show();
            progressDialog
                    .setOnUploadCancelListener(new BottomBarUploadCancelListener(this));
            // In this branch the method adds nothing to uploadedUrls itself. The same list object
            // is returned to the caller and handed to the callback.
            uploader.startUpload(this, attachments, new BottomBarUploadCallback(this, uploadedUrls));
        }
        return uploadedUrls;
    }

    /**
     * For example, a FilePO with id 42 appends "uploaded_file:42". Entries are appended to the
     * caller's list, not replacing what it holds.
     */
    public void appendUploadedIds(ArrayList<String> uploadedUrls) {
        for (FilePO file : uploadedFiles) {
            uploadedUrls.add("uploaded_file:"
                    + file.getId());
        }
    }

    @Override
    public abstract void onPersonsSelected(List<WBPersonPO> persons);

    public List<FileUploadState> getAttachments() {
        return attachments;
    }

    @Override
    public abstract void onSelectedFile(View view);

    /**
     * Builds one ImageUrl per image attachment, skipping all other file types. It returns the
     * index in attachs, non-image entries included, of the last image whose thumbnail URI equals
     * clickedImageUrl, or 0 when none matches. With [audio, imageA, imageB] and B clicked, it
     * returns 2 while allImages holds two entries.
     */
    final int collectImageUrls(List<FileUploadState> attachs,
                               String clickedImageUrl, ArrayList<ImageUrl> allImages) {
        int clickedImageIndex = 0;
        if (attachs != null && !attachs.isEmpty()) {
            for (int i = 0; i < attachs.size(); i++) {
                UploadFile upload = attachs.get(i).getUploadFile();
                if (upload.getFileType() == FileType.IMAGE) {
                    ImageUrl imageUrl = new ImageUrl();
                    String thumbailUrl = upload.getImageThumbnailUris();
                    String normalImageUrl = upload.getImageUris();
                    imageUrl.setThumbnailUrl(normalImageUrl);
                    // When the thumbnail URI is null or empty, the normal URI fills both fields.
                    if (thumbailUrl != null && !"".equals(thumbailUrl)) {
                        imageUrl.setNormalUrl(thumbailUrl);
                        if (thumbailUrl.equals(clickedImageUrl)) {
                            clickedImageIndex = i;
                        }
                    } else {
                        imageUrl.setNormalUrl(normalImageUrl);
                    }

                    allImages.add(imageUrl);
                }
            }
        }
        return clickedImageIndex;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // 拍摄照片
        if (requestCode == 2 && resultCode == RESULT_OK) {

            NewMessageBottomBar bottombar = (NewMessageBottomBar) findViewById(R.id.new_message_bottombar);
            String path = bottombar.imageFile.getAbsolutePath();

            UploadFile upload = new UploadFile(new File(path));
            // The upload name is the current millisecond count plus the original extension, for
            // example "<millis>.jpg".
            upload.setFileName(System.currentTimeMillis()
                    + path.substring(path.lastIndexOf(".")));
            upload.setFileType(FileType.IMAGE);
            upload.setImageUris("file://" + path);
            // 拍摄照片后不压缩
            upload.setImageThumbnailUris("file://" + path);
            FileUploadState uploadState = new FileUploadState(upload);
            attachments.add(uploadState);

            RelativeLayout attachmentWrapper = (RelativeLayout) LayoutInflater
                .from(this).inflate(R.layout.mx_comm_draft_attach_icon, null);
            ImageView attachIcon = (ImageView) attachmentWrapper
                .findViewById(R.id.attach_icon);
            attachIcon.setOnClickListener(new BottomBarImagePreviewClickListener(this, path));
            ImageView del_btn = (ImageView) attachmentWrapper
                .findViewById(R.id.del_btn);
            del_btn.setOnClickListener(new AttachmentRemoveListener(this, uploadState));

            BitmapFactory.Options options = new BitmapFactory.Options();
            // BitmapFactory decodes the preview at one eighth of each side, so a 4000x3000 photo
            // becomes a 500x375 bitmap. The file itself is uploaded at full size.
            options.inSampleSize = 8;
            Bitmap taken = BitmapFactory.decodeFile(path, options);
            attachIcon.setImageBitmap(taken);

            onSelectedFile(attachmentWrapper);
        }

        if (data == null)
            return;

        ImageLoader imageLoader = ImageLoader.getInstance();

        switch (requestCode) {
            // 本地相册
            case 3: {
                // Blank paths, and paths whose compression returns null, are skipped without
                // notice.
                String[] paths = data.getStringArrayExtra("all_path");
                for (int i = 0; i < paths.length; i++) {
                    String imagePath = paths[i];
                    if (imagePath == null || "".equals(imagePath.trim()))
                        continue;
                    imagePath = MxKitUtils.compressAndSaveImage(imagePath);
                    if (imagePath == null)
                        continue;
                    // The compressed copy is what gets uploaded, while the name, the URIs and the
                    // preview all use the original path.
                    UploadFile upload = new UploadFile(new File(imagePath));
                    upload.setFileName(System.currentTimeMillis()
                            + paths[i].substring(paths[i].lastIndexOf(".")));
                    upload.setFileType(FileType.IMAGE);
                    upload.setImageUris("file://" + paths[i]);
                    upload.setImageThumbnailUris("file://" + paths[i]);
                    FileUploadState uploadState = new FileUploadState(upload);
                    attachments.add(uploadState);

                    RelativeLayout attachmentWrapper = (RelativeLayout) LayoutInflater
                        .from(this).inflate(R.layout.mx_comm_draft_attach_icon, null);
                    ImageView attachIcon = (ImageView) attachmentWrapper
                        .findViewById(R.id.attach_icon);
                    imageLoader.displayImage("file://" + paths[i], attachIcon);
                    attachIcon.setOnClickListener(new BottomBarImageAttachClickListener(this,
                        paths[i]));

                    ImageView del_btn = (ImageView) attachmentWrapper
                        .findViewById(R.id.del_btn);
                    del_btn.setOnClickListener(new AttachmentRemoveListener(this, uploadState));
                    onSelectedFile(attachmentWrapper);
                }
            }
            break;
            // 录制的视频
            case 4: {
                // A missing path ignores the result. The thumbnail path from the extra is used
                // only for display and as the thumbnail URI.
                String path = data.getStringExtra("send_file_path");
                if (path != null) {
                    String thumbnailPath = data.getStringExtra("thumbail_path");
                    UploadFile upload = new UploadFile(new File(path));
                    upload.setFileName(System.currentTimeMillis()
                            + path.substring(path.lastIndexOf(".")));
                    upload.setFileType(FileType.VIDEO);
                    upload.setImageUris("file://" + path);
                    upload.setImageThumbnailUris("file://" + thumbnailPath);

                    FileUploadState uploadState = new FileUploadState(upload);
                    attachments.add(uploadState);

                    RelativeLayout attachmentWrapper = (RelativeLayout) LayoutInflater
                        .from(this).inflate(R.layout.mx_comm_draft_attach_icon, null);
                    ImageView attachIcon = (ImageView) attachmentWrapper
                        .findViewById(R.id.attach_icon);
                    imageLoader.displayImage("file://"
                        + thumbnailPath, attachIcon);
                    attachIcon.setOnClickListener(new FilePreviewClickListener(this, path, upload));

                    ImageView del_btn = (ImageView) attachmentWrapper
                        .findViewById(R.id.del_btn);
                    del_btn.setOnClickListener(new AttachmentRemoveListener(this, uploadState));
                    onSelectedFile(attachmentWrapper);
                }
            }
            break;
            case 5: {

                Uri uri = data.getData();
                Bitmap thumb = null;
                if (uri != null) {
                    String path = null;
                    // Document URIs are resolved only on KitKat and later. Any other content or
                    // file URI falls through to the plain scheme checks.
                    boolean kitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
                    if (kitKat && DocumentsContract.isDocumentUri(this, uri)) {
                        // 如果document类型的uri，通过document id处理。
                        if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {// 外部存储uri。
                            // A document id such as "primary:DCIM/a.mp4" becomes the SD card root
                            // + "/DCIM/a.mp4". Ids of non-primary volumes leave path null.
                            String[] split = DocumentsContract.getDocumentId(uri).split(":");
                            if ("primary".equalsIgnoreCase(split[0])) {
                                path = MXKit.getInstance().getKitConfiguration().getSdCardRoot() + "/" + split[1];
                            }

                        } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {// 下载内容uri
                            String id = DocumentsContract.getDocumentId(uri);
                            // A downloads document id that is not a number leaves path null.
                            try {
                                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                                path = queryDataPath(this, contentUri, null, null);
                            } catch (NumberFormatException e) {
                                path = null;
                            }
                        } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {// 媒体文件uri
                            // A media document id such as "video:123" is looked up as _id 123
                            // among external videos.
                            String[] split = DocumentsContract.getDocumentId(uri).split(":");
                            path = queryDataPath(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{split[1]});
                        }
                    } else if ("content".equalsIgnoreCase(uri.getScheme())) {// 普通的内容uri
                        path = queryDataPath(this, uri, null, null);
                    } else if ("file".equalsIgnoreCase(uri.getScheme())) {// 普通的 文件uri
                        path = uri.getPath();
                    }
                    if (path != null && !"".equals(path)) {
                        thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                    }

                    // This also covers a null path, since no thumbnail is made then. The break
                    // leaves the switch with nothing added.
                    if (thumb == null) {
                        MxKitUtils.showToastText(this, "视频文件读取错误，无法发送", Toast.LENGTH_SHORT);
                        break;
                    }

                    UploadFile upload = new UploadFile(new File(path));
                    upload.setFileName(System.currentTimeMillis()
                        + (path.lastIndexOf(".") >= 0 ? path.substring(path.lastIndexOf(".")) : ""));
                    upload.setFileType(FileType.VIDEO);
                    FileUploadState uploadState = new FileUploadState(upload);
                    attachments.add(uploadState);

                    RelativeLayout attachmentWrapper = (RelativeLayout) LayoutInflater
                        .from(this).inflate(R.layout.mx_comm_draft_attach_icon, null);
                    ImageView attachIcon = (ImageView) attachmentWrapper
                        .findViewById(R.id.attach_icon);
                    attachIcon.setImageBitmap(thumb);
                    attachIcon.setOnClickListener(new FileAttachPreviewClickListener(this, path, upload));
                    ImageView del_btn = (ImageView) attachmentWrapper
                        .findViewById(R.id.del_btn);
                    del_btn.setOnClickListener(new AttachmentRemoveListener(this, uploadState));
                    onSelectedFile(attachmentWrapper);
                }
            }
            break;
            case 6:
            case 7: {
                String url = null;
                Uri uri = data.getData();
                if (uri != null) {
                    url = uri.toString();
                    // For content URIs the DATA column is read if present. Otherwise url stays the
                    // URI string, which is then not an existing file and is skipped.
                    if (url.startsWith("content:")) {
                        Cursor cursor = this.getContentResolver().query(uri,
                            null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            // The DATA column of a full-projection query is taken as the file
                            // path, when the provider has one.
                            int dataIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                            if (dataIndex != -1) {
                                url = cursor.getString(dataIndex);
                            }
                            cursor.close();
                        }
                    } else if (url.startsWith("file://")) {
                        url = url.replace("file://", "");
                        url = Uri.decode(url);
                    }
                    File file = new File(url);
                    // Files that do not exist are dropped silently. Audio icons get a fixed
                    // drawable and no preview click listener.
                    if (file.exists()) {
                        UploadFile upload = new UploadFile(
                            file);
                        upload.setFileName(System.currentTimeMillis()
                            + (url.lastIndexOf(".") >= 0 ? url.substring(url.lastIndexOf(".")) : ""));
                        upload.setFileType(FileType.AUDIO);
                        FileUploadState uploadState = new FileUploadState(upload);
                        attachments.add(uploadState);

                        RelativeLayout attachmentWrapper = (RelativeLayout) LayoutInflater
                            .from(this).inflate(R.layout.mx_comm_draft_attach_icon, null);
                        ImageView attachIcon = (ImageView) attachmentWrapper
                            .findViewById(R.id.attach_icon);
                        attachIcon.setImageResource(R.drawable.mx_audio_icon);
                        ImageView del_btn = (ImageView) attachmentWrapper
                            .findViewById(R.id.del_btn);
                        del_btn.setOnClickListener(new AttachmentRemoveListener(this, uploadState));

                        onSelectedFile(attachmentWrapper);
                    }
                }
            }
            break;

            // 选择的人结果
            case 9: {
                // The extra is cast without a check. The subclass decides what to do with the
                // list.
                onPersonsSelected((List<WBPersonPO>) data.getSerializableExtra("multiChoiceResult"));
            }
            break;

            case 11: {
                int position = data.getIntExtra("IMAGE_REMOVE_POSITION",
                    -1);
                if (position != -1) {

                    // The position counts only image attachments. It is mapped to its index in
                    // attachments before both lists drop the state, and that index is used to
                    // remove the view.
                    FileUploadState state = imageAttachments.get(position);
                    int mainAttachmentsPosition = attachments.indexOf(state);
                    attachments.remove(state);
                    imageAttachments.remove(state);
                    removeAttachment(mainAttachmentsPosition);
                }
            }
            break;

            case 12: {
                int position = data.getIntExtra("IMAGE_REMOVE_POSITION",
                    -1);
                if (position != -1) {
                    // Here the position refers to attachments directly, so the same index removes
                    // both the state and its view.
                    attachments.remove(position);
                    removeAttachment(position);
                }
            }
            break;
        }
    }

    /**
     * Queries only the DATA column and returns the first row's value, or null when there is no
     * cursor or no rows. A provider without that column makes getColumnIndexOrThrow throw. The
     * cursor is closed on every exit.
     */
    private String queryDataPath(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = MediaStore.Video.VideoColumns.DATA;
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns a new list of the image-type states in iteration order. The input collection is not
     * changed.
     */
    List<FileUploadState> filterImages(Collection<FileUploadState> objs) {
        List<FileUploadState> newList = new ArrayList<FileUploadState>();
        Iterator<FileUploadState> iterator = objs.iterator();

        while(iterator.hasNext()) {
            FileUploadState obj = iterator.next();
            if(obj.getUploadFile().getFileType() == FileType.IMAGE) {
                newList.add(obj);
            }
        }

        return newList;
    }

    /**
     * Closes the upload progress dialog, if one is shown.
     */
    void dismissProgressDialog() {
        // Can be called before any upload, since progressDialog starts out null.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Drops the composed attachments and their upload results once the message was sent.
     */
    void clearDraft() {
        // Only the lists are emptied. Attachment views already added by the subclass are left in
        // place.
        attachments.clear();
        uploadedFiles.clear();
    }
}
