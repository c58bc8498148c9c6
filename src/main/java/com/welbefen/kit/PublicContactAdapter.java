/*
 * Shows public account owners as rows with a name and an avatar loaded through the shared
 * ImageLoader. Each row is inflated once, and its views are cached in a PublicContactHolder
 * attached as the tag. Errors while binding are caught inside getView: exceptions are logged, an
 * OutOfMemoryError triggers a request for garbage collection, and the row view is still returned.
 */
package com.welbefen.kit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.im.ConversationOCUOwner;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PublicContactAdapter extends BaseAdapter {
    private Context context;
    private List<ConversationOCUOwner> owners = null;
    /**
     * Points to the holder of the row bound most recently; every getView call overwrites it, so it
     * has meaning only within one call.
     */
    private PublicContactHolder holder;

    public PublicContactAdapter(Context context, List<ConversationOCUOwner> owners) {
        this.context = context;
        this.owners = owners;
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
        // The outer try covers the lookup and inflation, and the inner one covers filling the row,
        // so a failure while filling still returns the inflated row.
        try {
            ConversationOCUOwner owner = owners.get(position);

            if (convertView == null) {
                holder = new PublicContactHolder(this);
                convertView = LayoutInflater.from(context).inflate(R.layout.mx_cmcontact_public_item, null);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (PublicContactHolder) convertView.getTag();
            }

            try {
                ImageLoader imageLoader = ImageLoader.getInstance();
                holder.nameView.setText(owner.getPerson_name());

                // No image request is made when the owner has no avatar URL.
                if (owner.getAvatar_url() != null) {
                    imageLoader.displayImage(owner.getAvatar_url(), holder.avatarView, AppConstants.AVATAR_DISPLAY_OPTIONS, AppConstants.DEFAULT_LOADING_LISTENER);
                }
            } catch (OutOfMemoryError e) {
                // gc only asks the runtime to collect; the row keeps whatever was set on it before
                // the error.
                Runtime.getRuntime().gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (OutOfMemoryError e) {
            Runtime.getRuntime().gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
