package com.ericsson.engs.mobile.engsapp;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app under Robolectric, its host here, as a phone starts it, and prints each
 * screen that the app reaches. Not a test; README's start command runs it.
 */
public class AppStart {

    private static String userName;

    public static void main(String[] args) {
        userName = args.length > 0 && !args[0].trim().isEmpty() ? args[0].trim() : null;
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {

        @Test
        public void start() throws Exception {
            // The Application that the manifest names is already created by the host.
            AppRunner.startRequestedServices();
            Activity activity = AppRunner.launch(AppRunner.launcherIntent());
            print(activity);
        }

        private static void print(Activity activity) {
            System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
            System.out.println(AppRunner.screenText(activity));
        }
    }
}
