/*
 * Opens Razorpay Checkout for a deposit as soon as the screen initialises and returns the server's
 * confirmation to the caller. The deposit request from the "DATA" extra goes to walletRechargeSDK;
 * the reply map is flattened into JSON, its callback_url is kept in callBackUrl, and the remaining
 * fields, including "key", become the Checkout options. Checkout reports through
 * PaymentResultListener: success posts the payment id to callBackUrl and the server reply is
 * returned as RESULT_OK with JSON under "DATA", while an error shows a toast and finishes without
 * setting a result.
 */
package com.app.ui.dialogs.paymentActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.model.webrequestmodel.DepositAmountRequestModel;
import com.app.model.webrequestmodel.RazorPayWalletCallBackModel;
import com.app.model.webresponsemodel.DepositWalletResponseModel;
import com.app.model.webresponsemodel.WalletRechargeRazorpayResponseModel;
import com.google.gson.Gson;
import com.medy.retrofitwrapper.WebRequest;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class RazorPayPaymentActivity extends AppBaseActivity implements PaymentResultListener {
    JSONObject data;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_payment;
    }

    public DepositAmountRequestModel getDepositAmountRequestModel() {
        if (getIntent().getExtras() != null) {
            String data = getIntent().getExtras().getString("DATA");
            if (isValidString(data)) {
                return new Gson().fromJson(data
                        , DepositAmountRequestModel.class);
            }
        }
        return null;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        // Preloads Checkout while the recharge request is in flight, so it is ready when the
        // options arrive.
        Checkout.preload(this);
        callWalletRechargeSdk();
    }

    private void callWalletRechargeSdk() {
        displayProgressBar(false);
        // A missing or invalid DATA extra passes a null model on to walletRechargeSDK.
        getWebRequestHelper().walletRechargeSDK(
                getDepositAmountRequestModel(), this);
    }


    /**
     * Filled in by handleWalletRechargeResponse before Checkout opens, so onPaymentSuccess always
     * has a callback URL to post to.
     */
    String callBackUrl="";
    private void callBackWalletRechargeSdk(RazorPayWalletCallBackModel razorPayWalletCallBackModel) {
        displayProgressBar(false);
        try {
            getWebRequestHelper().walletCallBackRechargeSDKRazorPay(
                    razorPayWalletCallBackModel, this, callBackUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        dismissProgressBar();
        super.onWebRequestResponse(webRequest);
        // Same routing as the PhonePay screen: 401 and 412 replies stop after the base class, the
        // rest go to their handler by request id.
        if (webRequest.getResponseCode() == 401 || webRequest.getResponseCode() == 412) {

        } else {
            switch (webRequest.getWebRequestId()) {
                case 29:
                    handleWalletRechargeResponse(webRequest);
                    break;
                case 83:
                    handleWalletCallBackRechargeResponse(webRequest);
                    break;
            }
        }
    }

    /**
     * Flattens the data map one level deep, turning TreeMap values into nested JSONObjects, then
     * hands the result to Checkout.
     */
    private void handleWalletRechargeResponse(WebRequest webRequest) {
        try {
            WalletRechargeRazorpayResponseModel walletRechargeRazorpayResponseModel = webRequest.getResponsePojo(WalletRechargeRazorpayResponseModel.class);
            if (walletRechargeRazorpayResponseModel == null) {
                return;
            }
            if (!walletRechargeRazorpayResponseModel.isError() && walletRechargeRazorpayResponseModel.getData() != null && !walletRechargeRazorpayResponseModel.getData().isEmpty()) {

                JSONObject jsonObject = new JSONObject();

                Map<?, ?> treeMap= walletRechargeRazorpayResponseModel.getData();

                Iterator mapIterator = treeMap.entrySet().iterator();
                while (mapIterator.hasNext()) {
                    Map.Entry mapElement = (Map.Entry) mapIterator.next();
                    if (mapElement.getValue() instanceof TreeMap)
                    {
                            JSONObject input=new JSONObject();

                        TreeMap<String, Object> tempTreeMap=(TreeMap<String, Object>)mapElement.getValue();

                        Iterator tempIterator = tempTreeMap.entrySet().iterator();
                        while (tempIterator.hasNext()) {
                            Map.Entry tempEntry = (Map.Entry) tempIterator.next();
                            input.put(tempEntry.getKey().toString(),tempEntry.getValue());
                        }
                        jsonObject.put(mapElement.getKey().toString(),input);
                    }
                    else
                    {
                        jsonObject.put(mapElement.getKey().toString(),mapElement.getValue());

                    }

                }
                data = jsonObject;

                callBackUrl=jsonObject.getString("callback_url");

                // Removed so that only the Checkout options remain in the object passed to
                // startPayment.
                data.remove("callback_url");

                startPayment(data);
            } else {
                showCustomToast(walletRechargeRazorpayResponseModel.getMessage());
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void handleWalletCallBackRechargeResponse(WebRequest webRequest) {
        try {
            DepositWalletResponseModel depositWalletResponseModel = webRequest.getResponsePojo(DepositWalletResponseModel.class);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("DATA"
                    , new Gson().toJson(depositWalletResponseModel));
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void startPayment(JSONObject input) {
        final Checkout checkout = new Checkout();
        checkout.setFullScreenDisable(true);
        try {
            // The options must contain "key"; if it is missing the exception is only logged,
            // Checkout never opens and the activity stays open with no result.
            checkout.setKeyID(input.getString("key"));
            checkout.open(this, input);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentId) {
        try {
            RazorPayWalletCallBackModel razorPayWalletCallBackModel=new RazorPayWalletCallBackModel();
            razorPayWalletCallBackModel.razorpay_payment_id=razorpayPaymentId;
            callBackWalletRechargeSdk(razorPayWalletCallBackModel);
            printLog(getClass().getName(), "Payment Successful: " + razorpayPaymentId);
        } catch (Exception e) {
            printLog(getClass().getName(), "Exception in onPaymentSuccess " + e.getMessage());
        }
    }

    @Override
    public void onPaymentError(int code, String response) {
        try {
            printLog(getClass().getName(), "Payment failed: " + code + " " + response);
            JSONObject data = new JSONObject(response);
            if (data.has("error") && data.getJSONObject("error").has("description") && !data.getJSONObject("error").getString("description").trim().isEmpty()) {
                Toast.makeText(this, data.getJSONObject("error").getString("description"), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, "Payment failed: " + code + " " + response, Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (Exception e) {
            printLog(getClass().getName(), "Exception in onPaymentError " + e.getMessage());
            Toast.makeText(this, "Payment failed: " + code + " " + response, Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
