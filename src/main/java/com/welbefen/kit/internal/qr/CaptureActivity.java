package com.welbefen.kit.internal.qr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.welbefen.kit.MXDataPlugin;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.internal.im.ConversationWebViewActivity;

/**
 * Scans a QR code: the camera takes a picture, the code in it is decoded, and the text goes to
 * the host app's scan listener; when the host leaves it to the kit, a web address is opened in
 * the kit's web view and any other text is shown.
 */
public class CaptureActivity extends Activity {

    private static final int REQUEST_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (camera.resolveActivity(getPackageManager()) == null) {
            MxKitUtils.showToastText(this, "无法打开相机", Toast.LENGTH_SHORT);
            finish();
            return;
        }
        startActivityForResult(camera, REQUEST_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null
                && data.getExtras() != null) {
            Bitmap picture = (Bitmap) data.getExtras().get("data");
            String text = picture == null ? null : decode(picture);
            if (text == null) {
                MxKitUtils.showToastText(this, "未识别到二维码", Toast.LENGTH_SHORT);
            } else {
                handleResult(text);
            }
        }
        finish();
    }

    /**
     * The text of the code in the picture, or null when it holds none.
     */
    static String decode(Bitmap picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new MultiFormatReader().decode(bitmap).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    private void handleResult(String text) {
        MXDataPlugin.MXScanListener listener = MXDataPlugin.getInstance().getMXScanListener();
        if (listener != null && listener.onScanSuccessed(this, text)) {
            return;
        }
        Uri uri = Uri.parse(text);
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            Intent intent = new Intent(this, ConversationWebViewActivity.class);
            intent.putExtra("conversation_webview_url", text);
            intent.putExtra("conversation_webview_title", text);
            startActivity(intent);
        } else {
            MxKitUtils.showToastText(this, text, Toast.LENGTH_LONG);
        }
    }
}
