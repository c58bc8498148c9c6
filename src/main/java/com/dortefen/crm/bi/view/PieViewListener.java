/*
 * Fills in the detail texts of a BISubPieView when a slice is selected. It sets the region name,
 * the value with a fixed prefix character and the slice label, colors the value and label with the
 * slice's palette entry, and shows or hides the arrow.
 */
package com.dortefen.crm.bi.view;

import android.graphics.Color;
import android.view.View;

class PieViewListener implements PieItemListener {

    final BISubPieView pieView;

    PieViewListener( BISubPieView pie ) {
    	this.pieView = pie;
    }

    @Override
    public void onPieSelected(BIPieView chart, int index, String label, float value, float tweened, boolean clear, float percent) {
		// A clear event leaves the texts as they are.
		if (!clear) {
			try {
				this.pieView.regionText.setText(pieView.regions.get(index) + ":");
				this.pieView.infoText.setTypeface(pieView.typeface);
				this.pieView.infoText.setText("\uffe5" + pieView.values.get(index));
				// colors[index] selects an entry of PIE_COLORS, which Color.parseColor turns into
				// a color int.
				this.pieView.infoText.setTextColor(Color.parseColor(BIPieView.PIE_COLORS[pieView.colors[index]]));
				this.pieView.perInfoText.setText(this.pieView.labels.get(index));
				this.pieView.perInfoText.setTextColor(Color.parseColor(BIPieView.PIE_COLORS[pieView.colors[index]]));
				
				// The arrow is hidden only when the pie flag is 1 and the value flag is 2; any
				// other pair shows it.
				if(pieView.pieColors.get(index) == 1 && pieView.valueColors.get(index) == 2) {
					pieView.arrowImage.setVisibility(View.INVISIBLE);
				} else {
					pieView.arrowImage.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

}
