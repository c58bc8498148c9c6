package com.welbefen.kit;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.im.ConversationOCUOwner;
import com.welbefen.kit.internal.common.bean.im.ConversationOcuInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * A grid of the accounts' owners. In delete mode, a delete button appears on every entry except
 * auto-subscribed ones. The owner list is kept by reference.
 */
public class OcuOwnerAdapter extends BaseAdapter {
    private Context context;

    private List<ConversationOCUOwner> owners = null;
    private OcuOwnerViewHolder holder;
    private boolean isDeleteStatus = false;

    Handler handler;

    public OcuOwnerAdapter(Context context, List<ConversationOCUOwner> contacts) {
        this.context = context;
        this.owners = contacts;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Takes effect only when rows are rebound, so the caller should call notifyDataSetChanged
     * after this.
     */
    public void enterDeleteMode() {
        this.isDeleteStatus = true;
    }

    public void exitDeleteMode() {
        this.isDeleteStatus = false;
    }

    @Override
    public int getCount() {
        return owners.size();
    }

    @Override
    public Object getItem(int position) {
        return owners.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ConversationOCUOwner owner = owners.get(position);

            // Every row uses one layout, so any recycled view's holder fits.
            if (convertView != null) {
                holder = (OcuOwnerViewHolder) convertView.getTag();
            } else {
                holder = new OcuOwnerViewHolder(this);
                convertView = LayoutInflater.from(context).inflate(R.layout.mx_cmcontact_public_grid_item,
                        null);
                holder.avatarView = ((ImageView) convertView.findViewById(R.id.app_avatar_iv));
                holder.deleteButton = ((ImageView) convertView.findViewById(R.id.del_btn));

                holder.nameView = (((TextView) convertView.findViewById(R.id.brand_service_nickname)));

                convertView.setTag(holder);
            }

            ImageLoader loader = ImageLoader.getInstance();

            if (owner.getAvatar_url() != null) {
                loader.displayImage(owner.getAvatar_url(), holder.avatarView,
                        AppConstants.AVATAR_DISPLAY_OPTIONS, AppConstants.DEFAULT_LOADING_LISTENER);
            } else {
                holder.avatarView.setImageResource(R.drawable.mx_brand_default_head);
            }

            holder.nameView.setText(owner.getPerson_name());

            //自动订阅account也不允许删除
            ConversationOcuInfo info = UserCache.getInstance().getOcuInfo(String.valueOf(owner.getCurrent_user_id()), owner.getOcuID());

            // Delete is hidden when the account info is missing from the cache, not just when it
            // is auto-subscribed.
            if (isDeleteStatus && info != null && !info.isAuto_subscribed()) {
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setOnClickListener(new OcuDeleteClickListener(this, owner));
            } else {
                holder.deleteButton.setVisibility(View.GONE);
            }

        } catch (OutOfMemoryError e) {
            Runtime.getRuntime().gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
