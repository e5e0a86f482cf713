package com.ericsson.engs.mobile.engsapp;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.ViewModelProvider;
import androidx.room.RoomDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.ericsson.engs.mobile.engsapp.activity.DashboardActivity;
import com.ericsson.engs.mobile.engsapp.activity.LoginActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.EntRoomDb;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.SaRoomDb;
import com.ericsson.engs.mobile.engsapp.dao.impl.AppNotificationDaoImpl;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;

import stubs.server.SignIn;
import stubs.server.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part of running the app under Robolectric, as a phone would: starts the services
 * that the Application asked for, launches activities, lets the main looper run while background
 * tasks finish, and reads what a screen shows.
 */
public final class AppRunner {

    private static StandInServer server;
    /** The AsyncTask and Room commands given and not yet run to their end. */
    private static final AtomicInteger running = new AtomicInteger();
    /** Room's and LiveData's background work, on their usual threads, counted in {@link #running}. */
    private static final TaskExecutor ROOM_EXECUTOR = new TaskExecutor() {
        private final TaskExecutor threads = new DefaultTaskExecutor();
        private final Executor diskIo = counted(threads::executeOnDiskIO);

        @Override
        public void executeOnDiskIO(Runnable runnable) {
            diskIo.execute(runnable);
        }

        @Override
        public void postToMainThread(Runnable runnable) {
            threads.postToMainThread(runnable);
        }

        @Override
        public boolean isMainThread() {
            return threads.isMainThread();
        }
    };

    /**
     * The databases opened here, kept open to the end as the app keeps its own: others may still write to them (a
     * screen left open), and the collector would report each one dropped unclosed.
     */
    private static final List<RoomDatabase> OPENED_DATABASES = new ArrayList<>();

    private AppRunner() {
    }

    /** A fresh stand-in server on this machine, loaded from the shipped data; the one before stops. */
    public static StandInServer startServer() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new StandInServer().start();
        return server;
    }

    /** Signs the user in on the login screen, as the gateway would; gives the screen the app opens next. */
    public static Intent login(String userId) throws Exception {
        startRequestedServices();
        LoginActivity loginActivity = launch(launcherIntent());
        SignIn.signIn(server, loginActivity, userId);
        return nextStartedActivity(30);
    }

    public static Application application() {
        return RuntimeEnvironment.getApplication();
    }

    /** Creates and starts each service that the app has asked for since the last call. */
    public static void startRequestedServices() throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(application()).getNextStartedService()) != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> serviceClass = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(serviceClass, intent).create().startCommand(0, 1);
        }
    }

    /** Launches the activity that the intent resolves to, through its whole start. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> activityClass = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** The intent that the launcher would use to start the app. */
    public static Intent launcherIntent() {
        return application().getPackageManager().getLaunchIntentForPackage(application().getPackageName());
    }

    /** Runs the main looper until the condition holds, or the seconds pass; tells which. */
    public static boolean settle(BooleanSupplier condition, int seconds) throws InterruptedException {
        long deadline = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /**
     * True when the app has nothing under way: each timer has made its first run (a screen's refresh timer makes it
     * at once), no AsyncTask or Room work that was asked for has yet to end, and the main looper has run all it got.
     */
    public static boolean quiet() {
        for (Thread thread : timers()) {
            if (thread.getState() != Thread.State.TIMED_WAITING) {
                return false;
            }
        }
        return running.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** The threads of the screens' refresh timers that run now. */
    public static List<Thread> timers() {
        List<Thread> timers = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    /** The refresh timers' threads that run now, less those given. */
    public static List<Thread> timersSince(List<Thread> before) {
        List<Thread> timers = timers();
        timers.removeAll(before);
        return timers;
    }

    /** The executor, counting each command in {@link #running} from the moment it is given until it has run. */
    private static Executor counted(Executor executor) {
        return command -> {
            running.incrementAndGet();
            executor.execute(() -> {
                try {
                    command.run();
                } finally {
                    running.decrementAndGet();
                }
            });
        };
    }

    /** The next activity that the app started, or null within the seconds given. */
    public static Intent nextStartedActivity(int seconds) throws InterruptedException {
        settle(() -> shadowOf(application()).peekNextStartedActivity() != null, seconds);
        return shadowOf(application()).getNextStartedActivity();
    }

    /** The texts of the visible views of the activity, and of the dialog it shows on top. */
    public static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        appendTexts(activity.getWindow().getDecorView(), text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            appendTexts(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    private static void appendTexts(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                appendTexts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * Robolectric gives each test a new Application but keeps the app's static singletons: this drops the ones
     * that hold the last test's session or database, as a new process would start without them. The view-model
     * factory keeps the Application it was first made with, and the databases that the view models open lie in
     * that Application's folder: without a new factory each test would start with the rows of the test before.
     * It opens the new databases first, before the app does.
     * It also counts the app's AsyncTask and Room work from here on, for {@link #quiet()}.
     */
    public static void newProcess() {
        AsyncTask.setDefaultExecutor(counted(AsyncTask.SERIAL_EXECUTOR));
        ArchTaskExecutor.getInstance().setDelegate(ROOM_EXECUTOR);
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        ReflectionHelpers.setStaticField(SessionFacadeImpl.class, "instance", null);
        ReflectionHelpers.setStaticField(AppNotificationDaoImpl.class, "instance", null);
        ReflectionHelpers.setStaticField(SaRoomDb.class, "INSTANCE", null);
        EntRoomDb.INSTANCE = null;
        DashboardActivity.USER_DTO = null;
        // Each database queues its clearing when it opens. Opened first by a screen's write, it would clear the rows
        // of the fetch that made that write; opened here, its clearing comes before every task the test gives.
        for (RoomDatabase database : new RoomDatabase[] {SaRoomDb.getDatabase(application()), EntRoomDb.getDatabase(application())}) {
            database.getOpenHelper().getWritableDatabase();
            OPENED_DATABASES.add(database);
        }
    }
}
