package com.welbefen.kit;

import android.os.Environment;

import java.io.File;

/**
 * Immutable snapshot of the kit settings, built only through MXKitConfiguration$Builder, which
 * fills every null path with a default before this constructor runs.
 */
public class MXKitConfiguration {

    /**
     * Network and path constants shared by every instance; the builder cannot override them.
     */
    private final static int         buffSize            = 8192;
    /**
     * Both timeouts are in milliseconds, so 30000 is thirty seconds.
     */
    private final static int         connTimeout         = 30000;
    private final static int         soTimeout           = 30000;
    private final static boolean     supportRedirect     = true;
    private final static String      mailAttServlet      = "/minyou/mails/attachments/";
    /**
     * Computed once when the class loads, from the public DCIM folder, giving a path such as
     * ".../DCIM/CAMERA".
     */
    private final static String      cameraRoot          = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DCIM ).getAbsolutePath()
                                                                     + File.separator + "CAMERA";
    /**
     * Package-private so the builder can derive its default cache paths from the same root;
     * evaluated once at class load.
     */
    final static String              sdCardRoot          = Environment.getExternalStorageDirectory().getAbsolutePath();


    private String serverHost         = null;
    private String pushHost           = null;
    private String grantType          = null;
    private String appRomCache        = null;
    private String cacheRoot          = null;
    private String imageEnginePath    = null;
    private String downloadFileRoot   = null;
    private String downloadApkRoot    = null;
    private String mailDownloadRoot   = null;
    private String crashLogRoot       = null;

    private boolean contactOcu        = true;
    private boolean contactCompany    = true;
    private boolean mxMail            = false;

    private String  encryptCellphone  = null;

    private boolean DEBUG             = false;

    /**
     * Copies the builder's values as they stand after its defaults were applied, so later builder
     * changes do not reach this object.
     */
    MXKitConfiguration(MXKitConfiguration$Builder builder){
        this.serverHost             = builder.serverHost;
        this.pushHost               = builder.pushHost;
        this.grantType              = builder.grantType;
        this.appRomCache            = builder.appRomCache;
        this.cacheRoot              = builder.cacheRoot;
        this.imageEnginePath        = builder.imageEnginePath;
        this.downloadFileRoot       = builder.downloadFileRoot;
        this.downloadApkRoot        = builder.downloadApkRoot;
        this.mailDownloadRoot       = builder.mailDownloadRoot;
        this.crashLogRoot           = builder.crashLogRoot;
        this.contactOcu             = builder.contactOcu;
        this.contactCompany         = builder.contactCompany;
        this.mxMail                 = builder.mxMail;
        this.encryptCellphone       = builder.encryptCellphone;
        this.DEBUG                  = builder.DEBUG;
    }

    public boolean isDebug(){
        return this.DEBUG;
    }

    public boolean isContactOcu() {
        return contactOcu;
    }

    public boolean isContactCompany() {
        return contactCompany;
    }

    public boolean isMxMail() {
        return this.mxMail;
    }

    public String getEncryptCellphone() {
        return this.encryptCellphone;
    }

    public String getServerHost(){
        return serverHost;
    }

    public String getPushHost() { return pushHost; }

    public String getGrantType() {
        return this.grantType;
    }

    public String getAppRomCache() {
        return this.appRomCache;
    }

    public String getCacheRoot() {
        return this.cacheRoot;
    }

    /**
     * The same value for every instance, since the root is static.
     */
    public String getSdCardRoot() {
        return sdCardRoot;
    }

    public String getCameraroot() {
        return cameraRoot;
    }

    public String getImageEnginePath() {
        return imageEnginePath;
    }

    public String getDownloadFileRoot() {
        return downloadFileRoot;
    }

    public String getDownloadApkRoot() {
        return downloadApkRoot;
    }

    public String getMailDownloadRoot() {
        return mailDownloadRoot;
    }

    public String getCrashLogRoot() {
        return crashLogRoot;
    }

    /**
     * Returned in milliseconds.
     */
    public int getConntimeout() {
        return connTimeout;
    }

    public int getSotimeout() {
        return soTimeout;
    }

    public int getBuffsize() {
        return buffSize;
    }

    public boolean isSupportredirect() {
        return supportRedirect;
    }

    public String getMailattservlet() {
        return mailAttServlet;
    }
}
