/*
 * Fills a grid of feature panel cells from OcuMenuInfo items and turns taps on cells into Handler
 * messages. An item with resource id 0 is a server menu entry: its icon is loaded from the server
 * host plus its avatar path, and a tap sends message 10 carrying the item. Known drawable ids
 * select built-in icons and labels, and their taps send an empty message whose what is that same
 * drawable id. Taps land on the icon mask view, and no message is sent unless setHandler has been
 * called first.
 */
package com.welbefen.kit;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.OcuMenuInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FeatureMenuAdapter extends BaseAdapter {

	private Context		         context      = null;
	/**
	 * Reassigned on each getView call to the holder of the cell being bound.
	 */
	private GridItemHolder	     holder       = null;
	private List<OcuMenuInfo>	 menuItems    = null;
	/**
	 * Receives tap messages; while it is null, the built-in listeners send nothing.
	 */
	Handler	                     handler      = null;

	public FeatureMenuAdapter(Context context, List<OcuMenuInfo> menuItems) {
		this.context = context;
		this.menuItems = menuItems;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public int getCount() {

		return menuItems.size();
	}

	@Override
	public Object getItem(int position) {
		return menuItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		try {
			if (convertView != null) {
				holder = (GridItemHolder) convertView.getTag();
			} else {
				holder = new GridItemHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.mx_app_grid_item, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.app_grid_item_icon);
				holder.iconMask = (ImageView) convertView.findViewById(R.id.app_grid_item_icon_mask);
				holder.name = (TextView) convertView.findViewById(R.id.app_grid_item_name);
				convertView.setTag(holder);
			}
			// Clears the previous listener first so a recycled cell does not keep the tap action
			// of its old item; the share and moment cells get no new listener.
			holder.iconMask.setOnClickListener(null);
			int resId = menuItems.get(position).getResId();
			// Zero marks a server menu item with a remote icon; any other value is compared
			// against the known drawable ids.
			if (resId == 0) {
				final OcuMenuInfo info = menuItems.get(position);
				ImageLoader loader = ImageLoader.getInstance();
				String url = MXKit.getInstance().getKitConfiguration().getServerHost() + info.getAvatar_url();
				loader.displayImage(url, holder.icon, AppConstants.AVATAR_DISPLAY_OPTIONS, AppConstants.DEFAULT_LOADING_LISTENER);
				holder.name.setText(info.getName());
				holder.iconMask.setOnClickListener(new MenuItemClickListener(info));
			} else if (resId == R.drawable.mx_icon_panel_expression_normal) {
				holder.icon.setImageResource(R.drawable.mx_icon_panel_expression_normal);
				holder.name.setText(R.string.mx_app_panel_item_expression);
				holder.iconMask.setOnClickListener(new ExpressionClickListener());
			} else if (resId == R.drawable.mx_icon_panel_image_normal) {
				holder.icon.setImageResource(R.drawable.mx_icon_panel_image_normal);
				holder.name.setText(R.string.mx_app_panel_item_picture);
				holder.iconMask.setOnClickListener(new ImageClickListener());
			} else if (resId == R.drawable.mx_icon_panel_video_normal) {
				holder.icon.setImageResource(R.drawable.mx_icon_panel_video_normal);
				holder.name.setText(R.string.mx_app_panel_item_video);
				holder.iconMask.setOnClickListener(new VideoClickListener());
			}else if (resId == R.drawable.mx_as_share) {
				holder.icon.setImageResource(R.drawable.mx_as_share);
				holder.name.setText(R.string.mx_readerapp_menu_transmit);
			}else if (resId == R.drawable.mx_as_moment) {
				holder.icon.setImageResource(R.drawable.mx_as_moment);
				holder.name.setText(R.string.mx_readerapp_alert_share_to_timeline);
			}else if (resId == R.drawable.mx_app_panel_contact_icon) {
				holder.icon.setImageResource(R.drawable.mx_app_panel_contact_icon);
				holder.name.setText("名片");
				holder.iconMask.setOnClickListener(new ContactClickListener());
			}
		} catch (OutOfMemoryError e) {
			// An out-of-memory error during binding is swallowed after requesting garbage
			// collection.
			Runtime.getRuntime().gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	private class ContactClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			if (handler != null) handler.sendEmptyMessage(R.drawable.mx_app_panel_contact_icon);
		}
	}

	/**
	 * Caches a cell's icon, its label and the mask view that receives taps.
	 */
	private class GridItemHolder {

		ImageView	icon;

		TextView	name;

		ImageView	iconMask;
	}

	/**
	 * Holds the server menu item of its cell so the tap message can carry it.
	 */
	private class MenuItemClickListener implements View.OnClickListener {

		OcuMenuInfo	info	= null;

		MenuItemClickListener(OcuMenuInfo info) {
			this.info = info;
		}

		@Override
		public void onClick(View view) {
			// message code 10 carries the clicked menu item
			Message msg = handler.obtainMessage(10, info);
			handler.sendMessage(msg);
		}

	}

	/**
	 * Each built-in listener sends an empty message whose what is its panel icon's drawable id,
	 * which lets the handler tell the actions apart.
	 */
	private class ExpressionClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			if (handler != null) handler.sendEmptyMessage(R.drawable.mx_icon_panel_expression_normal);
		}
	}

	private class ImageClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			if (handler != null) handler.sendEmptyMessage(R.drawable.mx_icon_panel_image_normal);
		}
	}

	private class VideoClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			if (handler != null) handler.sendEmptyMessage(R.drawable.mx_icon_panel_video_normal);
		}
	}

}
