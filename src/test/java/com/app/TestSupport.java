/*
 * Gives each subclass a fresh WalletServer per test: @Before binds it to base_url's port with
 * balances 100, 50, 25 and 10, and @After stops it. A server already on that port makes the setup
 * throw. The static helpers also serve tests that run their own server: waitFor pumps the main
 * looper until a condition holds, and signIn stores a user parsed from JSON.
 */
package com.app;

import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.R;
import com.app.model.UserModel;
import com.app.ui.MyApplication;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.WalletServer;

/** Helpers of the app's tests; a test that talks to the server extends it, for a new server each test. */
public abstract class TestSupport {
    protected WalletServer server;

    @Before
    public void startServer() throws IOException {
        // Tests rely on these figures. A total of 175.00 is 100 + 50 + 25, and 120.00 is the
        // deposit after adding 20.
        server = startServer(100, 50, 25, 10);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The stand-in server on the port of the app's base_url. */
    public static WalletServer startServer(double deposit, double winning, double bonus, double affiliate) throws IOException {
        // Only the port of base_url is used. The server listens on it on every local address, so
        // base_url has to name a port explicitly.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
        return new WalletServer(port, deposit, winning, bonus, affiliate);
    }

    /** Runs the main looper until the condition holds, as server answers arrive from other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The 10 second limit is counted from the call. Once it passes, the assertion fails the
        // test with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Answers posted to the main looper run only when it is idled here. The 10 ms sleep
            // gives the server thread time to reply between rounds.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Sign-in is outside this code: it stores the user through the app's own prefs. */
    public static void signIn(String userJson) {
        MyApplication.getInstance().getUserPrefs().saveUserInPrefs(new Gson().fromJson(userJson, UserModel.class));
    }
}
