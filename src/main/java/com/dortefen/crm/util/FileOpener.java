package com.dortefen.crm.util;

import android.content.Context;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Opens a downloaded file in another app, choosing the type from its extension; the kit's
 * FileOpener does the opening.
 */
public class FileOpener {

	public static void openFile(File file, Context context) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
		String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		if (mimeType == null) {
			mimeType = "*/*";
		}
		String fileType = mimeType.substring(0, mimeType.indexOf('/'));
		new com.welbefen.kit.FileOpener(context).openByMimeType(file.getAbsolutePath(), fileType, mimeType, context);
	}
}
