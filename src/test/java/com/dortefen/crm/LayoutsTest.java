package com.dortefen.crm;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;

import com.dortefen.crm.mx.activity.GesturePasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Every layout of the app and the kit inflates, with the views of the classes it names. The
 * context is the gesture screen (of a signed-in user), whose lock view takes that activity as its context.
 * The download notifications' bars show the percentage they are given.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        CrmServer server = new CrmServer();
        server.startKitSignedIn();
        Activity activity = Robolectric.buildActivity(GesturePasswordActivity.class).create().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<String>();
        for (Field layout : R.layout.class.getFields()) {
            try {
                inflater.inflate(layout.getInt(null), new FrameLayout(activity), false);
            } catch (RuntimeException e) {
                failed.add(layout.getName() + ": " + e);
            }
        }
        server.stop();
        assertEquals(new ArrayList<String>(), failed);
    }

    @Test
    public void downloadNotificationBarsShowTheirPercentage() {
        int[][] bars = { { R.layout.mx_apk_download_notification, R.id.pb_download },
                { R.layout.upgrade_notification, R.id.pb_download }, { R.layout.download_notification_layout, R.id.progressbar } };
        for (int[] bar : bars) {
            RemoteViews views = new RemoteViews(RuntimeEnvironment.getApplication().getPackageName(), bar[0]);
            views.setProgressBar(bar[1], 100, 40, false);
            ProgressBar shown = (ProgressBar) views.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication())).findViewById(bar[1]);
            assertEquals(false, shown.isIndeterminate());
            assertEquals(40, shown.getProgress());
        }
    }
}
