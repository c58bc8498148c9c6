/*
 * Shows one image, given as a path or URI string, in a zoomable photo view inside a fragment. The
 * two-argument constructor stores the path in the argument bundle. onCreateView inflates the
 * layout, reads the path back from the arguments and hands it to the shared ImageLoader singleton
 * to load into the view.
 */
package com.dortefen.crm.so.frag;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dortefen.crm.R;
import com.dortefen.crm.view.photo.PhotoView;

/**
 * @category 显示图片
 */

public class PicShowerFragment extends Fragment {

    private PhotoView photoView;
    DisplayImageOptions displayOptions;
    private Context context;
    private String imagePath;

    /**
     * The empty constructor lets the system recreate the fragment. The path then comes from the
     * saved arguments rather than from a field.
     */
    public PicShowerFragment() {
    }

    /**
     * The image path goes into the arguments, so a fragment rebuilt by the system still loads it.
     */
    public PicShowerFragment(String imagePath, Context context) {
        Bundle args = new Bundle();
        args.putString("imagePath", imagePath);
        setArguments(args);
        this.context = context;
    }

    private void initDisplayOptions() {
        // The options cache in memory only and respect EXIF orientation. They use one loading
        // drawable for the loading, empty and failed states, and round corners with radius 20.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false).considerExifParams(true)
                .showImageOnLoading(R.drawable.wuba_shuaidan_loading)
                .showImageForEmptyUri(R.drawable.wuba_shuaidan_loading)
                .showImageOnFail(R.drawable.wuba_shuaidan_loading)
                .showImageOnLoading(R.drawable.wuba_shuaidan_loading)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent, layout params from the XML root are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.wuba_view_so_imageview, null, false);
        photoView = (PhotoView) view.findViewById(R.id.image_pv);
        initDisplayOptions();
        // This requires arguments set by the two-argument constructor, and the key must match the
        // one written there.
        imagePath = getArguments().getString("imagePath");
        loadImage(imagePath);
        return view;
    }

    private void loadImage(String path) {
        ImageLoader.getInstance().displayImage(path, photoView);
    }

}
