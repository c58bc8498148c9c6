/*
 * Runnable that hides the menu view held by the given ImageDisplayOptions when it runs.
 */
package com.dortefen.crm.bi.view;

class HideRunnable implements Runnable {

    final ImageDisplayOptions imageDisplayOption;

    HideRunnable( ImageDisplayOptions option ) {
    	imageDisplayOption = option;
    }

    @Override
    public void run() {
    	imageDisplayOption.menuView.hide();
    }
}
