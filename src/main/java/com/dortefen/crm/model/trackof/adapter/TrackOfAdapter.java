/*
 * Lists clock-in records, one row per TrackOfBean, with a rounded thumbnail, the time of day and
 * the address. getView builds a row or reuses one, caching its views in a TrackOfViewHolder stored
 * as the row's tag, then bindView fills it from the bean at that position. Images go through the
 * shared ImageLoader instance using display options built once in the constructor. The list is the
 * one the caller passed in, so the caller's later edits appear once the adapter is refreshed.
 */
package com.dortefen.crm.model.trackof.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dortefen.crm.R;
import com.dortefen.crm.model.trackof.bean.TrackOfBean;

import java.util.List;

public class TrackOfAdapter extends BaseAdapter
{
    private Context context;

    private List<TrackOfBean> trackOfList;
    /**
     * Built once by initOptions in the constructor and reused for every row's image load.
     */
    DisplayImageOptions displayOptions;

    public TrackOfAdapter(Context context, List<TrackOfBean> trackOfList)
    {
        this.context = context;
        this.trackOfList = trackOfList;

        initOptions();
    }

    private void initOptions()
    {
        // Images are cached in memory only, with none kept on disk, and EXIF orientation is
        // applied. One loading drawable serves as the placeholder for loading, an empty URI and a
        // failed load, and RoundedBitmapDisplayer(20) rounds the corners with a radius of 20
        // pixels.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false).considerExifParams(true)
                .showImageOnLoading(R.drawable.wuba_shuaidan_loading)
                .showImageForEmptyUri(R.drawable.wuba_shuaidan_loading)
                .showImageOnFail(R.drawable.wuba_shuaidan_loading)
                .showImageOnLoading(R.drawable.wuba_shuaidan_loading)
                .displayer(new RoundedBitmapDisplayer(20)).build();

    }

    @Override
    public int getCount()
    {
        return trackOfList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return trackOfList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A fresh holder is made only for a new row; a reused row gets its holder back from the
        // tag set below.
        TrackOfViewHolder holder = null;
        if (convertView == null)
        {
            holder = new TrackOfViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.wuba_item_trackof_main, null);

            holder.headImage = (ImageView) convertView.findViewById(R.id.trackof_main_head_img);
            holder.timeText = (TextView) convertView.findViewById(R.id.trackof_main_time_txt);
            holder.amPmText = (TextView) convertView.findViewById(R.id.trackof_main_am_pm_txt);
            holder.addressText = (TextView) convertView.findViewById(R.id.trackof_main_add_txt);

            convertView.setTag(holder);
        }
        else
        {
            holder = (TrackOfViewHolder) convertView.getTag();
        }

        // bindView clears a field when the bean has no data for it, so a recycled row does not keep
        // the previous item's image, time or address.
        bindView(holder, position);

        return convertView;
    }

    /**
     * Reads trackOfList.get(position) directly, so a position outside the list throws
     * IndexOutOfBoundsException.
     */
    public void bindView(TrackOfViewHolder holder, int position)
    {
        TrackOfBean bean = trackOfList.get(position);

        if (!TextUtils.isEmpty(bean.getImgPath()))
        {
            ImageLoader.getInstance().displayImage(bean.getImgPath(), holder.headImage, displayOptions);
        }
        else
        {
            // Passing a null URI makes the loader show the empty-URI drawable from initOptions for
            // this view.
            ImageLoader.getInstance().displayImage(null, holder.headImage, displayOptions);
        }

        // clock time is "yyyy-MM-dd HH:mm:ss"; show only the time part
        if (!TextUtils.isEmpty(bean.getClockTime()) && bean.getClockTime().length() > 11)
        {
            // The length check above 11 guards substring(11). For example, "2015-09-11 12:31:07"
            // yields "12:31:07", while a value 11 characters or shorter shows as blank.
            holder.timeText.setText(bean.getClockTime().substring(11));
        }
        else
        {
            holder.timeText.setText("");
        }

        // A null or empty address clears the field.
        if (!TextUtils.isEmpty(bean.getClockAddr()))
        {
            holder.addressText.setText(bean.getClockAddr());
        }
        else
        {
            holder.addressText.setText("");
        }

    }

}
