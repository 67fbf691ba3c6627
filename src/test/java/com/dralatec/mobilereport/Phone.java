/*
 * Test support shared by the screen tests. It starts one report server on a free loopback port for
 * the whole run and restores that server's data from a JSON snapshot before each test. It also
 * grants the phone-state permission, sets the device id, and drives the app through sign-in and
 * the main grid to a search panel. Every wait goes through waitFor, which turns the main looper
 * and polls a condition; settle builds on it by also waiting for HttpClient's dispatcher to drain.
 * hold and leave work as a pair: hold swaps HttpClient's static client for one whose calls block
 * on a latch, and leave releases them and puts the earlier client back.
 */
package com.dralatec.mobilereport;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.dralatec.mobilereport.MVP.LoginActivity;
import com.dralatec.mobilereport.MVP.MainActivity;
import com.dralatec.mobilereport.MVP.SearchPanelActivity;
import com.dralatec.mobilereport.http.HttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import reportserver.ReportServer;

/**
 * The phone's part for tests: the report server on loopback (its data as loaded again for each test, its today
 * 2026-12-15), granted permissions, a device id, and waiting.
 */
public class Phone {
    /**
     * Device id the tests pass to start, which sets it on the shadow TelephonyManager where the
     * app can read it.
     */
    public static final String DEVICE = "860000000000001";
    /**
     * Created once and kept for the whole JVM; tests read and change its data and tokens directly.
     */
    public static ReportServer server;
    /**
     * The server's data as JSON text, taken right after the first start so every later start can
     * restore it.
     */
    private static String pristine;
    /**
     * The client HttpClient held before hold replaced it; leave puts it back.
     */
    private static OkHttpClient unheld;
    /**
     * Every held request waits on this latch; leave counts it down once, which frees all of them
     * together.
     */
    private static CountDownLatch held;
    /**
     * Read on the executor's threads by the interceptor after the latch opens, hence volatile;
     * true makes each held call fail with an IOException.
     */
    private static volatile boolean failHeld;
    /**
     * Exceptions that escaped held calls, added by worker threads while the test thread reads the
     * list, so it is copy-on-write.
     */
    private static final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    public static void start(String deviceId) throws Exception {
        // On the first call the server starts on port 0 so the OS picks a free port, and the app
        // is pointed at it through a system property; later calls only restore the data.
        if (server == null) {
            System.setProperty("reportserver.today", "2026-12-15");
            server = ReportServer.start(0, "stubs/server/data.json");
            System.setProperty("mobilereport.server", "http://127.0.0.1:" + server.port() + "/");
            pristine = server.data.toJSONString();
        } else {
            // Clearing first drops any keys a test added; Feature.OrderedField keeps the
            // snapshot's key order in the parsed objects.
            server.data.clear();
            server.data.putAll(JSON.parseObject(pristine, Feature.OrderedField));
        }
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = Shadows.shadowOf(app);
        // Reading the device id needs READ_PHONE_STATE, so the permission is granted alongside
        // setting the id.
        shadowApp.grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
    }

