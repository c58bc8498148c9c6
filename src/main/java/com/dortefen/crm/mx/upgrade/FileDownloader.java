/*
 * Downloads one URL into a fixed file, reporting progress and completion to a DownloadListener2.
 * download checks that external storage is mounted, then fetchFile runs in order prepareOutput
 * (connect, recreate the file, open both streams), readStream (copy and notify) and closeStreams.
 * Streams, byte counts and last progress are instance fields, so an instance handles one download
 * at a time; every IOException leaves as a DownloadException with its message.
 */
package com.dortefen.crm.mx.upgrade;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * 文件下载保存器
 *
 */
public class FileDownloader {

	/** 默认以下载百分比作为进度通知文本 */
	private boolean usePercent = true;

	private DownloadListener2 listener;
	private File saveDir;
	private String fileName;
	private File outputFile;
	private FileOutputStream outputStream;
	private InputStream inputStream;

	private long downloadedBytes;
	private long totalLength;
	private long lastProgress;

	public FileDownloader(File saveDir, String fileName, DownloadListener2 listener) {
		this.saveDir = saveDir;
		this.fileName = fileName;
		this.listener = listener;
	}

	/**
	 * 读取数据流内容并保存到文件
	 * @throws IOException
	 */
	private void readStream() throws IOException {
		int bufferSize = 1024;
		byte[] buffer = new byte[bufferSize];
		int readLength;
		// Starting at -1 makes the first computed value, even 0, count as a change.
		lastProgress = -1;
		downloadedBytes = 0;
		while ((readLength = inputStream.read(buffer)) != -1) {
			outputStream.write(buffer, 0, readLength);
			downloadedBytes += readLength;
			// With a total of 2048 bytes, a first 1024-byte read gives 50 and the next gives 100.
			long current = computeProgress(downloadedBytes);
			notifyProgress(current);
		}
		
		if(readLength==-1){
			// onFinished runs on the caller's thread, before fetchFile flushes and closes the
			// streams.
			listener.onFinished(outputFile.getPath());
		}
		
	}

	/**
	 * 只要进度有变化，通知监听者
	 * @param progress
	 */
	private void notifyProgress(long progress) {
		// Only changed values reach the listener, so there is at most one call per percent step.
		if (listener != null && isProgressChanged(progress)) {
			listener.onProgress(progress);
		}
	}

	private boolean isResponseOk(HttpURLConnection conn) throws IOException {
		// Any other status, such as 206 or 404, makes prepareOutput throw an IOException with no
		// message.
		return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
	}

	private void closeStreams() throws IOException {
		outputStream.flush();
		outputStream.close();
		inputStream.close();
	}

	private void fetchFile(String url, String cookie) throws IOException{
		prepareOutput(url, cookie);

		readStream();

		closeStreams();
	}

	private boolean isProgressChanged(long progress) {
		if (lastProgress != progress) {
			lastProgress = progress;
			return true;
		}
		return false;
	}

	/**
	 * 计算当前下载进度
	 * @param downloaded 已下载字节数
	 * @return 百分比，或总长度与已下载字节数之和
	 */
	private long computeProgress(long downloaded) {
		// Truncated: 1023 of 2048 bytes gives 49, not 49.95.
		return usePercent ? (long) (downloaded * 100.0 / totalLength) : totalLength + downloaded;
	}

	/**
	 * 输出流准备
	 * @throws IOException
	 */
	private void prepareOutput(String url, String cookie) throws IOException{
		HttpURLConnection conn = createConnection(url, cookie);
		if (!isResponseOk(conn)) {
			throw new IOException();
		}
		// Either branch leaves no old content, because the FileOutputStream below creates or
		// truncates the file.
		outputFile = new File(saveDir, fileName);
		if (outputFile.exists()) {
			outputFile.delete();
		} else {
			outputFile.createNewFile();
		}
		totalLength = conn.getContentLength();
		inputStream = conn.getInputStream();

		outputStream = new FileOutputStream(outputFile);
	}

	/**
	 * 检查SD卡是否插入
	 * @return
	 */
	private boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 创建HttpUrlConnection对象
	 * @param url
	 * @return
	 * @throws IOException
	 */
	private HttpURLConnection createConnection(String url, String cookie) throws IOException {
		URL u = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) u.openConnection();

		if(cookie!=null&&!"".equals(cookie)){
			conn.setRequestProperty("Cookie", cookie);
		}

		if (url.startsWith("https")) {
			try {
				TrustManager[] tm = { new SystemTrustManager(this) };
				SSLContext sslContext = SSLContext.getInstance("TLS");
				sslContext.init(null, tm, null);
				// This sets the process-wide default HTTPS socket factory, backed by
				// SystemTrustManager; a failure is only logged and the connection is still
				// returned.
				HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return conn;
	}

	public void download(String url, String cookie) throws DownloadException {
		if(!isSdCardMounted()) { // 未插入SD卡，则抛出异常
			throw new DownloadException("未插入SD卡，无法下载更新");
		}

		try {
			fetchFile(url, cookie);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new DownloadException(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			throw new DownloadException(e.getMessage());
		}
	}

}
