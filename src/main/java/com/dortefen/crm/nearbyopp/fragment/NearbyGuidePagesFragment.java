package com.dortefen.crm.nearbyopp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dortefen.crm.R;
import com.dortefen.crm.nearbyopp.callback.NearbyOppCallback;

/**
 * Guide pages of the nearby opportunities, one picture a page; the button on the last page tells
 * the host (target 0) to show the nearby list instead.
 */
public class NearbyGuidePagesFragment extends Fragment implements View.OnClickListener {

	private static final int[] PAGES = { R.drawable.nearby_guide_1, R.drawable.nearby_guide_2,
			R.drawable.nearby_guide_3 };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.nearby_guide_pages, container, false);
		final View startButton = view.findViewById(R.id.nearby_guide_start_btn);
		startButton.setOnClickListener(this);
		startButton.setVisibility(View.GONE);
		ViewPager pager = (ViewPager) view.findViewById(R.id.nearby_guide_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(container.getContext());
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				image.setImageResource(PAGES[position]);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				startButton.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
		return view;
	}

	@Override
	public void onClick(View v) {
		((NearbyOppCallback) getActivity()).onAction(0, 0, null);
	}
}
