/*
 * Static helpers for images on the device: resolving a gallery result to a file path, naming new
 * photo files, and shrinking a photo into a smaller JPEG. compressImage ties the sampling steps
 * together. decodeSampledBitmap reads the bounds first, calculateInSampleSize picks an integer
 * shrink factor for a 480 by 800 target, and the image is decoded at that factor. The result is
 * written at quality 60 into a fixed subfolder of the public Pictures folder.
 */
package com.dortefen.crm.so.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.MediaColumns;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class BitmapUtil {
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;

        int inSampleSize = 1;
        // For a 4000x3000 image against 480x800, the height ratio 3000/800 rounds to 4 and the
        // width ratio 4000/480 rounds to 8, so the factor is 4. An image within both targets keeps
        // factor 1.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际高度和目标高度的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            // 计算宽度比率和目标宽度
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择最小的比率作为inSampleSize的值，这样可以保证最终图片的宽度和高度
            // 一定都会大于等于目标的宽度和高度
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(String filePath) {
        // 初始化一个inJustDecodeBounds设置为true的BitmapFactory.Options来获取图片的尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(filePath, options);

        // 获取 inSampleSize的值
        options.inSampleSize = calculateInSampleSize(options, 480, 800);

        // 用获取到inSampleSize的值再次解析图片
        options.inJustDecodeBounds = false;
        // BitmapFactory returns null if the file cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        return bitmap;
    }

    public static File getPictureDir() {
        // Creates the folder if it is missing and returns it either way.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getFolderName());
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static String getPathFromIntent(Context context, Intent data) {
        String img_path = "";
        String[] proj = { MediaColumns.DATA };
        // Asks the content URI for its file path column. On API 19 and up, a null value there
        // triggers a second lookup by media id.
        Cursor cusor = context.getContentResolver().query(data.getData(), proj,
                null, null, null);
        if (cusor.moveToFirst()) {
            img_path = cusor.getString(cusor
                    .getColumnIndexOrThrow(MediaColumns.DATA));
            if (img_path == null && Build.VERSION.SDK_INT >= 19) {
                String wholeID = getDocumentId(data.getData());
                // Split at colon, use second item in the array
                String id = wholeID.split(":")[1];
                String[] column = { MediaColumns.DATA };
                // where id is equal to
                String sel = MediaColumns._ID + "=?";
                Cursor c = context
                        .getContentResolver()
                        .query(Media.EXTERNAL_CONTENT_URI,
                                column, sel, new String[] { id }, null);

                int columnIndex = c.getColumnIndex(column[0]);
                if (c.moveToFirst()) {
                    img_path = c.getString(columnIndex);
                }
                c.close();
            }
        }
        cusor.close();
        return img_path;
    }

    public static String getDocumentId(Uri documentUri) {
        final List<String> paths = documentUri.getPathSegments();
        // Expects a path whose first segment is "document" followed by an id. Anything shorter, or
        // with another first segment, is rejected with IllegalArgumentException.
        if (paths.size() < 2) {
            throw new IllegalArgumentException("Not a document: " + documentUri);
        }
        if (!"document".equals(paths.get(0))) {
            throw new IllegalArgumentException("Not a document: " + documentUri);
        }
        return paths.get(1);
    }

    public static String getFolderName() {
        return "wubamis";
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    public static String createImagePath() {
        DateFormat dateFormat = new DateFormat();
        // The name comes from the current time to the second, so two calls within the same second
        // return the same path.
        String date = dateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)).toString();
        String imageFileName = date + ".jpg";
        File file = new File("/sdcard/myImage/");
        // 创建目录
        file.mkdirs();
        // Only the directory is created; the returned path names a file that does not exist yet.
        String imagePath = "/sdcard/myImage/" + imageFileName;

        return imagePath;
    }

    public static String compressImage(String filePath) {
        try {
            File tempFile = new File(filePath);
            Bitmap bm = decodeSampledBitmap(filePath);
            // The output goes into the Pictures folder with a small_ prefix and overwrites any
            // earlier file of the same name.
            File temp = new File(getPictureDir(), "small_" + tempFile.getName());
            FileOutputStream bos = new FileOutputStream(temp);
            try {
                bm.compress(Bitmap.CompressFormat.JPEG, 60, bos); //压缩质量
            } finally {
                bos.close();
            }
            return temp.getAbsolutePath();
        }catch (Exception e){
            Log.e("BitmapUtil", "error", e);
        }
        // Any failure, including a null bitmap from an unreadable file, falls back to the original
        // path.
        return filePath;
    }
}
