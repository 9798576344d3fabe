/*
 * Tests the PhonePe payment screen along both of its routes: a UPI app picked from a grid, and the
 * card pay page loaded in a WebView. Each test types 20 into AddCashActivity, taps the PhonePe
 * button and builds the payment activity from the intent that tap started. Both routes end in
 * assertCreditedWallet, which waits for the activity to finish and reads the credited wallet from
 * its result.
 */
package com.app.ui.dialogs.paymentActivity;

import static com.app.TestSupport.waitFor;
import static com.app.ui.dialogs.paymentActivity.RazorPayPaymentActivityTest.addCash;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.TestSupport;
import com.app.model.webresponsemodel.DepositWalletResponseModel;
import com.app.ui.main.addcash.AddCashActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhonePayPaymentActivityTest extends TestSupport {
    /**
     * This borrows addCash from the Razorpay test. Because every test gets a fresh server, the
     * order created here is the first one, and later asserts expect it as order_1.
     */
    private static PhonePayPaymentActivity open() {
        AddCashActivity addCash = Robolectric.buildActivity(AddCashActivity.class).setup().get();
        return Robolectric.buildActivity(PhonePayPaymentActivity.class, addCash(addCash, "20", R.id.btn_phonepay))
                .setup().get();
    }

    private static void assertCreditedWallet(PhonePayPaymentActivity activity) throws Exception {
        // Finishing happens after a server round trip, so the check polls instead of asserting at
        // once.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        DepositWalletResponseModel response = new Gson().fromJson(
                shadowOf(activity).getResultIntent().getStringExtra("DATA"), DepositWalletResponseModel.class);
        // 120.00 is the starting deposit of 100 plus the 20 entered in open().
        assertEquals("120.00", response.getData().getWallet().getDeposit_walletText());
    }

    @Test
    public void upiAppPaysTheIntentUrlAndReturnsTheCreditedWallet() throws Exception {
        ResolveInfo upiApp = new ResolveInfo();
        upiApp.nonLocalizedLabel = "Test UPI";
        upiApp.activityInfo = new ActivityInfo();
        upiApp.activityInfo.packageName = "com.test.upi";
        upiApp.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")), upiApp);

        PhonePayPaymentActivity activity = open();
        RecyclerView recyclerView = activity.findViewById(R.id.recycler_view);
        // The grid has three columns. tv_no_upi_apps stays hidden because one app was found.
        assertEquals(3, ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_upi_apps).getVisibility());
        // Runs pending main-looper work so that the grid has a laid-out row before getChildAt(0)
        // reads it.
        ShadowLooper.idleMainLooper();
        View row = recyclerView.getChildAt(0);
        assertEquals("Test UPI", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        row.performClick();
        Intent[] started = new Intent[1];
        // The app is started only after the order answer arrives. The one-element array lets the
        // lambda keep the intent it polled, since getNextStartedActivity hands each intent out
        // once.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("com.test.upi", started[0].getPackage());
        // The started intent's data URI carries the order as tr and the amount as am, formatted to
        // two decimals, and the intent targets the chosen app's package.
        assertEquals("order_1", started[0].getData().getQueryParameter("tr"));
        assertEquals("20.00", started[0].getData().getQueryParameter("am"));

        // This feeds back what the UPI app would return. With Status SUCCESS and a txnRef matching
        // the order, the screen goes on to credit the wallet.
        shadowOf(activity).receiveResult(started[0], Activity.RESULT_OK,
                new Intent().putExtra("Status", "SUCCESS").putExtra("txnRef", "order_1"));
        assertCreditedWallet(activity);
    }

    @Test
    public void cardPaysOnThePayPageWhichBackHides() throws Exception {
        PhonePayPaymentActivity activity = open();
        // No UPI app is registered in this test, so the empty-list message shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_upi_apps).getVisibility());

        activity.findViewById(R.id.tv_online_pay_card).performClick();
        WebView webView = activity.findViewById(R.id.web_view);
        // The WebView turns visible only once the order answer arrives. The URL it loads is the
        // pay page of order_1.
        waitFor(() -> webView.getVisibility() == View.VISIBLE);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/pay/order_1"));

        // A host lookup error on the page must show the network_error toast. Pressing back
        // afterwards hides the WebView without leaving the screen.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "", url);
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertEquals(View.GONE, webView.getVisibility());

        ((PhonePayPaymentActivity.ResponseHandleInterface) shadowOf(webView).getJavascriptInterface("RESPONSE_HANDLER"))
                .handleResponse(url.substring(url.lastIndexOf('/') + 1));
        // The RESPONSE_HANDLER bridge, called just above with the order id cut from the end of the
        // URL, is what the pay page's button calls. It still completes the deposit after the
        // WebView was hidden.
        assertCreditedWallet(activity);
    }
}
