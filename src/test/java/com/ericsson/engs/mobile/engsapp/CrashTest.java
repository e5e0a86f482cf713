/*
 * Checks the crash path: an uncaught exception on any thread should start the crash screen, which
 * shows the message, sends an error log to the server, offers a mail report and returns to the
 * dashboard. withoutProcessExit stops the handler's process exit from ending the test JVM while
 * the thread runs.
 */
package com.ericsson.engs.mobile.engsapp;

import android.content.Intent;

import com.ericsson.engs.mobile.engsapp.activity.CrashActivity;
import com.ericsson.engs.mobile.engsapp.activity.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        AppRunner.newProcess();
        server = AppRunner.startServer();
    }

    @Test
    public void anUncaughtExceptionOpensTheCrashScreenWhichReportsIt() throws Exception {
        // A signed-in dashboard is open when the exception is thrown, so the crash screen has
        // somewhere to return to.
        AppRunner.launch(AppRunner.login("both.user"));

        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom on a screen");
        });
        // The thread is joined inside the guard, so the handler has finished before the previous
        // security manager is restored.
        withoutProcessExit(() -> {
            thread.start();
            thread.join();
        });

        Intent crash = AppRunner.nextStartedActivity(5);
        assertEquals(CrashActivity.class.getName(), crash.getComponent().getClassName());
        CrashActivity crashActivity = AppRunner.launch(crash);
        assertTrue(AppRunner.screenText(crashActivity).contains("boom on a screen"));
        // The error log reaches the server in the background, so the test polls the server's logs
        // for up to 10 seconds.
        assertTrue(AppRunner.settle(() -> server.getLogs().stream()
                .anyMatch(log -> log.get("level").equals("error") && log.get("message").contains("boom on a screen")), 10));

        crashActivity.findViewById(R.id.sendReportEmailButton).performClick();
        // The report button starts a chooser, and the mail itself is the intent inside it.
        Intent mail = AppRunner.nextStartedActivity(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("boom on a screen"));

        crashActivity.findViewById(R.id.gotToDashboardActivityButton).performClick();
        assertEquals(DashboardActivity.class.getName(), AppRunner.nextStartedActivity(0).getComponent().getClassName());
    }

    private interface Steps {
        void run() throws Exception;
    }

    /** The handler ends the process after handing over, as Android's would; here the test's JVM must go on. */
    @SuppressWarnings("removal")
    private static void withoutProcessExit(Steps steps) throws Exception {
        SecurityManager previous = System.getSecurityManager();
        // checkExit turns System.exit into a SecurityException on the calling thread. The empty
        // checkPermission allows every other action, including restoring the previous manager in
        // the finally block.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            steps.run();
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