    /** Signs in through the login screen with the phone's device id; the main screen is then next to start. */
    public static LoginActivity signIn() throws Exception {
        // Waits for the button to become clickable before tapping it, then for the login screen to
        // finish, which marks sign-in as done; the intent it started stays on the shadow for the
        // caller to take.
        final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        final Button sure = login.findViewById(R.id.btnSure);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return sure.isClickable();
            }
        });
        sure.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return login;
    }

    /** Signs in, then opens the main grid's tile at the position, as a tap on it does. */
    public static AppCompatActivity openTile(int position) throws Exception {
        // The main screen is built from the intent the login screen started, so it runs with
        // whatever extras sign-in gave it.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(signIn())).setup().get();
        final GridView grid = main.findViewById(R.id.grid);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter may be set only after setup, so the tap waits for it.
                return grid.getAdapter() != null;
            }
        });
        // Robolectric does not lay out the grid's children by itself; populateItems creates them
        // so getChildAt(position) returns a view.
        Shadows.shadowOf(grid).populateItems();
        // The position is passed as both position and id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // The tile's screen is built from the intent the main screen started on the tap.
        return Robolectric.buildActivity(SearchPanelActivity.class, nextStarted(main)).setup().get();
    }

    /** Turns the main looper until the condition holds, or fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 500 rounds of 20 ms give the ten seconds. The looper is idled before each check so
        // posted work, such as answers handed back from network threads, runs first.
        for (int i = 0; i < 500; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Picks the date (month from 1) in the picker that a tap on the date field opens. */
    public static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) Shadows.shadowOf(dialog).getView()).updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the positive button posted, so the field shows the date by the time
        // this returns.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits, as a user would, until every request the app sent is answered and the answers are shown. */
    public static void settle() throws Exception {
        // HttpClient keeps its OkHttpClient in a private static field named client, read by
        // reflection; its dispatcher counts running and queued calls.
        final Dispatcher calls = ((OkHttpClient) ReflectionHelpers.getStaticField(HttpClient.class, "client")).dispatcher();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Zero calls and an idle looper together mean every answer is back and the UI work
                // it posted has run; the counts alone could turn zero before a callback reaches
                // the screen.
                return calls.runningCallsCount() + calls.queuedCallsCount() == 0
                        && Shadows.shadowOf(Looper.getMainLooper()).isIdle();
            }
        });
    }

    /** Waits until the activity has started another one. */
    public static void waitStarted(final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Peeking leaves the intent in place, so nextStarted can still take it afterwards.
                return Shadows.shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
    }

    /** The activity that the given one started last. */
    public static Intent nextStarted(Activity activity) {
        // Removes the intent it returns, so each started intent is handed out once; null when none
        // is waiting.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Every text shown under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view is skipped together with everything under it. Empty texts are left
        // out, and children are visited in index order, so the list follows the tree depth first.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** From now on the server's answers wait until {@link #leave} lets them through. */
    public static void hold() {
        // The latch is kept in a local, so each interceptor waits on the latch made by its own
        // hold call even if held is replaced later.
        final CountDownLatch latch = held = new CountDownLatch(1);
        // Crashes left from an earlier hold are dropped, so leave reports only this round's.
        crashes.clear();
        unheld = (OkHttpClient) ReflectionHelpers.getStaticField(HttpClient.class, "client");
        // An unbounded pool fed through a SynchronousQueue runs each call on its own thread at
        // once, as OkHttp's default dispatcher does, so one blocked call never holds up another.
        ThreadPoolExecutor calls = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 1, TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) {
            @Override
            protected void afterExecute(Runnable call, Throwable crash) {
                if (crash != null) {
                    crashes.add(crash);
                }
            }
        };
        // newBuilder copies the earlier client's settings and this adds one interceptor, so every
        // request first waits for the latch, then either fails as a network error or goes on to
        // the server.
        ReflectionHelpers.setStaticField(HttpClient.class, "client", unheld.newBuilder().dispatcher(new Dispatcher(calls))
                .addInterceptor(chain -> {
                    try {
                        latch.await();
                    } catch (InterruptedException e) {
                        // An interrupt becomes an IOException, the checked exception intercept may
                        // throw, so the call fails like any network error.
                        throw new IOException(e);
                    }
                    if (failHeld) {
                        throw new IOException("network down");
                    }
                    return chain.proceed(chain.request());
                }).build());
    }

    /**
     * Leaves the screen (its fragment goes, as when the screen closes), then lets the held answers through, failed as
     * a broken network fails them or answered, and fails if one of them crashed the app.
     */
    public static void leave(FragmentActivity screen, boolean fail) throws Exception {
        FragmentManager fragments = screen.getSupportFragmentManager();
        // commitNow removes the fragment before any answer is let through, so the answers reach a
        // screen whose fragment is gone.
        fragments.beginTransaction().remove(fragments.findFragmentById(R.id.fragment_container)).commitNow();
        // Set before the countdown, so every released interceptor sees the chosen outcome.
        failHeld = fail;
        held.countDown();
        // Settle can see no calls left while a worker is still finishing. afterExecute runs before
        // the pool stops counting that thread as active, so a zero active count means every crash
        // has been recorded.
        final ThreadPoolExecutor calls = (ThreadPoolExecutor) ((OkHttpClient) ReflectionHelpers.getStaticField(HttpClient.class, "client"))
                .dispatcher().executorService();
        try {
            settle();
            waitFor(() -> calls.getActiveCount() == 0);
        } finally {
            // The earlier client is restored even when a wait times out, so later tests do not go
            // through the held client.
            ReflectionHelpers.setStaticField(HttpClient.class, "client", unheld);
        }
        if (!crashes.isEmpty()) {
            // Only the first crash is attached as the cause.
            throw new AssertionError("an answer crashed the app", crashes.get(0));
        }
    }
}
