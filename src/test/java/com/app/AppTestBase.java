package com.app;

import android.os.Looper;

import com.app.stub.ApiServer;
import com.app.ui.activity.HomeActivity;
import com.app.util.prefs.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API stand-in on loopback and signs in its user 1001, as sign-in leaves AppSettings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
        AppSettings.getInstance().setApiServer(server.url());
        AppSettings.getInstance().setUserId("1001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, its clock following real time, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the launcher as Android does, and waits for the config and the user it loads. */
    protected HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> YYApplication.getInstance().getConfigInfo() != null && YYApplication.getInstance().getUser() != null);
        return home;
    }
}
