/*
 * Shared Robolectric base for the screen tests. Before each test it starts a new backend on a free
 * port and puts that address in the server.url system property, and after each test it clears the
 * property and stops the backend. The helpers log in through SessionManager, start activities from
 * key-value extras or from a captured intent, and poll the main looper with waitFor. The toast,
 * started-intent and list helpers are all built on waitFor.
 */
package com.ta.d3ti.andi.kartumenujusehatkms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import backend.BackendStandIn;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the backend stand-in on a free port for each test and points server.url at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
    protected static final String PARENT = "3301010101010001";
    protected BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the backend choose a free port, which port() then reports, so no fixed port
        // is needed.
        backend = new BackendStandIn(0);
        System.setProperty("server.url", "http://127.0.0.1:" + backend.port());
    }

    @After
    public void stopBackend() {
        // The property is cleared before the backend stops, so no later code reads the address of
        // a stopped backend.
        System.clearProperty("server.url");
        backend.stop();
    }

    protected static void login(String id, String level) {
        // Writes the same preferences the app reads, so the next activity started sees this login.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(id, level);
    }

    protected static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Extras come as key, value pairs. An odd count throws ArrayIndexOutOfBoundsException when
        // the last key is read.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup() runs create, start, resume and visible, so onCreate has run and any task it
        // starts is already under way.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent started) {
        // Checks that the captured intent targets the expected class before replaying it, e.g. the
        // list screen a form opens after saving.
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** AsyncTasks run on a real thread and finish in the main looper: idle it until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The limit is 10 seconds. Each round sleeps 10 ms and then runs queued main-looper work
        // such as onPostExecute.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            // Idling delivers what the AsyncTask thread has posted; without it the condition would
            // not change.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static void waitForToast(String text) throws Exception {
        // Only the latest toast is compared, so if a matching toast is followed by another one,
        // the wait goes on.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Intent nextStarted(Activity activity) throws Exception {
        // peek leaves the intent queued and get then removes it, so the following call sees the
        // next started activity.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static ListView filledList(Activity activity, int id, int count) throws Exception {
        waitFor(() -> {
            ListView list = activity.findViewById(id);
            // Waits for the exact count, so a list that is set but shorter keeps the loop going.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
        });
        return activity.findViewById(id);
    }

    protected static void click(ListView list, int position) {
        // A fresh row view is built for the position, and the position also serves as the id, as
        // the adapters here use positions as ids.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Sends a save call to the stand-in the way the officer's forms do. */
    protected static void save(String call, String... params) throws Exception {
        List<NameValuePair> nvp = new ArrayList<NameValuePair>();
        for (int i = 0; i < params.length; i += 2) {
            nvp.add(new BasicNameValuePair(params[i], params[i + 1]));
        }
        // The reply's success must be 1, or the assertion fails. A null reply throws instead of
        // failing the assertion.
        assertEquals(1, new JSONParser().makeHttpRequest(
                "https://server.example/index.php/android/" + call, "POST", nvp).getInt("success"));
    }
}
