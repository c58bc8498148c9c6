package com.dortefen.crm.oa.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the OA pages kept alive side by side in a pager: isVisible follows the page's user
 * visible hint, and lazyLoad runs each time the page becomes visible, so a page loads only when
 * it is shown.
 */
public abstract class BaseFragment extends Fragment {

	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = getUserVisibleHint();
		if (isVisible) {
			lazyLoad();
		}
	}

	protected abstract void lazyLoad();
}
