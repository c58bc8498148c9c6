/*
 * A debug screen that shows the SDK level, the display density and the screen width and height.
 * One button is wired to an export listener and another to DebugNoOpClickListener. exportDatabase
 * copies CONVERSATION.db from the databases folder under the kit's ROM cache to the root of
 * external storage. Any file of that name already there is overwritten.
 */
package com.welbefen.kit.internal.common;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import com.welbefen.kit.DisplayUtils;
import com.welbefen.kit.MXKit;
import com.welbefen.kit.R;
import com.welbefen.kit.ui.RootActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DebugActivity extends RootActivity {
  /**
   * Copies in 1 KB chunks. Any IOException, such as a missing source file or unwritable external
   * storage, propagates to the caller.
   */
  static void exportDatabase(Context ctx) throws IOException {
    InputStream input;
    OutputStream output;
    input =
        new FileInputStream(new File(MXKit.getInstance().getKitConfiguration().getAppRomCache()
            + "/databases/" + "CONVERSATION.db"));
    output =
        new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "CONVERSATION.db"));
    byte[] buffer = new byte[1024];
    int length;
    // read returns -1 at end of stream. The > 0 test also ends the loop on 0, which
    // FileInputStream only returns for a zero-length buffer.
    while ((length = input.read(buffer)) > 0) {
      output.write(buffer, 0, length);
    }

    // make sure to flush and close your streams once you are done
    output.flush();
    output.close();
    input.close();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mx_activity_debug);
    Button exportDB = (Button) findViewById(R.id.debug_export_db);
    Button debugLogout = (Button) findViewById(R.id.debug_btn_logout);
    TextView androidVersion = (TextView) findViewById(R.id.android_version);
    TextView screenDensity = (TextView) findViewById(R.id.screen_density);
    TextView screenWidth = (TextView) findViewById(R.id.screen_width);
    TextView screenHeight = (TextView) findViewById(R.id.screen_height);
    exportDB.setOnClickListener(new DebugExportClickListener(this));
    debugLogout.setOnClickListener(new DebugNoOpClickListener(this));
    Integer version = Build.VERSION.SDK_INT;
    // The "" + concatenation turns the number into text; passing an int to setText would instead
    // be taken as a string resource id.
    androidVersion.setText("" + version);
    screenDensity.setText("" + getResources().getDisplayMetrics().density);
    int screen_width = DisplayUtils.getScreenWidth(this);
    int screen_height = DisplayUtils.getScreenHeight(this);
    screenWidth.setText("" + screen_width);
    screenHeight.setText("" + screen_height);
  }

}
