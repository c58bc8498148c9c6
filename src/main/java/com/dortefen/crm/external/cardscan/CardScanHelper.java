package com.dortefen.crm.external.cardscan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Starts the business card scanner app for a result. The scanner answers with the extras
 * "result_vcf" (the card as vCard text), "result_trimed_image" (the card picture's path) and
 * "error-code" (200 when it read the card).
 */
public class CardScanHelper {

	/** The scanner app's package. */
	static final String SCANNER_PACKAGE = "com.intsig.camcard";

	/** The action the scanner app answers to recognise one card. */
	static final String ACTION_RECOGNIZE = "com.intsig.camcard.ACTION_RECOGNIZE_CARD";

	/**
	 * True when the scanner app is installed.
	 */
	public static boolean checkPermission(Activity activity) {
		try {
			activity.getPackageManager().getPackageInfo(SCANNER_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * True when the installed scanner takes recognition requests from other apps.
	 */
	public static boolean isAuthorized(Activity activity) {
		return scanIntent().resolveActivity(activity.getPackageManager()) != null;
	}

	/**
	 * Opens the scanner; its result comes to the activity's onActivityResult with requestCode.
	 */
	public static void verify(Activity activity, int requestCode) {
		activity.startActivityForResult(scanIntent(), requestCode);
	}

	private static Intent scanIntent() {
		Intent intent = new Intent(ACTION_RECOGNIZE);
		intent.setPackage(SCANNER_PACKAGE);
		return intent;
	}
}
