/*
 * Runs the app by hand under Robolectric against a live wallet server. It signs in an affiliate
 * user with Paytm enabled and opens MyBalanceActivity. When the total balance shows, it prints the
 * text of every visible TextView in the content tree, depth first.
 */
package com.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.R;
import com.app.ui.main.mybalance.MyBalanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import server.WalletServer;

/**
 * The app's start under Robolectric, run only by the README's start command: signs a user in,
 * opens the launcher activity and prints what the wallet screen shows. It uses the stand-in server
 * when one is running, else starts one.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        WalletServer server = null;
        try {
            // startServer binds the port named in base_url. An IOException here is taken to mean
            // another server already holds that port, so server stays null and the last line
            // leaves that server running.
            server = TestSupport.startServer(100, 50, 25, 10);
        } catch (IOException alreadyRunning) {
            System.out.println("Using the running server");
        }
        TestSupport.signIn("{\"is_affiliate\":true,\"settings\":{\"paytm_available\":true}}");
        Activity activity = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        TextView total = activity.findViewById(R.id.tv_total_balance);
        // This waits for any text rather than a particular figure, since an already running server
        // may hold other balances than the ones started here.
        TestSupport.waitFor(() -> total.length() > 0);
        print(activity.findViewById(android.R.id.content));
        if (server != null) server.stop();
    }

    private static void print(View view) {
        // An invisible view is skipped together with all of its children, so hidden sections print
        // nothing.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
