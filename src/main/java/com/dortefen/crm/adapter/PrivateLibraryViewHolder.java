/*
 * Caches the five text views of one private-library row so PrivateLibraryAdapter can skip
 * findViewById when the row is recycled.
 */
package com.dortefen.crm.adapter;

import android.widget.TextView;

/**ListView的ViewHoder*/
class PrivateLibraryViewHolder {
	
    TextView theme = null;
    TextView refreshTime = null;
    TextView releaseTime = null;
    TextView company = null;
    TextView progress = null;
    
}
