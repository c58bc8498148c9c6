package com.dortefen.crm.so.frag;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mx.nostra13.universalimageloader.core.b.c;
import com.mx.nostra13.universalimageloader.core.d_2;
import com.mx.nostra13.universalimageloader.core.e_2;
import com.mx.nostra13.universalimageloader.core.f;
import com.dortefen.crm.R;
import com.dortefen.crm.view.photo.PhotoView;

/**
 * @category 显示图片
 */

public class PicShowerFragment extends Fragment {

    private PhotoView photoView;
    d_2 displayOptions;
    private Context context;
    private String imagePath;

    /**
     * The image path and context come only through this constructor, so a fragment rebuilt by the
     * system without them has no path to load.
     */
    public PicShowerFragment(String imagePath, Context context) {
        this.imagePath = imagePath;
        this.context = context;
    }

    private void initDisplayOptions() {
        // Builds the display options once per view creation; they are kept in displayOptions.
        displayOptions = new e_2().a(true).b(false).c(true)
                .c(R.drawable.wuba_shuaidan_loading)
                .d(R.drawable.wuba_shuaidan_loading)
                .b(R.drawable.wuba_shuaidan_loading)
                .a(R.drawable.wuba_shuaidan_loading)
                .a(new c(20))
                .a();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wuba_view_so_imageview, null, false);
        photoView = (PhotoView) view.findViewById(R.id.image_pv);
        initDisplayOptions();
        // Runs after photoView is found, since the load targets that view.
        loadImage(imagePath);
        return view;
    }

    private void loadImage(String path) {
        f.a().a(path, photoView);
    }

}
