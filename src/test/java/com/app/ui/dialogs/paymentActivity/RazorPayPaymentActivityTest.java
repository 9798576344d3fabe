/*
 * Tests the Razorpay deposit screen. A successful payment credits the wallet, returns it to
 * AddCashActivity and closes both screens. A refused amount and a checkout error each show their
 * message and close the screen. addCash is shared with the PhonePe test to get the payment intent
 * from a tap on any button.
 */
package com.app.ui.dialogs.paymentActivity;

import static com.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.R;
import com.app.TestSupport;
import com.app.model.webresponsemodel.DepositWalletResponseModel;
import com.app.ui.main.addcash.AddCashActivity;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RazorPayPaymentActivityTest extends TestSupport {
    /** Add cash with the amount, Razorpay tapped: the payment screen's intent. */
    static Intent addCash(AddCashActivity addCash, String amount, int button) {
        ((EditText) addCash.findViewById(R.id.et_amount)).setText(amount);
        // Under Robolectric the started activity is only recorded. getNextStartedActivity returns
        // and removes that intent, or gives null when the tap started nothing.
        addCash.findViewById(button).performClick();
        return shadowOf(addCash).getNextStartedActivity();
    }

    @Test
    public void depositOpensCheckoutAndReturnsTheCreditedWallet() throws Exception {
        AddCashActivity addCash = Robolectric.buildActivity(AddCashActivity.class).setup().get();
        Intent payment = addCash(addCash, "100", R.id.btn_razorpay);
        RazorPayPaymentActivity activity = Robolectric.buildActivity(RazorPayPaymentActivity.class, payment).setup().get();

        Intent[] checkout = new Intent[1];
        // Checkout opens only after the server has created the order, hence the polling.
        waitFor(() -> (checkout[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("com.razorpay.CheckoutActivity", checkout[0].getComponent().getClassName());
        JSONObject options = new JSONObject(checkout[0].getStringExtra("OPTIONS"));
        assertEquals("order_1", options.getString("order_id"));
        // The amount is in paise: 100 entered gives 10000.
        assertEquals(10000, options.getInt("amount"));
        // The server's order answer does include a callback_url, but the checkout options must not
        // carry it.
        assertFalse(options.has("callback_url"));

        // This calls the success callback directly in place of the checkout. The screen then has
        // the order credited and finishes with the wallet as JSON in DATA.
        activity.onPaymentSuccess("pay_1");
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        DepositWalletResponseModel response = new Gson().fromJson(result.getStringExtra("DATA"), DepositWalletResponseModel.class);
        // 200.00 is the starting deposit of 100 plus the 100 paid.
        assertEquals("200.00", response.getData().getWallet().getDeposit_walletText());

        // Once AddCashActivity gets that result for its payment request, it finishes too.
        shadowOf(addCash).receiveResult(payment, Activity.RESULT_OK, result);
        assertTrue(addCash.isFinishing());
    }

    @Test
    public void refusedAmountAndPaymentErrorShowTheirMessageAndFinish() throws Exception {
        AddCashActivity addCash = Robolectric.buildActivity(AddCashActivity.class).setup().get();
        // With an amount of 0, the server answers with an error whose message is toasted before
        // the screen finishes.
        RazorPayPaymentActivity refused = Robolectric.buildActivity(RazorPayPaymentActivity.class,
                addCash(addCash, "0", R.id.btn_razorpay)).setup().get();
        waitFor(refused::isFinishing);
        assertEquals("Please enter a valid amount", ShadowToast.getTextOfLatestToast());

        RazorPayPaymentActivity failed = Robolectric.buildActivity(RazorPayPaymentActivity.class,
                addCash(addCash, "50", R.id.btn_razorpay)).setup().get();
        // Error code 2 comes with a JSON body. Its error.description is toasted and the screen
        // finishes right away, without waiting on the server.
        failed.onPaymentError(2, "{\"error\":{\"description\":\"Payment cancelled by user\"}}");
        assertEquals("Payment cancelled by user", ShadowToast.getTextOfLatestToast());
        assertTrue(failed.isFinishing());
    }
}
