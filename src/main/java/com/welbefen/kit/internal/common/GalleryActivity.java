/*
 * Shows the images of one media-store bucket in a grid for picking, in single- or multi-select
 * mode. onCreate reads the bucket id, the multi-select flag, the max-size flag and the number of
 * attachments already chosen, and initViews hands those to GalleryAdapter. initViews then starts
 * GalleryLoadThread with this activity. queryImages does the bucket's media-store query, and the
 * handler, adapter and count views are package-visible fields.
 */
package com.welbefen.kit.internal.common;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore.Images.Media;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbefen.kit.GalleryAdapter;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.GalleryItem;

import java.util.ArrayList;

public class GalleryActivity extends BaseActivity {

  private GridView gridView = null;
  Handler handler = null;
  GalleryAdapter galleryAdapter = null;
  ImageView previewImage = null;
  TextView selectedCountView = null;
  Button sendButton = null;
  private String folderId = null;
  private ContentResolver contentResolver = null;
  private boolean multiSelect = true;
  private boolean maxSizeEnabled = true;
  private int existingCount;

  /**
   * Defaults when an extra is absent: multi-select on, size limit on, and no existing attachments.
   */
  private void readIntentExtras() {
    Intent intent = getIntent();
    folderId = intent.getStringExtra("SELECTED_GALLERY_ID");
    multiSelect = intent.getBooleanExtra("is_multi_select", true);
    maxSizeEnabled = intent.getBooleanExtra("IS_MAX_SIZE_ENABLE", true);
    existingCount = intent.getIntExtra("INTENT_KEY_CURRENT_ATTACHMENTS_SIZE", 0);
  }

  private void initViews() {
    contentResolver = getContentResolver();
    // Created in initViews, which runs from onCreate on the main thread, so anything posted to it
    // runs on the UI thread.
    handler = new Handler();
    gridView = (GridView) findViewById(R.id.media_in_folder_gv);
    galleryAdapter = new GalleryAdapter(this);
    galleryAdapter.setLimited(maxSizeEnabled);
    galleryAdapter.setExistingCount(existingCount);
    ImageButton backButton = (ImageButton) findViewById(R.id.title_left_button);
    backButton.setVisibility(View.VISIBLE);
    backButton.setOnClickListener(new GalleryDoneListener(this));
    Button cancelButton = (Button) findViewById(R.id.title_right_cancel_button);
    cancelButton.setVisibility(View.VISIBLE);
    cancelButton.setOnClickListener(new GalleryCancelListener(this));
    sendButton = (Button) findViewById(R.id.media_send);
    sendButton.setOnClickListener(sendClickListener);
    // Multi-select shows the send button and, through setShowCheckbox below, the checkboxes.
    // Single-select hides the send button and uses a different item listener.
    if (multiSelect) {
      // 多选模式
      gridView.setOnItemClickListener(multiSelectListener);
      sendButton.setVisibility(View.VISIBLE);
    } else {
      // 单选模式
      gridView.setOnItemClickListener(singleSelectListener);
      sendButton.setVisibility(View.GONE);
    }
    previewImage = (ImageView) findViewById(R.id.media_selected_count_bg);
    selectedCountView = (TextView) findViewById(R.id.media_selected_count);
    galleryAdapter.setShowCheckbox(multiSelect);
    gridView.setAdapter(galleryAdapter);
    GalleryLoadThread loadThread = new GalleryLoadThread(this);
    loadThread.start();
  }

  final void checkEmpty() {
    if (galleryAdapter.isEmpty()) {
    }
  }

  /**
   * Selects the rows whose BUCKET_ID equals folderId, passed as a bound argument, newest _ID
   * first. It returns an empty list on a null cursor, on no rows or on any exception.
   */
  final ArrayList<GalleryItem> queryImages() {
    ArrayList<GalleryItem> mediaToShow = new ArrayList<GalleryItem>();
    String[] args = new String[] {folderId};
    try {
      String[] cols = new String[] {Media.DATA, Media._ID};
      Cursor mGroupCursor = null;
      mGroupCursor =
          contentResolver.query(Media.EXTERNAL_CONTENT_URI, cols, Media.BUCKET_ID + " = ?", args,
              Media._ID + " DESC");
      // A null cursor is possible from ContentResolver.query, so it is checked both here and
      // before closing.
      if (mGroupCursor != null && mGroupCursor.getCount() > 0) {
        while (mGroupCursor.moveToNext()) {
          GalleryItem mm = new GalleryItem();
          mm.setId(mGroupCursor.getString(mGroupCursor.getColumnIndex(Media._ID)));
          mm.setSdcardPath(mGroupCursor.getString(mGroupCursor.getColumnIndex(Media.DATA)));
          mediaToShow.add(mm);
        }
      }
      if (mGroupCursor != null)
        mGroupCursor.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return mediaToShow;
  }

  /**
   * These field initializers run before onCreate, so initViews always finds the listeners set.
   */
  View.OnClickListener sendClickListener = new GallerySendListener(this);
  AdapterView.OnItemClickListener multiSelectListener = new GalleryMultiSelectListener(this);
  AdapterView.OnItemClickListener singleSelectListener = new GallerySingleSelectListener(this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.mx_sd_card_media_folder_preview);
    readIntentExtras();
    if (folderId == null || "".equals(folderId)) {
      finish();
    }
    initViews();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // Result code 99 marks a plain back press. GalleryGroupActivity.onActivityResult ignores
        // 99, so the folder list stays open.
        setResult(99);
        finish();
        break;
      default:
        break;
    }
    return super.onKeyDown(keyCode, event);
  }
}
