package com.welbefen.kit;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * Collects kit settings; any path left null is given a default in build(), and paths the caller
 * sets are kept.
 */
public class MXKitConfiguration$Builder{
    String    serverHost         = null;
    String    pushHost           = null;
    String    grantType          = null;
    String    appRomCache        = null;
    /**
     * Only used to derive default paths; it is not copied into the configuration.
     */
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


    public MXKitConfiguration$Builder( Context context ){
        this.context = context;
    }

    private void initEmptyFieldsWithDefaultValues(){

        if(this.grantType == null){
            this.grantType = "password";
        }

        if(this.appRomCache == null){
            // Derived from the package name, e.g. a package "a.b" gives "/data/data/a.b".
            this.appRomCache = "/" + "data" + "/" + "data" + "/" + this.context.getPackageName();
        }

        if(this.sdCardCacheFolder == null){
            this.sdCardCacheFolder = "/mxkit";
        }

        // Must run before the image engine default, which is built from cacheRoot.
        if(this.cacheRoot == null){
            this.cacheRoot     = MXKitConfiguration.sdCardRoot + this.sdCardCacheFolder + "/cache";
        }

        if(this.imageEnginePath == null){
            this.imageEnginePath = this.cacheRoot + "/image_engine";
        }

        if(this.downloadFileRoot == null){
            // Unlike cacheRoot, these download and log roots end with a trailing slash.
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

        // Only the image engine folder is created here; the other roots are not created by this
        // builder.
        try {
            File file = new File( this.imageEnginePath );
            if( file.exists() && file.isDirectory() ){

            }
            else{
                // The result of mkdirs is ignored, so a failed creation passes without notice.
                file.mkdirs();
            }
        } catch ( Exception e ){
            e.printStackTrace();
            Log.e( "MXKit", e.getMessage() );

        }

    }

    public MXKitConfiguration$Builder contactOcu( boolean contactOcu ){
        this.contactOcu = contactOcu;
        return this;
    }

    public MXKitConfiguration$Builder contactCompany( boolean contactCompany ){
        this.contactCompany = contactCompany;
        return this;
    }

    public MXKitConfiguration$Builder mxMail( boolean mxMail ){
        this.mxMail = mxMail;
        return this;
    }

    public MXKitConfiguration$Builder encryptCellphone( String encryptStr ){
        this.encryptCellphone = encryptStr;
        return this;
    }

    public MXKitConfiguration$Builder debug( boolean DEBUG ){
        this.DEBUG = DEBUG;
        return this;
    }

    public MXKitConfiguration$Builder grantType( String grantType ){
        this.grantType = grantType;
        return this;
    }


    public MXKitConfiguration$Builder hostOptions( String serverHost, String pushHost  ){
        this.serverHost = serverHost;
        this.pushHost   = pushHost;

        return this;
    }

    /**
     * Should begin with "/", since it is appended directly to the SD card root.
     */
    public MXKitConfiguration$Builder sdCardCacheFolder( String sdCardCacheFolder ){
        this.sdCardCacheFolder = sdCardCacheFolder;
        return this;
    }

    /**
     * Defaults are filled into this builder itself, so a second build() keeps the values the first
     * one chose.
     */
    public MXKitConfiguration build(){
        initEmptyFieldsWithDefaultValues();
        return new MXKitConfiguration( this );
    }


    private Context context;
}
