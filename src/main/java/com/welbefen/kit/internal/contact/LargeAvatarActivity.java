/*
 * Shows a large avatar full screen and uses the small avatar's disk-cached copy as the placeholder
 * while the large one loads. onCreate reads both URLs from the intent and sets a layout that
 * closes the screen on any tap. loadImage then has Universal Image Loader display the large URL,
 * with disk caching only, and fades the image in when loading completes.
 */
package com.welbefen.kit.internal.contact;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.welbefen.kit.R;
import com.welbefen.kit.internal.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

public class LargeAvatarActivity extends BaseActivity
{

	/** 大头像连接 */
	private String largeAvatarUrl;

	/** 小头像连接 */
	private String smallAvatarUrl;

	/** 图片展示 */
	private ImageView imageView;

	/** 加载数据进度条 */
	ProgressBar loadingBar;

	/**
	 * 加载图片及其缩略图
	 */
	private void loadImage()
	{
		imageView = (ImageView) findViewById(R.id.image_preview);

		loadingBar = (ProgressBar) findViewById(R.id.firstloading);

		ImageLoader loader = ImageLoader.getInstance();

		// The placeholder is the small image as cached on disk, read before the large load starts;
		// one not cached yet is not fetched here, on the main thread.
		File cached = smallAvatarUrl == null ? null : DiskCacheUtils.findInCache(smallAvatarUrl, loader.getDiskCache());
		// If no small file is cached, the bitmap is null and the placeholder is an empty
		// BitmapDrawable.
		Bitmap bmp = cached == null ? null : BitmapFactory.decodeFile(cached.getPath());
		Drawable placeHolder = new BitmapDrawable(getResources(), bmp);
		// Memory caching is off for this large image, and disk caching is on.
		DisplayImageOptions dio = new DisplayImageOptions.Builder().showImageOnLoading(placeHolder).cacheInMemory(false)
				.cacheOnDisk(true).build();

		loader.displayImage(largeAvatarUrl, imageView, dio, new SimpleImageLoadingListener()
		{
			@Override
			public void onLoadingStarted(String imageUri, View view)
			{
				// The progress bar shows when loading starts and is hidden in onLoadingComplete.
				loadingBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
			{
				loadingBar.setVisibility(View.GONE);
				// The fade is posted to the image view, so it runs on the UI thread after the
				// bitmap is set: 500 ms from transparent to opaque, held at the end by fillAfter.
				imageView.post(new Runnable()
				{
					@Override
					public void run()
					{
						Animation animation = new AlphaAnimation(0.0f, 1.0f);
						animation.setDuration(500);
						animation.setFillAfter(true);
						imageView.startAnimation(animation);
					}
				});
			}
		});
	}

	/**
	 * Activity生命周期
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		View v = LayoutInflater.from(this).inflate(R.layout.mx_common_large_avatar, null);
		// A tap anywhere on the layout closes the screen.
		v.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		// Both URLs are read before loadImage, which uses them.
		largeAvatarUrl = getIntent().getStringExtra("large_avatar");
		smallAvatarUrl = getIntent().getStringExtra("small_avatar");
		setContentView(v);

		loadImage();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
