package com.dortefen.crm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start command (README): runs the program in Robolectric as Android would, the manifest's
 * application, then its launcher activity, then each activity that the showing one starts,
 * printing each screen's activity name and the texts it shows. The stand-in server (stubs/server)
 * starts first, in the same JVM.
 */
public class AppStart {

    private static final String LAUNCHER = "com.dortefen.crm.mx.SplashActivity";

    @Test
    public void start() throws Exception {
        for (String name : new String[] {"com.dortefen.crm.MisApplication", LAUNCHER}) {
            try {
                Class.forName(name, false, AppStart.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                System.out.println(name + " is still out of the build (see README)");
                return;
            }
        }
        standin.StandIn.start();
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        assertTrue(result.wasSuccessful());
    }

    /** The run itself, in Robolectric with the manifest's application. */
    @RunWith(RobolectricTestRunner.class)
    public static class Run {

        @Test
        public void run() throws Exception {
            CrmServer.appInFront(); // a device lists the app's task in front, so the app shows its messages
            Class<?> screen = Class.forName(LAUNCHER);
            Intent intent = null;
            for (int shown = 0; shown < 8; shown++) {
                Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                System.out.println("== " + activity.getClass().getName());
                printTexts(activity.getWindow().getDecorView());
                intent = shadowOf(activity).getNextStartedActivity();
                if (intent == null || intent.getComponent() == null) {
                    return;
                }
                screen = Class.forName(intent.getComponent().getClassName());
            }
        }

        private static void printTexts(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("   " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}
