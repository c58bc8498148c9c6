/*
 * A Runnable whose only action is hiding the progress indicator of the given PersonDetailView.
 */
package com.welbefen.kit.internal.contact;

class RefreshRunnable implements Runnable
{

    final PersonDetailView detailView;

    RefreshRunnable(PersonDetailView detailView)
    {
        this.detailView = detailView;
    }

    @Override
    public void run()
    {
        detailView.hideProgress();
    }

}
