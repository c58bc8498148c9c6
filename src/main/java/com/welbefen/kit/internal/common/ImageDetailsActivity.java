/*
 * Pages through image URLs passed in the intent, showing "n/total" in the title and a right-hand
 * button labelled delete or save depending on the cancelable flag. Each page selection updates the
 * screen, including the call made directly at the end of onCreate for the starting page. It
 * enables or disables the button according to unavailableUrls, binds a click listener to that
 * position and URL, and shows the load-original bar when an original exists and is not yet loaded.
 * saveImage copies a disk-cached image into the media store and broadcasts a media scan.
 */
package com.welbefen.kit.internal.common;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welbefen.kit.FileDownloadManager;
import com.welbefen.kit.MXKit;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.ImageUrl;
import com.welbefen.kit.internal.common.view.ImageViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 图片详细页面。
 */
public class ImageDetailsActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	private TextView titleName;
	private int currentPosition;
	ImageViewPager viewPager = null;
	private ImageDetailsPagerAdapter pagerAdapter = null;
	LinearLayout orgLoadContainer = null;
	private Button loadOrgButton = null;
	List<ImageUrl> imageUrls = new ArrayList<ImageUrl>();
	List<ImageUrl> unavailableUrls = new ArrayList<ImageUrl>();
	ImageLoader imageLoader = null;
	Button rightButton;
	ProgressBar progressBar = null;
	FileDownloadManager kitSettings;
	DisplayImageOptions imageLoaderConfig;
	boolean flagReserved;
	boolean cancelable = false;
	/**
	 * The position defaults to -1 when absent; the URL list is taken through an unchecked cast of
	 * the serializable extra.
	 */
	private int readIntentArgs() {
		currentPosition = getIntent().getIntExtra("image_position", -1);
		imageUrls = (List<ImageUrl>) getIntent().getSerializableExtra("image_urls");
		cancelable = getIntent().getBooleanExtra("INTENT_KEY_CANCELABLE", false);
		return currentPosition;
	}

	final void saveImage(String urlString) {
		if (!(urlString.startsWith("file://") || urlString.startsWith("http")))
			urlString = MXKit.getInstance().getKitConfiguration().getServerHost()
					+ urlString;

		Bitmap loadedImage = null;
		// Only an image already in the loader's disk cache is saved; if the file is absent,
		// nothing is saved and no toast appears.
		File imageFile = imageLoader.getDiskCache().get(urlString);
		ContentResolver cr = this.getContentResolver();
		// The gallery title follows the pattern IMG_yyyyMMdd_HHmmss, taken from the current local
		// time.
		String title = "IMG_"
				+ new SimpleDateFormat("yyyyMMdd_HHmmss")
						.format(new Date());

		try {
			if (imageFile != null && imageFile.exists()) {
				loadedImage = imageLoader.loadImageSync("file://"
						+ imageFile.getAbsolutePath());
				if (loadedImage != null) {
					// insertImage returns a content URI string, which is resolved to a file path
					// so the scan broadcast can name a file.
					String url = MediaStore.Images.Media.insertImage(cr,
							loadedImage, title, title);
					Intent intent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					intent.setData(Uri.fromFile(new File(MxKitUtils
							.getFilePathFromUri(this, Uri.parse(url)))));
					this.sendBroadcast(intent);
					MxKitUtils.showToastText(this, "图片已保存到相册", Toast.LENGTH_SHORT);
				}
			}
		} catch (Exception e) {
			Log.e("welbefen", String.valueOf(e.getMessage()));
			MxKitUtils.showToastText(this, "图片保存失败", Toast.LENGTH_SHORT);
		}finally{
			// Runs on success and failure alike; the bitmap is not used again after the insert.
			if(loadedImage != null)
				loadedImage.recycle();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mx_image_details);
		kitSettings = FileDownloadManager.getInstance(this);
		this.imageLoader = ImageLoader.getInstance();
		titleName = (TextView) findViewById(R.id.title_name);
		this.progressBar = (ProgressBar) findViewById(R.id.firstloading);
		findViewById(R.id.title_left_button).setOnClickListener(
				new ImageDetailsCloseClickListener(this));
		orgLoadContainer = (LinearLayout) this
				.findViewById(R.id.load_org_btn_container);
		loadOrgButton = (Button) this.findViewById(R.id.load_org_btn);
		this.readIntentArgs();// 初始化
		this.viewPager = (ImageViewPager) findViewById(R.id.view_pager);
		pagerAdapter = new ImageDetailsPagerAdapter(this);

		viewPager.setAdapter(pagerAdapter);
		// The page listener is attached only afterwards, so this call does not notify it; that is
		// why onPageSelected is called directly at the end.
		viewPager.setCurrentItem(currentPosition);
		viewPager.setOnPageChangeListener(this);
		viewPager.setEnabled(false);
		// For example, position 0 in a list of five shows "1/5".
		titleName.setText((currentPosition + 1) + "/" + imageUrls.size());

		rightButton = (Button) this.findViewById(R.id.title_right_button);
		if (cancelable)
			rightButton.setText(R.string.mx_delete);
		else
			rightButton.setText(R.string.mx_save);
		rightButton.setVisibility(View.VISIBLE);

		this.onPageSelected(currentPosition);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		ImageUrl url = ImageDetailsActivity.this.imageUrls.get(position);//imageUrls封装了大图的下载地址，包括普通图和原图两种
		// Pages listed in unavailableUrls get a disabled right button.
		if (unavailableUrls.contains(url)) {
			// 禁用右上角按钮。
			rightButton.setEnabled(false);
		} else {
			rightButton.setEnabled(true);
		}
		// A new listener is set on every selection, so the button always acts on the page
		// currently shown.
		rightButton.setOnClickListener(new ImageDetailsImageClickListener(this,position,url));
		titleName.setText((position + 1) + "/" + imageUrls.size());
		if (url.haveOrgUrl() && !url.isLoadedOrg()) {
			//该图有原图，并且原图还未下载，可以加载原图
			orgLoadContainer.setVisibility(View.VISIBLE);
			loadOrgButton
					.setOnClickListener(new LoadOriginalImageClickListener(this,url));
		} else {
			// Hidden when there is no original or it has already been loaded.
			orgLoadContainer.setVisibility(View.GONE);
		}

	}
}
