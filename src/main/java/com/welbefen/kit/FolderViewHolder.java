/*
 * Caches the thumbnail, count and name views of one GalleryFolderAdapter row for recycling.
 */
package com.welbefen.kit;

import android.widget.ImageView;
import android.widget.TextView;

public class FolderViewHolder {
	final GalleryFolderAdapter adapter;
	ImageView thumb;
	TextView count;
	TextView name;
	public FolderViewHolder(GalleryFolderAdapter adapter){
		this.adapter = adapter;	
	}
}
