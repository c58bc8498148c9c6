/*
 * Runnable wrapper that shows the manager's error dialog, letting postErrorDialog hand it to the
 * UI thread.
 */
package com.dortefen.crm.mx.upgrade;

class ShowErrorDialogTask implements Runnable {
    final UpgradeManager upgradeManager;
    ShowErrorDialogTask(UpgradeManager upgradeManager) {
        this.upgradeManager = upgradeManager;
    }
    public void run() {
        upgradeManager.showErrorDialog();
    }
}
