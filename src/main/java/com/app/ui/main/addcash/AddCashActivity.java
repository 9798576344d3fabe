/*
 * Builds a deposit request from the typed amount and the tapped button, and hands it as JSON to
 * that gateway's payment screen. It closes itself when the payment screen reports success.
 */
package com.app.ui.main.addcash;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.model.webrequestmodel.DepositAmountRequestModel;
import com.app.ui.dialogs.paymentActivity.PhonePayPaymentActivity;
import com.app.ui.dialogs.paymentActivity.RazorPayPaymentActivity;
import com.google.gson.Gson;

/** Takes the amount and pays it through the chosen gateway's screen. */
public class AddCashActivity extends AppBaseActivity {
    private static final int REQUEST_PAYMENT = 101;
    EditText et_amount;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_cash;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        et_amount = findViewById(R.id.et_amount);
        findViewById(R.id.btn_razorpay).setOnClickListener(this);
        findViewById(R.id.btn_phonepay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two gateway buttons are registered, so any click that is not the Razorpay
        // button means PhonePe.
        boolean razorPay = v.getId() == R.id.btn_razorpay;
        DepositAmountRequestModel depositAmountRequestModel = new DepositAmountRequestModel();
        // The amount is sent as trimmed text; an empty field gives an empty amount.
        depositAmountRequestModel.amount = et_amount.getText().toString().trim();
        depositAmountRequestModel.payment_gateway = razorPay ? "RAZORPAY" : "PHONEPE";
        Intent intent = new Intent(this, razorPay ? RazorPayPaymentActivity.class : PhonePayPaymentActivity.class);
        // The payment screen receives the whole request under the key DATA.
        intent.putExtra("DATA", new Gson().toJson(depositAmountRequestModel));
        startActivityForResult(intent, REQUEST_PAYMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled payment, keeps this screen open for another try.
        if (requestCode == REQUEST_PAYMENT && resultCode == RESULT_OK) finish();
    }
}
