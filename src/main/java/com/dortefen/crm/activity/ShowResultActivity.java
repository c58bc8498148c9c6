/*
 * Displays a result image loaded from a file path and the result_vcf text, both passed in the
 * starting intent.
 */
package com.dortefen.crm.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortefen.crm.R;

public class ShowResultActivity extends Activity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_result);
        Intent intent = getIntent();
        String imageFilePath = intent.getStringExtra("result_trimed_image");
        // The image is decoded only when a path is given; otherwise the image view keeps what the
        // layout set.
        if (!TextUtils.isEmpty(imageFilePath)) {
            ImageView imageView = (ImageView) findViewById(R.id.wuba_so_note_image);
            Bitmap bit = BitmapFactory.decodeFile(imageFilePath);
            imageView.setImageBitmap(bit);
        }
        String vcf = intent.getStringExtra("result_vcf");
        TextView tv = (TextView) findViewById(R.id.textView1);
        // The result_vcf text is shown exactly as passed, with no parsing.
        tv.setText(vcf);
    }
    
}
