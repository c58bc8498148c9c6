/*
 * Holds the kit's settings: server and push hosts, grant type, storage paths, feature flags, a
 * debug flag and fixed network constants. Callers set optional values through the chained setters
 * of the nested Builder. build() fills every unset value that has a default, using the external
 * storage root and the app package name, and creates the image engine directory. It then copies
 * the Builder's fields into a new configuration. Static fields sdCardRoot and cameraRoot are
 * computed once from Environment when the class initializes.
 */
package com.welbefen.kit;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * Immutable snapshot of the kit settings, built only through MXKitConfiguration.Builder, which
 * fills every null path with a default before this constructor runs.
 */
public class MXKitConfiguration {

    /**
     * Fixed values shared by every instance and returned unchanged by the getters; the Builder has
     * no way to override them.
     */
    private final static int         buffSize            = 8192;
    private final static int         connTimeout         = 30000;
    private final static int         soTimeout           = 30000;
    private final static boolean     supportRedirect     = true;
    private final static String      mailAttServlet      = "/minyou/mails/attachments/";
    /**
     * Evaluated once at class initialization as the public DCIM directory's absolute path plus the
     * separator and "CAMERA".
     */
    private final static String      cameraRoot          = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DCIM ).getAbsolutePath()
                                                                     + File.separator + "CAMERA";
    /**
     * Package-visible so the Builder can prefix its default paths with it; computed once at class
     * initialization.
     */
    final static String              sdCardRoot          = Environment.getExternalStorageDirectory().getAbsolutePath();


    /**
     * Set only by the constructor and never reassigned afterwards. serverHost, pushHost and
     * encryptCellphone get no default, so they stay null unless the Builder set them.
     */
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
     * Copies the Builder's fields without checking them. Only the Builder's sdCardCacheFolder and
     * context are left behind.
     */
    MXKitConfiguration(Builder builder){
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
     * Returns the static root, the same for every instance.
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

    /**
     * Most fields are package-visible so the outer constructor can read them directly.
     * sdCardCacheFolder is private because it only feeds the default paths.
     */
    public static class Builder{
        String    serverHost         = null;
        String    pushHost           = null;
        String    grantType          = null;
        String    appRomCache        = null;
        private   String    sdCardCacheFolder  = null;
        String    cacheRoot          = null;
        String    imageEnginePath    = null;
        String    downloadFileRoot   = null;
        String    downloadApkRoot    = null;
        String    mailDownloadRoot   = null;
        String    crashLogRoot       = null;

        boolean   contactOcu         = true;
        boolean   contactCompany     = true;
        boolean   mxMail             = false;

        String    encryptCellphone   = null;

        boolean   DEBUG              = false;


        /**
         * The context is kept for initEmptyFieldsWithDefaultValues, which calls getPackageName on
         * it when appRomCache is unset.
         */
        public Builder( Context context ){
            this.context = context;
        }

        /**
         * Order matters here: sdCardCacheFolder is defaulted before the paths that append it, and
         * cacheRoot before imageEnginePath. For example, with sdCardRoot "/sd" and nothing set,
         * cacheRoot is "/sd/mxkit/cache" and imageEnginePath is "/sd/mxkit/cache/image_engine".
         */
        private void initEmptyFieldsWithDefaultValues(){

            if(this.grantType == null){
                this.grantType = "password";
            }

            if(this.appRomCache == null){
                // For a package "a.b" this yields "/data/data/a.b".
                this.appRomCache = "/" + "data" + "/" + "data" + "/" + this.context.getPackageName();
            }

            if(this.sdCardCacheFolder == null){
                this.sdCardCacheFolder = "/mxkit";
            }

            if(this.cacheRoot == null){
                this.cacheRoot     = MXKitConfiguration.sdCardRoot + this.sdCardCacheFolder + "/cache";
            }

            if(this.imageEnginePath == null){
                // Built from the final cacheRoot, so it follows whatever cacheRoot holds at this
                // point.
                this.imageEnginePath = this.cacheRoot + "/image_engine";
            }

            if(this.downloadFileRoot == null){
                // The download, install, mail and crash paths end with "/", unlike cacheRoot and
                // imageEnginePath.
                this.downloadFileRoot = MXKitConfiguration.sdCardRoot + this.sdCardCacheFolder + "/download/";
            }

            if(this.downloadApkRoot == null){
                this.downloadApkRoot = MXKitConfiguration.sdCardRoot + this.sdCardCacheFolder + "/install/";
            }

            if(this.mailDownloadRoot == null){
                this.mailDownloadRoot = MXKitConfiguration.sdCardRoot + this.sdCardCacheFolder + "/mail_download/";
            }

            if(this.crashLogRoot == null){
                this.crashLogRoot = MXKitConfiguration.sdCardRoot + this.sdCardCacheFolder + "/crash_log/";
            }

            // Only the image engine directory is created here; the other paths are not touched.
            // Any exception is printed and logged under the tag "MXKit", and build still returns a
            // configuration.
            try {
                File file = new File( this.imageEnginePath );
                if( file.exists() && file.isDirectory() ){

                }
                else{
                    file.mkdirs();
                }
            } catch ( Exception e ){
                e.printStackTrace();
                Log.e( "MXKit", e.getMessage() );

            }

        }

        /**
         * Each setter returns this for chaining. Values must be set before build(), which copies
         * them.
         */
        public Builder contactOcu( boolean contactOcu ){
            this.contactOcu = contactOcu;
            return this;
        }

        public Builder contactCompany( boolean contactCompany ){
            this.contactCompany = contactCompany;
            return this;
        }

        public Builder mxMail( boolean mxMail ){
            this.mxMail = mxMail;
            return this;
        }

        /**
         * Has no default, so the configuration holds null unless this is called.
         */
        public Builder encryptCellphone( String encryptStr ){
            this.encryptCellphone = encryptStr;
            return this;
        }

        public Builder debug( boolean DEBUG ){
            this.DEBUG = DEBUG;
            return this;
        }

        /**
         * Passing null leaves the field unset, so build() falls back to "password".
         */
        public Builder grantType( String grantType ){
            this.grantType = grantType;
            return this;
        }


        /**
         * Both hosts are set together and have no default.
         */
        public Builder hostOptions( String serverHost, String pushHost  ){
            this.serverHost = serverHost;
            this.pushHost   = pushHost;

            return this;
        }

        /**
         * Appended to sdCardRoot as given, so a value "/x" yields "/sd/x/cache" for a root of
         * "/sd". It affects only paths still null at build time, and null falls back to "/mxkit".
         */
        public Builder sdCardCacheFolder( String sdCardCacheFolder ){
            this.sdCardCacheFolder = sdCardCacheFolder;
            return this;
        }

        /**
         * Defaults are written into this Builder's own fields, so a later build() reuses them, and
         * each call retries creating the image engine directory.
         */
        public MXKitConfiguration build(){
            initEmptyFieldsWithDefaultValues();
            return new MXKitConfiguration( this );
        }


        private Context context;
    }
}
