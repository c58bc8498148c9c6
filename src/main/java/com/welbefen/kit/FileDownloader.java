/*
 * Downloads one URL over HttpURLConnection into a file under saveDir and reports through the
 * nested listener interface. download checks the storage state, then downloadFile runs
 * prepareDownload, transferData and closeStreams in that order. prepareDownload opens the
 * connection, settles the file name, creates the target file, reports a FilePO, and leaves both
 * streams in fields for the next two steps. All per-download state lives in fields (fileName,
 * totalSize, progressKnown, lastProgress, downloadedBytes, the streams), so two downloads running
 * on one instance would share it.
 */
package com.welbefen.kit;

import android.os.Environment;

import com.welbefen.kit.internal.common.bean.FilePO;
import com.welbefen.kit.internal.core.downloader.DownloadException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class FileDownloader {

    private File saveDir;
    private String fileName;
    private File targetFile;
    /**
     * Inside this class the name resolves to the nested FileDownloader.DownloadListener2, which
     * shadows the package-level interface. That is why onProgress takes a long and a flag here.
     */
    private DownloadListener2 listener;
    /**
     * Holds the Content-Length when the server sends a positive one, and 0 otherwise.
     */
    private long totalSize;
    private long lastProgress;
    private long downloadedBytes;
    private InputStream inputStream;
    private FileOutputStream outputStream;
    /**
     * Tells calcProgress, and the listener, whether progress is a percentage or a raw byte count.
     */
    private boolean progressKnown = true;

    /**
     * @param saveDir  文件保存的目录路径
     * @param fileName 文件名
     * @param listener 下载进度，下载状态的监听器
     */
    public FileDownloader(File saveDir, String fileName, DownloadListener2 listener) {

        this.saveDir = saveDir;
        this.fileName = fileName;
        this.listener = listener;
    }

    /**
     * Forwards a value only when it differs from the last one sent, so the many 1 KB reads that
     * fall within one percent produce a single callback.
     */
    private void notifyProgress(long progress) {

        if (listener != null && hasProgressChanged(progress)) {
            listener.onProgress(progress, progressKnown);
        }
    }

    private void transferData() throws IOException {

        byte[] buffer = new byte[1024];
        int length = -1;
        // Starting lastProgress at -1 makes the first computed value, even 0, count as a change.
        lastProgress = -1L;
        downloadedBytes = 0L;

        while ((length = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, length);
            downloadedBytes += length;
            this.notifyProgress(this.calcProgress(downloadedBytes));
        }

        // The loop ends only when read returns -1, so onComplete gets the target file after the
        // last write but before closeStreams flushes and closes it.
        if (length == -1) listener.onComplete(targetFile);
    }

    private void closeStreams() throws IOException {

        // Flushing before close pushes any buffered bytes into the file. This runs only when
        // transferData returned without throwing.
        outputStream.flush();
        outputStream.close();
        inputStream.close();
    }

    private boolean isSdCardMounted() {

        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Falls back to version 1.0.0 when the app version name is null or empty.
     */
    private void setUserAgent(final HttpURLConnection conn) {

        String version = MXKit.getInstance().getAppVersionName();
        if (version == null || "".equals(version)) {
            conn.setRequestProperty("User-Agent", "WelbefenMessenger/1.0.0");
        } else {
            conn.setRequestProperty("User-Agent", "WelbefenMessenger/"
                    + version);
        }
    }

    private boolean hasProgressChanged(long newProgress) {

        if (lastProgress != newProgress) {
            lastProgress = newProgress;
            return true;
        }

        return false;
    }

    /**
     * With a known size the result is a truncated percentage: 512 of 2048 bytes gives 512*100/2048
     * = 25. Without one, totalSize is 0, so the result is simply the byte count so far.
     */
    private long calcProgress(long downloadedBytes) {

        if (progressKnown) {
            return (long) (downloadedBytes * 100d / totalSize);
        } else {
            return totalSize + downloadedBytes;
        }
    }

    /**
     * 根据url，cookie，下载文件
     */
    private void downloadFile(String url, String cookie) throws IOException {

        prepareDownload(url, cookie);
        transferData();
        closeStreams();
    }

    private boolean isResponseOk(HttpURLConnection conn) throws IOException {

        // Only 200 passes; any other code makes prepareDownload throw an IOException with no
        // message.
        return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
    }

    /**
     * 下载准备
     */
    private void prepareDownload(String url, String cookie) throws IOException {
        HttpURLConnection conn = openConnection2(url, cookie);
        if (isResponseOk(conn)) {
            // For example, a Content-Type of "text/html;charset=GBK" yields "GBK". The marker must
            // have no space after the semicolon, otherwise UTF-8 is kept.
            String charset = "UTF-8";
            String type = conn.getContentType();
            if (type != null && !"".equals(type) && type.indexOf(";charset=") != -1) {
                charset = type.substring(type.indexOf(";charset=") + ";charset=".length());
            }

            // A name given to the constructor is kept as is; only a null or empty one is taken
            // from the response.
            if (fileName == null || "".equals(fileName)) {
                String dis = conn.getHeaderField("Content-disposition");
                if (dis != null && !"".equals(dis) && dis.indexOf("filename=") != -1) {
                    // Example: attachment; filename="r%C3%A9sum%C3%A9.pdf" loses its quotes, the
                    // text after filename= is taken, and URL decoding with UTF-8 turns it into
                    // "résumé.pdf". Anything after the name in the header, such as a further
                    // parameter, stays part of it.
                    dis = dis.replaceAll("\"", "");
                    dis = dis.substring(dis.indexOf("filename=") + "filename=".length());
                    // The header's characters are turned back into raw bytes as ISO-8859-1 and
                    // re-read in the response charset. A header whose UTF-8 bytes arrive as
                    // Latin-1 characters therefore becomes the intended text.
                    fileName = new String(dis.getBytes("ISO-8859-1"), charset);
                    fileName = URLDecoder.decode(fileName, charset);
                    // Keeps only the last path component, so "dir/../x" becomes "x". The names "."
                    // and ".." are cleared and then replaced just below.
                    fileName = new File(fileName).getName();
                    if (".".equals(fileName) || "..".equals(fileName)) {
                        fileName = "";
                    }
                }

                if (fileName == null || "".equals(fileName)) {
                    // When neither the caller nor the header gives a name, the current time in
                    // milliseconds is used, with no extension.
                    fileName = "" + System.currentTimeMillis();
                }
            }

            // The catalog comes from the name's extension, not from the response's Content-Type.
            // For example, "a.png" is guessed as image/png and gives "image". A null or unmatched
            // type leaves "unknown".
            String content_type = URLConnection.guessContentTypeFromName(fileName);
            String catalog = "unknown";
            if (!(content_type == null || "".equals(content_type))) {
                if (content_type.startsWith("image/")) {
                    catalog = "image";
                } else if (content_type.equals("application/msword")
                        || content_type.equals("application/vnd.ms-excel")
                        || content_type.equals("application/vnd.ms-powerpoint")
                        || content_type
                        .equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")
                        || content_type
                        .equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
                        || content_type
                        .equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")
                        || content_type.equals("application/pdf")) {
                    catalog = "doc";
                } else if (content_type.equals("video/quicktime")
                        || content_type.equals("application/vnd.rn-realmedia")
                        || content_type.equals("video/x-msvideo")
                        || content_type.equals("video/x-dv")
                        || content_type.equals("application/x-dvi")
                        || content_type.equals("video/mp4")
                        || content_type.equals("video/mpeg")
                        || content_type.equals("application/mp4")
                        || content_type.equals("video/vnd.objectvideo")) {
                    catalog = "video";
                } else if (content_type.startsWith("audio/")) {
                    catalog = "audio";
                } else if (content_type.equals("application/zip")) {
                    catalog = "zip";
                } else if (content_type.equals("text/plain")) {
                    catalog = "txt";
                }
            }

            // Making the name unique before building targetFile keeps an existing file in saveDir
            // from being overwritten.
            fileName = uniqueFileName(fileName);
            targetFile = new File(saveDir, fileName);
            // Because the name is already unique, the delete branch is normally skipped and
            // createNewFile makes an empty file. The FileOutputStream opened below creates or
            // truncates it either way.
            if (targetFile.exists()) {
                targetFile.delete();
            } else {
                targetFile.createNewFile();
            }

            // getContentLength gives -1 when the length is unknown or larger than an int can hold.
            // Both that and 0 switch progress to byte counts with totalSize reset to 0.
            totalSize = conn.getContentLength();
            if (totalSize > 0L) {
                progressKnown = true;
            } else {
                totalSize = 0;
                progressKnown = false;
            }

            FilePO filePO = new FilePO();
            filePO.setCatalog(catalog);
            filePO.setDownload_url(url);
            filePO.setName(fileName);
            filePO.setContent_type(content_type);
            filePO.setDownload_at(System.currentTimeMillis());
            // onFileInfo fires before any body data is read, carrying the final unique name and
            // the guessed type.
            listener.onFileInfo(filePO);

            // Both streams are kept in fields for transferData and closeStreams.
            inputStream = conn.getInputStream();
            outputStream = new FileOutputStream(targetFile);
        } else throw new IOException();
    }

    /**
     * The connection is only created here; it connects when isResponseOk asks for the response
     * code. For https URLs it installs a TLS socket factory built from DefaultTrustManager as
     * HttpsURLConnection's default for the whole process. Any failure in that step only prints a
     * stack trace, and the request goes on.
     */
    private HttpURLConnection openConnection2(String url, String cookie) throws IOException {

        URL URLUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) URLUrl.openConnection();

        if (cookie != null && !"".equals(cookie)) {
            connection.setRequestProperty("Cookie", cookie);
        }

        if (url.startsWith("https")) {
            try {
                TrustManager[] tm = new TrustManager[]{new DefaultTrustManager()};
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, tm, null);
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.setUserAgent(connection);

        return connection;
    }

    /**
     * Inserts "(1)" before the last dot and retries recursively until the name is free. If "a.txt"
     * and "a(1).txt" both exist, the result is "a(1)(1).txt". A name without a dot gets "(1)" at
     * the end, and ".cfg" becomes "(1).cfg".
     */
    private String uniqueFileName(String name) {

        File tdir = new File(this.saveDir, name);
        if (tdir.exists()) {
            String base = name;
            String suffix = "";
            if (name.lastIndexOf(".") != -1) {
                base = name.substring(0, name.lastIndexOf("."));
                suffix = name.substring(name.lastIndexOf("."));
            }
            base += "(1)";
            name = uniqueFileName(base + suffix);
        }
        return name;
    }

    /**
     * 提供一个方法供外部调用，对外隐藏了除了DownloadException的其他异常
     */
    public void download(String url, String cookie) throws DownloadException {

        // Only the external storage state is checked, whatever directory saveDir names.
        if (!isSdCardMounted()) {
            throw new DownloadException(
                    "未插入SD卡，无法下载文件");
        }

        // MalformedURLException is also an IOException. Both branches print the trace and pass on
        // only the message, without the cause.
        try {
            downloadFile(url, cookie);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new DownloadException(e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            throw new DownloadException(e.getMessage());
        }
    }

    /**
     * Used by this class in place of the package-level interface of the same name. Progress, the
     * finished file and the file details arrive here, with no cancel or error callback.
     */
    public interface DownloadListener2 {
        /**
         * 当下载进度有变化时，触发方法
         *
         * @param progress 下载进度
         * @param knownLen filesize 是否已知
         */
        public void onProgress(long progress, boolean knownLen);

        /**
         * 下载完毕
         *
         * @param f 下载文件
         */
        public void onComplete(File f);

        /**
         * 下载中返回文件信息
         */
        public void onFileInfo(FilePO filePO);
    }
}
