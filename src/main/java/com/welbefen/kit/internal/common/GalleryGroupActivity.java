/*
 * Lists the media-store image buckets as folders, each with a thumbnail, name and picture count.
 * initViews starts GalleryGroupLoadThread with this activity, and queryGroups scans every external
 * image newest first. It keeps the first row seen for each bucket as the folder's details, counts
 * the rest, then drops unnamed and "drawable-" folders and sorts what remains. onActivityResult
 * closes this screen on cancel or forwards an OK result from request code 3, and ignores code 99.
 */
package com.welbefen.kit.internal.common;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.welbefen.kit.GalleryFolderAdapter;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.GalleryGroupItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalleryGroupActivity extends BaseActivity {

  private GridView gridView;
  Handler handler = null;
  GalleryFolderAdapter groupAdapter;
  /**
   * Backs groupAdapter, which is given this list in initViews.
   */
  List<GalleryGroupItem> groupItems = new ArrayList<GalleryGroupItem>();
  /**
   * Both maps are keyed by BUCKET_ID and filled together in queryGroups.
   */
  private Map<String, GalleryGroupItem> groupsById = new HashMap<String, GalleryGroupItem>();
  private Map<String, Integer> groupCounts = new HashMap<String, Integer>();
  /**
   * Holds the same extra that GalleryActivity reads as its count of existing attachments.
   */
  int maxSize;
  boolean maxSizeEnabled;
  private ContentResolver contentResolver = null;

  private void initViews() {
    contentResolver = getContentResolver();
    View leftBtn = findViewById(R.id.title_left_button);
    leftBtn.setVisibility(View.GONE);
    TextView title = (TextView) findViewById(R.id.title_name);
    title.setVisibility(View.VISIBLE);
    title.setText(R.string.mx_gallery_title);
    Button closeBtn = (Button) findViewById(R.id.title_right_cancel_button);
    closeBtn.setVisibility(View.VISIBLE);
    closeBtn.setOnClickListener(new GalleryGroupCloseListener(this));
    gridView = (GridView) findViewById(R.id.media_gv);
    groupAdapter = new GalleryFolderAdapter(this, groupItems);
    gridView.setAdapter(groupAdapter);
    gridView.setOnItemClickListener(new GalleryGroupItemListener(this));
    handler = new Handler();
    GalleryGroupLoadThread loadThread = new GalleryGroupLoadThread(this);
    loadThread.start();
  }

  final void checkEmpty() {
    if (groupItems.isEmpty()) {
    }
  }

  /**
   * Rows arrive in DATE_ADDED descending order, so the first row for a bucket is its newest image
   * and supplies the name, latest date and thumbnail path. A bucket with three images becomes one
   * item with count 3.
   */
  final List<GalleryGroupItem> queryGroups() {
    String[] cols = null;
    cols =
        new String[] {Media.DATE_ADDED, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME, Media.DATA,};
    Cursor cursor =
        contentResolver.query(Media.EXTERNAL_CONTENT_URI, cols, "", null,
            Media.DATE_ADDED + " DESC");
    if (cursor != null && cursor.getCount() > 0) {
      while (cursor.moveToNext()) {
        String bucketId = cursor.getString(cursor.getColumnIndex(Media.BUCKET_ID));
        if (groupsById.containsKey(bucketId)) {
          // Unboxing is safe because every bucket id put in groupsById is put in groupCounts at
          // the same time.
          int count = groupCounts.get(bucketId);
          groupCounts.put(bucketId, (count + 1));
        } else {
          GalleryGroupItem item = new GalleryGroupItem();
          item.setGroupID(bucketId);
          item.setName(cursor.getString(cursor.getColumnIndex(Media.BUCKET_DISPLAY_NAME)));
          item.setLatestDateAdded(cursor.getInt(cursor.getColumnIndex(Media.DATE_ADDED)));
          item.setGroupThumbnailPath(cursor.getString(cursor.getColumnIndex(Media.DATA)));
          groupsById.put(bucketId, item);
          groupCounts.put(bucketId, 1);
        }
      }
    }
    if (cursor != null) {
      cursor.close();
    }
    List<GalleryGroupItem> groups = new ArrayList<GalleryGroupItem>();
    for (Map.Entry<String, GalleryGroupItem> entry : groupsById.entrySet()) {
      GalleryGroupItem group = entry.getValue();
      // 跳过名字为空以及以drawable-开头的文件夹
      if (group.getName() != null && !"".equals(group.getName())
          && !group.getName().startsWith("drawable-")) {
        // Counts are attached only to the folders that survive the filter.
        group.setGroupPictureCount(groupCounts.get(group.getGroupID()));
        groups.add(group);
      }
    }
    Collections.sort(groups, new GalleryGroupDateComparator(this));
    return groups;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Result 99 (a back press in GalleryActivity) leaves this list open. RESULT_CANCELED closes it
    // too. RESULT_OK with request code 3 passes the data back to this activity's caller. Any other
    // combination is ignored.
    if (resultCode != 99) {
      if (resultCode == RESULT_CANCELED) {
        finish();
      } else if (resultCode == RESULT_OK && requestCode == 3) {
        setResult(RESULT_OK, data);
        finish();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.mx_sd_card_media_folder);
    maxSize = getIntent().getIntExtra("INTENT_KEY_CURRENT_ATTACHMENTS_SIZE", 0);
    maxSizeEnabled = getIntent().getBooleanExtra("IS_MAX_SIZE_ENABLE", true);
    initViews();
  }
}
