package com.ericsson.engs.mobile.engsapp;

import android.app.Activity;
import android.content.Intent;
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

    public static void main(String[] args) {
        // A system property reaches the test class, which Robolectric loads again in its own class loader.
        System.setProperty("app.user", args.length > 0 ? args[0].trim() : "");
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
            String userName = System.getProperty("app.user", "");
            if (userName.isEmpty()) {
                print(AppRunner.launch(AppRunner.launcherIntent()));
                return;
            }
            AppRunner.startServer();
            Intent next = AppRunner.login(userName);
            while (next != null) {
                Activity activity = AppRunner.launch(next);
                // Lets the screen's own fetches finish before it is printed.
                AppRunner.settle(() -> false, 5);
                print(activity);
                next = AppRunner.nextStartedActivity(0);
            }
        }

        private static void print(Activity activity) {
            System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
            System.out.println(AppRunner.screenText(activity));
        }
    }
}
