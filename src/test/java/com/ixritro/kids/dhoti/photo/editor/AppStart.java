/*
 * Starts ContentServer, resolves this package's launch intent and builds that activity through
 * setup(). It then lets the main looper run 2.5 seconds of simulated time and builds whatever
 * activity the first screen started, printing each screen's simple class name as it is built.
 */
package com.ixritro.kids.dhoti.photo.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ContentServer;

/**
 * The app's start (not part of the test run): the server stand-in comes up, the manifest's launcher
 * activity starts, and each screen reached is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        ContentServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = show(launch);
        // Advancing the clock runs work the first screen posted with a delay of up to 2500 ms. If
        // nothing was started by then, getNextStartedActivity returns null and show fails on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        show(shadowOf(screen).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static Activity show(Intent intent) throws Exception {
        // The intent must name a component, since the activity class is loaded from that name.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Screen reached: " + type.getSimpleName());
        return activity;
    }
}
