package com.dortefen.crm.so;

/**
 * The card photo editor: the picture viewer with local files and deletion on by default, so the
 * caller gets the remaining "paths" back.
 */
public class SoPhotoActivity extends SoPicShowerActivity {

	@Override
	protected boolean defaultFromNet() {
		return false;
	}

	@Override
	protected boolean defaultEditable() {
		return true;
	}
}
