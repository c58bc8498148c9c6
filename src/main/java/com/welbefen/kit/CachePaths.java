/*
 * Resolves the kit's storage directories as absolute path strings. The voice directory comes from
 * the Context given to init(). The video, thumbnail and image cache directories sit under the
 * cache root of MXKit's kit configuration and are created on first request.
 */
package com.welbefen.kit;

import android.content.Context;

import java.io.File;

public class CachePaths {
    
    /**
     * Set by init(); until then getVoiceDir() returns null.
     */
    private static Context mContext = null;

    public static void init(Context ctx){
        mContext = ctx;
    }

    public static String getVoiceDir(){
        if(mContext != null) {
            // getDir with MODE_PRIVATE returns an app-private directory, which Android creates if
            // it is absent.
            File voiceDir = mContext.getDir("voice",
                    Context.MODE_PRIVATE);
            return voiceDir.getAbsolutePath();
        }else{
            return null;
        }
    }

    public static String getVideoCacheDir(){
        File videoCacheDir = new File(
                MXKit.getInstance().getKitConfiguration().getCacheRoot()+ File.separator + "videoCache");

        // Created only when missing, so repeated calls reuse the same directory.
        if (!videoCacheDir.exists()) {
            videoCacheDir.mkdirs();
        }
        return videoCacheDir.getAbsolutePath();
    }

    public static String getVideoThumbnailDir(){
        File videoThumbnailDir = new File(
                MXKit.getInstance().getKitConfiguration().getCacheRoot()+ File.separator + "videoThumbail");

        if (!videoThumbnailDir.exists()) {
            videoThumbnailDir.mkdirs();
        }
        return videoThumbnailDir.getAbsolutePath();
    }

    public static String getImageCacheDir(){
        File imageCacheDir = new File(
                MXKit.getInstance().getKitConfiguration().getCacheRoot() + File.separator+ "imageCache");

        if (!imageCacheDir.exists()) {
            imageCacheDir.mkdirs();
        }
        return imageCacheDir.getAbsolutePath();
    }

    /**
     * Both names are plain file names resolved against getVoiceDir(), so the rename stays inside
     * the voice directory; the result is File.renameTo's success flag.
     */
    public static boolean renameVoiceFile(String oldFileName,String newFileName){
        return new File(CachePaths.getVoiceDir(), oldFileName
        ).renameTo(new File(CachePaths.getVoiceDir(), newFileName));
    }
}
