/*
 * Static helpers for writing and reading text files, closing streams, creating directories,
 * deleting files and turning byte counts into short size strings. The methods hold no state of
 * their own. writeFile and readFile both rely on close to release their streams, and
 * formatFileSize relies on formatNumber for its digits.
 */
package com.welbefen.kit;

import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;

import org.apache.http.util.EncodingUtils;

/**
 * 文件操作工具类
 *
 */
public final class FileUtils {

	public static final String NEW_LINE = "\n";
	public static final String ENCODING_UTF8 = "UTF-8";

	public FileUtils() {
	}

	/**
	 * The pattern gives at most two decimals and drops trailing zeros, so 1.5 gives "1.5" and 2.0
	 * gives "2".
	 */
	public static String formatNumber(final double number) {
		final DecimalFormat df = new DecimalFormat("#.##");
		return df.format(number);
	}

	/**
	 * 将字符串写入到文本文件中
	 */
	public static void writeFile(final File file, final String str) {
		// Overwrites the file, because append is false.
		FileUtils.writeFile(file, str, false);
	}

	/**
	 * Synchronized on the class, so concurrent writes through either overload run one at a time.
	 * Any exception is printed and swallowed, so the caller gets no sign that the write failed.
	 */
	public synchronized static void writeFile(final File file, final String str, final boolean isAppend) {
		FileOutputStream fos = null;
		OutputStreamWriter writer = null;
		// The string's bytes in the platform default charset are decoded again as UTF-8 before
		// writing.
		final String newStr = EncodingUtils.getString(str.getBytes(), ENCODING_UTF8);
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			// When isAppend is true, the text goes after any existing content instead of replacing
			// it.
			fos = new FileOutputStream(file, isAppend);
			writer = new OutputStreamWriter(fos);
			writer.append(newStr);
			writer.flush();

		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			FileUtils.close(fos);
			FileUtils.close(writer);
		}
	}

	public static File getExternalStorageDir() {
		return Environment.getExternalStorageDirectory();

	}

	/**
	 * Deletes the file if it exists; false when it could not be deleted.
	 */
	public static boolean deleteFile(final File file) {
		// Returns true when there is nothing to delete, whether the file is null or does not
		// exist, so false means only that delete() failed.
		return file == null || !file.exists() || file.delete();
	}

	/**
	 * Null is ignored and close failures are discarded, so this can be called from finally blocks
	 * without extra checks.
	 */
	public static void close(final Closeable cls) {
		if (cls != null) {
			try {
				cls.close();
			} catch (final IOException e) {
			}
		}
	}

	/**
	 * 将文件大小转换成 比特，K，M，G字节并格式化
	 */
	public static String formatFileSize(final long fileS) {
		// java中没有无符号整型所以容量增加1024会是负数用long就不会
		final long byte_KB = 1024;
		final long byte_MB = byte_KB * 1024;
		final long byte_GB = byte_MB * 1024;
		final long byte_TB = byte_GB * 1024;
		final long byte_PB = byte_TB * 1024;
		// 1024^6 is 2^60 and still fits in a long, so the top branch covers sizes up to
		// Long.MAX_VALUE, about 8 Eb.
		final long byte_EB = byte_PB * 1024;
		// 文件大小低于1024byte
		if (fileS < byte_KB) {
			// Negative sizes also land here, for example -5 gives "-5 byte".
			return FileUtils.formatNumber(fileS) + " byte";
		} else if ((fileS >= byte_KB) && (fileS < byte_MB)) {
			// For example, 1536 / 1024 = 1.5, which gives "1.5 Kb".
			final double kb = (double) fileS / byte_KB;
			return FileUtils.formatNumber(kb) + " Kb";
		} else if ((fileS >= byte_MB) && (fileS < byte_GB)) {
			final double mb = (double) fileS / byte_MB;
			return FileUtils.formatNumber(mb) + " Mb";
		} else if ((fileS >= byte_GB) && (fileS < byte_TB)) {
			final double gb = (double) fileS / byte_GB;
			return FileUtils.formatNumber(gb) + " Gb";
		} else if ((fileS >= byte_TB) && (fileS < byte_PB)) {
			final double tb = (double) fileS / byte_TB;
			return FileUtils.formatNumber(tb) + " Tb";
		} else if ((fileS >= byte_PB) && (fileS < byte_EB)) {
			final double pb = (double) fileS / byte_PB;
			return FileUtils.formatNumber(pb) + " Pb";
		} else if (fileS >= byte_EB) {
			final double eb = (double) fileS / byte_EB;
			return FileUtils.formatNumber(eb) + " Eb";
		} else {
			return "???";
		}
	}

	/**
	 * 文件读取操作（根据制定编码）
	 */
	public static String readFile(final String filePath, final String charsetName) {
		FileInputStream fis = null;
		String fileContent = "";
		try {
			fis = new FileInputStream(filePath);
			// The buffer is sized from available() and filled by a single read call.
			final byte[] buffer = new byte[fis.available()];
			fis.read(buffer);
			fileContent = EncodingUtils.getString(buffer, charsetName);
		} catch (final Exception e) {
			// Any failure, including a missing file, is rethrown unchecked, and the stream is
			// still closed in finally.
			throw new RuntimeException(e);
		} finally {
			FileUtils.close(fis);
		}
		return fileContent;
	}

	/**
	 * 创建目录
	 */
	public static void createDirectory(final String path) {
		final File file = new File(path);
		if (!file.exists()) {
			// mkdirs also creates missing parent directories, and its boolean result is ignored.
			file.mkdirs();
		}
	}
}
