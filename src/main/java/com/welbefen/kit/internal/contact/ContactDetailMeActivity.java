/*
 * Shows and edits the logged-in user's own profile. onCreate sets up the inflater, the services
 * and the views, then loadDetail asks ContactApi for the user's own info. showDetail and
 * buildDetailItems then draw the avatar and one row per detail entry. Editable rows are stored in
 * detailViews by column, so updateColumn can refresh a row's text when an edit screen returns
 * request 15. Changing the avatar is a chain of activity results. The camera (request 12) or the
 * gallery (request 14) writes to or chooses a picture. PhotoCropper then crops it to a square in
 * the temp file (request 6709), and uploadImage sends that file. The temp path is stored with
 * MxKitUtils before each launch and read back when the result arrives.
 */
package com.welbefen.kit.internal.contact;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbefen.kit.AppConstants;
import com.welbefen.kit.ContactApi;
import com.welbefen.kit.MXKit;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.PhotoCropper;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.UserService;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.GalleryGroupActivity;
import com.welbefen.kit.internal.common.bean.UserDetailShow;
import com.welbefen.kit.internal.common.bean.WBPersonExtension;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactDetailMeActivity extends BaseActivity {

  /**
   * person must be non-null before showDetail runs, because buildDetailItems and updateColumn both
   * read its detail list.
   */
  WBPersonExtension person = null;
  private ImageButton backButton = null;
  private TextView titleView = null;
  private ContactApi contactService = null;
  private int currentUserId = -999;
  private LinearLayout detailContainer = null;
  private LinearLayout avatarContainer = null;
  ImageView avatarView = null;
  ProgressBar loadingView;
  /**
   * The UserService instance is used only to upload the cropped avatar.
   */
  private UserService avatarUploader = null;

  /**
   * 初始视图
   */
  private void initViews() {
    titleView = (TextView) findViewById(R.id.title_name);
    backButton = (ImageButton) findViewById(R.id.title_left_button);
    backButton.setVisibility(View.VISIBLE);
    backButton.setOnClickListener(new MeBackClickListener(this));
    loadingView = (ProgressBar) findViewById(R.id.firstloading);
  }

  /**
   * 加载人员信息
   */
  private void loadDetail() {
    // load details
    loadingView.setVisibility(View.VISIBLE);
    MeExtensionCallback callback = new MeExtensionCallback(this, ContactDetailMeActivity.this);
    // The current user is both the person looked up and the viewer. The result arrives through the
    // callback.
    contactService.getPersonalInfo(currentUserId, currentUserId, callback);
  }

  /**
   * 显示详细信息
   */
  final void showDetail() {
    // displaying
    titleView.setText(R.string.mx_more_current_account_info);
    // These views are looked up here instead of in initViews. buildDetailItems adds rows without
    // clearing detailContainer, so calling showDetail again would add a second set of rows.
    avatarContainer = (LinearLayout) findViewById(R.id.avatar_container);
    avatarView = (ImageView) findViewById(R.id.avatar);
    detailContainer = (LinearLayout) findViewById(R.id.detail_content_container);
    buildDetailItems();
  }

  /**
   * The file that the camera writes to and the cropper writes into. createTempImageFile replaces
   * it.
   */
  private File tempImageFile = null;
  /**
   * Remembers whether the current pick started in the gallery. If the crop is then cancelled, the
   * gallery opens again.
   */
  private boolean pickingFromGallery = false;

  /**
   * 加载头像
   *
   * @param imageUrl  imageUrl
   * @param thumnnail thumnnail
   */
  private void loadAvatar(String imageUrl, ImageView thumnnail) {
    // The display options and listener are shared constants, so every avatar loads the same way.
    ImageLoader.getInstance().displayImage(imageUrl, thumnnail, AppConstants.AVATAR_DISPLAY_OPTIONS, AppConstants.DEFAULT_LOADING_LISTENER);
  }

  /**
   * 生产详情工作项布局
   */
  private void buildDetailItems() {
    // The avatar image and the container around it get different listeners, so the two taps can
    // act differently.
    loadAvatar(person.getAvatar_url(), avatarView);
    avatarView.setOnClickListener(new AvatarClickListener(this));
    avatarContainer.setOnClickListener(new MeActionClickListener(this));
    List<UserDetailShow> detailList = person.getUserShow();

    // An empty or missing list adds no rows and leaves detailViews as it was.
    if (detailList == null || detailList.isEmpty()) {
      // do nothing
    } else {
      // detailViews is cleared so it maps only the editable rows built in this pass.
      detailViews.clear();
      View itemView = null;
      LinearLayout itemContainer = null;
      TextView itemName = null;
      TextView itemValue = null;
      ImageView itemArrow = null;
      for (final UserDetailShow detail : detailList) {
        // Each row is inflated without a parent and added to detailContainer at the end of the
        // loop. inflater must already be set by onCreate.
        itemView = inflater.inflate(R.layout.mx_person_detail_simple_item, null);
        itemContainer = (LinearLayout) itemView.findViewById(R.id.item_container);
        itemName = (TextView) itemView.findViewById(R.id.item_name);
        itemValue = (TextView) itemView.findViewById(R.id.item_value);
        itemArrow = (ImageView) itemView.findViewById(R.id.item_arrow);
        // The label ends with a full-width colon, matching the other text strings on this screen.
        itemName.setText(detail.getName() + "：");
        String itemDetail = detail.getValue();
        // Missing or blank values show a placeholder. For example, "  " trims to "" and shows the
        // null-value string.
        if (itemDetail == null || "".equals(itemDetail.trim())) {
          itemValue.setText(R.string.mx_contact_detail_null_value);
        } else {
          itemValue.setText(itemDetail);
        }
        // Editable rows get an arrow and a click listener that opens the edit screen. Each is also
        // registered by column so updateColumn can find its text view.
        if (detail.isRevisable()) {
          itemArrow.setVisibility(View.VISIBLE);
          itemContainer.setOnClickListener(new EditItemClickListener(this, detail));
          detailViews.put(detail.getColumn(), itemValue);
        } else {
          // INVISIBLE keeps the arrow's space, so values in read-only rows stay in line with
          // values in editable rows.
          itemArrow.setVisibility(View.INVISIBLE);
        }
        detailContainer.addView(itemView);
      }
    }
  }

  /**
   * 更新对应列
   *
   * @param column 列名
   * @param value  值
   */
  private void updateColumn(String column, String value) {
    // With no detail list, the edit result is dropped.
    List<UserDetailShow> detailList = person.getUserShow();
    if (detailList == null || detailList.isEmpty()) {
      return;
    } else {
      for (UserDetailShow detail : detailList) {
        // column must be non-null, because equals is called on it. Only the first matching entry
        // is updated, and break ends the search.
        if (column.equals(detail.getColumn())) {
          // The model is updated even when no text view is registered for that column.
          detail.setValue(value);
          TextView valueView = detailViews.get(column);
          if (valueView != null) {
            // Same blank rule as when the rows are built. An edit to " " stores " " but shows the
            // placeholder.
            if (value == null || "".equals(value.trim())) {
              valueView.setText(R.string.mx_contact_detail_null_value);
            } else {
              valueView.setText(value);
            }
          }
          break;
        }
      }
    }
  }

  /**
   * 显示图片源选择对话框
   */
  final void showImageSourceDialog() {
    String[] choices = new String[]{"拍照片", "媒体库"};
    // The choices are passed by position to DialogChoiceListener, which handles the selected item.
    new AlertDialog.Builder(ContactDetailMeActivity.this).setTitle("请选择图片来源").setItems(choices, new DialogChoiceListener(this)).show();
  }

  /**
   * 打开相机
   */
  final void openCamera() {
    pickingFromGallery = false;
    // createTempImageFile leaves tempImageFile null only when storage is not mounted and no
    // earlier file exists. An earlier file is kept unchanged while storage is unmounted.
    createTempImageFile();
    if (tempImageFile == null) {
      return;
    }
    // save path
    MxKitUtils.saveConversationPicPath(ContactDetailMeActivity.this, tempImageFile.getAbsolutePath());
    // open camera app
    Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
    // EXTRA_OUTPUT makes the camera write its full-size picture straight into the temp file, so
    // onActivityResult reads the file and not the returned intent.
    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImageFile));
    // Request 12 is picked up in onActivityResult, which starts a crop of this same file.
    startActivityForResult(intent, 12);
  }

  /**
   * 创建临时图片文件
   */
  public void createTempImageFile() {
    // A new file is made only while external storage is mounted.
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      if (tempImageFile != null) {
        // The previous temp file is deleted first, so each pick leaves at most one file behind.
        tempImageFile.delete();
      }
      // The file name is the current millisecond count, for example "123456", inside the kit's
      // cache root.
      tempImageFile = new File(MXKit.getInstance().getKitConfiguration().getCacheRoot(), "" + System.currentTimeMillis());
      try {
        // A failed createNewFile is only printed. tempImageFile still points at the path, and the
        // caller goes on.
        tempImageFile.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }

    }
  }

  /**
   * 上传图片
   *
   * @param filePath filePath
   */
  public void uploadImage(String filePath) {
    Bitmap resultBmp = ImageLoader.getInstance().loadImageSync("file://" + filePath);
    if (resultBmp != null) {
      // The callback receives both references to this activity, a true flag, the dialog title and
      // message text, and the decoded bitmap.
      avatarUploader.uploadAvatar(filePath, new AvatarUploadCallback(this, ContactDetailMeActivity.this, true, "提示", "正在处理", resultBmp));
    }
  }

  /**
   * 打开媒体库
   *
   * @param isAll
   */
  public void openGallery(boolean isAll) {
    pickingFromGallery = true;
    createTempImageFile();
    if (tempImageFile == null) {
      return;
    }
    // save path
    MxKitUtils.saveConversationPicPath(this, tempImageFile.getAbsolutePath());
    // open gallery
    Intent intent = new Intent(this, GalleryGroupActivity.class);
    // The gallery screen is asked for a single picture, which comes back in the single_path extra.
    intent.putExtra("is_multi_select", false);
    startActivityForResult(intent, 14);
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only OK results for requests 12, 14, 6709 and 15 are handled. A cancel matters only for the
    // crop.
    if (resultCode == RESULT_OK) {
      if (requestCode == 12 || requestCode == 14
              || requestCode == 6709) {
        // obtain saved path
        String imagePath = MxKitUtils.getConversationPicPath(ContactDetailMeActivity.this);
        if (requestCode == 12) { // called from camera
          pickingFromGallery = false;
          File file = new File(imagePath);
          // The camera picture is cropped in place, since source and destination are the same
          // file.
          PhotoCropper.of(Uri.fromFile(file), Uri.fromFile(file)).asSquare().start(this);
        }
        if (requestCode == 14) { // calling from gallery
          // A missing or empty single_path means nothing was picked, and no crop starts. data must
          // be non-null here.
          String imagePathSystemGallery = data.getStringExtra("single_path");
          if (imagePathSystemGallery != null && !"".equals(imagePathSystemGallery)) {
            pickingFromGallery = true;
            // The chosen gallery picture is the crop source, and the temp file is the destination,
            // so the original picture is left unchanged.
            PhotoCropper.of(Uri.fromFile(new File(imagePathSystemGallery)), Uri.fromFile(new File(imagePath))).asSquare().start(this);
          }
        }
        if (requestCode == 6709) { // crop result
          // The cropped square in the temp file is what gets uploaded.
          uploadImage(imagePath);
        }
      } else if (requestCode == 15) {
        // An edit screen returns the changed column and its new value.
        String newValue = data.getStringExtra("change_value");
        String column = data.getStringExtra("change_column");
        updateColumn(column, newValue);
      }
    } else if (resultCode == RESULT_CANCELED) {
      // A crop cancelled after a gallery pick reopens the gallery, which creates a fresh temp
      // file. A crop cancelled after a camera shot simply ends.
      if (requestCode == 6709 && pickingFromGallery) {
        openGallery(true);
      }
    }
    // The base class gets every result last, after this screen has handled it.
    super.onActivityResult(requestCode, resultCode, data);
  }


  /**
   * 建立Oncreate
   */
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mx_person_detail_me);
    // inflater must be set before loadDetail, because buildDetailItems inflates rows with it.
    inflater = LayoutInflater.from(this);
    currentUserId = UserCache.getInstance().getUserAccount().getCurrentIdentity().getId();
    contactService = new ContactApi();
    avatarUploader = new UserService();
    // initViews has to run first because loadDetail shows loadingView, which initViews assigns.
    initViews();
    loadDetail();
  }

  /**
   * 按键响应事件
   *
   * @param keyCode int
   * @param event   KeyEvent
   * @return boolean
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back finishes the activity and consumes the key. Other keys go to the base class.
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        ContactDetailMeActivity.this.finish();
        return true;
      default:
        return super.onKeyDown(keyCode, event);
    }
  }

  private LayoutInflater inflater = null;
  /**
   * Maps each editable detail column to the text view that shows its value.
   */
  private Map<String, TextView> detailViews = new HashMap<String, TextView>();

}
