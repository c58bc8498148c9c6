package com.welbefen.kit.internal.common.view.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.welbefen.kit.CropExtras;
import com.welbefen.kit.PhotoCropper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the image given as the intent's data to the requested aspect ratio (the middle part of
 * the image) and size limit, and writes it as a JPEG to the EXTRA_OUTPUT uri; the result carries
 * that uri, or {@link PhotoCropper#RESULT_ERROR} with the error.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getData();
        Uri output = (Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            Bitmap image = readBitmap(source);
            Bitmap cropped = crop(image, intent.getIntExtra(CropExtras.EXTRA_ASPECT_X, 0),
                    intent.getIntExtra(CropExtras.EXTRA_ASPECT_Y, 0),
                    intent.getIntExtra(CropExtras.EXTRA_MAX_X, 0),
                    intent.getIntExtra(CropExtras.EXTRA_MAX_Y, 0));
            OutputStream out = getContentResolver().openOutputStream(output);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            Intent result = new Intent();
            result.putExtra(MediaStore.EXTRA_OUTPUT, output);
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            Intent result = new Intent();
            result.putExtra(CropExtras.ERROR, e);
            setResult(PhotoCropper.RESULT_ERROR, result);
        }
        finish();
    }

    private Bitmap readBitmap(Uri source) throws IOException {
        InputStream in = getContentResolver().openInputStream(source);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not an image: " + source);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    /**
     * Cuts the middle part of the aspect ratio aspectX:aspectY out of the image (the whole image
     * when no ratio is given), then scales it down to fit maxX by maxY (when given).
     */
    static Bitmap crop(Bitmap image, int aspectX, int aspectY, int maxX, int maxY) {
        int width = image.getWidth();
        int height = image.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            if ((long) width * aspectY > (long) height * aspectX) {
                width = (int) ((long) height * aspectX / aspectY);
            } else {
                height = (int) ((long) width * aspectY / aspectX);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2,
                (image.getHeight() - height) / 2, width, height);
        if (maxX > 0 && maxY > 0 && (width > maxX || height > maxY)) {
            float scale = Math.min((float) maxX / width, (float) maxY / height);
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
        }
        return cropped;
    }
}
