/*
 * Fills a grid of panel cells from a list of drawable resource ids, where each id picks the icon,
 * the label and, for four of the ids, a click listener on the mask view. Those listeners read the
 * handler given to setHandler and send it an empty message whose what is the cell's drawable id.
 * Cell views are recycled, and each one carries its AppGridViewHolder in its tag.
 */
package com.welbefen.kit;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class AppGridAdapter extends BaseAdapter {

    private Context context;
	private List<Integer> items;
    /**
     * Package-private so the click listeners can read it when tapped; while it is null, taps on
     * the cells do nothing.
     */
    Handler handler;

	public AppGridAdapter (Context context, List<Integer> items) {
        super();
        this.items = null;
        this.context = context;
        this.items = items;
    }

    /**
     * Shared scratch field that every getView call overwrites; it only holds the current cell's
     * holder during that call.
     */
    private AppGridViewHolder holder;
    
    public void setHandler(Handler handler) {
        this.handler = handler;
    }
    
    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }


	public View getView(int i, View view, ViewGroup parent) {
        try {
            if (view == null) {
                holder = new AppGridViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.mx_app_grid_item, null);
                holder.iconView = (ImageView) view.findViewById(R.id.app_grid_item_icon);
                holder.maskView = (ImageView) view.findViewById(R.id.app_grid_item_icon_mask);
                holder.nameView = (TextView) view.findViewById(R.id.app_grid_item_name);
                view.setTag(holder);
            } else {
                holder = (AppGridViewHolder) view.getTag();
            }
            // A recycled cell may still carry the listener from another id, so it is cleared
            // before rebinding; share and moment cells therefore end up with no listener.
            holder.maskView.setOnClickListener(null);
            Integer resId = items.get(i);
            // Unboxing throws on a null entry, and the Exception catch below logs it.
            int j = resId;
            // An id outside these six branches leaves a recycled cell's icon and name as they
            // were, with its listener already cleared.
            if (j == R.drawable.mx_icon_panel_expression_normal) {
                holder.iconView.setImageResource(resId);
                holder.nameView.setText(R.string.mx_app_panel_item_expression);
                holder.maskView.setOnClickListener(new ExpressionClickListener(this));
            }
            else if (j == R.drawable.mx_icon_panel_image_normal) {
                holder.iconView.setImageResource(resId);
                holder.nameView.setText(R.string.mx_app_panel_item_picture);
                holder.maskView.setOnClickListener(new PictureClickListener(this));
            } else if (j == R.drawable.mx_icon_panel_video_normal) {
                holder.iconView.setImageResource(resId);
                holder.nameView.setText(R.string.mx_app_panel_item_video);
                holder.maskView.setOnClickListener(new VideoClickListener(this));
            } else if (j == R.drawable.mx_as_share) {
                holder.iconView.setImageResource(resId);
                holder.nameView.setText(R.string.mx_readerapp_menu_transmit);
            } else if (j == R.drawable.mx_as_moment) {
                holder.iconView.setImageResource(resId);
                holder.nameView.setText(R.string.mx_readerapp_alert_share_to_timeline);
            } else if (j == R.drawable.mx_app_panel_contact_icon) {
                holder.iconView.setImageResource(resId);
                holder.nameView.setText("名片");
                holder.maskView.setOnClickListener(new ContactCardClickListener(this));
            }
        } catch (OutOfMemoryError e) {
        	Runtime.getRuntime().gc();
		} catch (Exception e) {
        	e.printStackTrace();
		}
        return view;
    }

}
