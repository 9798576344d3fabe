/*
 * Builds each request from an id, a URL and a body. send then serializes the body, posts it off
 * the main thread and hands the resulting WebRequest to the listener. The listener tells calls
 * apart by getWebRequestId.
 */
package com.app.appbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.R;
import com.app.model.webrequestmodel.CashFreeWalletCallBackModel;
import com.app.model.webrequestmodel.DepositAmountRequestModel;
import com.app.model.webrequestmodel.RazorPayWalletCallBackModel;
import com.google.gson.Gson;
import com.medy.retrofitwrapper.WebRequest;
import com.medy.retrofitwrapper.WebServiceResponseListener;

/**
 * The app's server calls. Each runs on its own thread and hands its answer to the listener on the
 * main thread.
 */
public class WebRequestHelper {
    private final Context context;

    public WebRequestHelper(Context context) {
        this.context = context;
    }

    public void customerWalletDetail(WebServiceResponseListener listener) {
        // A null body is serialized by Gson as the text null, which is what this call posts.
        send(33, url("customer/wallet"), null, listener);
    }

    public void walletRechargeSDK(DepositAmountRequestModel requestModel, WebServiceResponseListener listener) {
        send(29, url("wallet/recharge"), requestModel, listener);
    }

    public void walletCallBackRechargeSDKRazorPay(RazorPayWalletCallBackModel requestModel,
                                                  WebServiceResponseListener listener, String callBackUrl) {
        // The callback URL comes from the caller, not from base_url. Both gateway callbacks use id
        // 83, so a listener cannot tell them apart by id.
        send(83, callBackUrl, requestModel, listener);
    }

    public void walletCallBackRechargeSDKCashfree(CashFreeWalletCallBackModel requestModel,
                                                  WebServiceResponseListener listener, String callBackUrl) {
        send(83, callBackUrl, requestModel, listener);
    }

    private String url(String path) {
        // This is plain concatenation, so the base string must end where the path can follow.
        return context.getString(R.string.base_url) + path;
    }

    private void send(int webRequestId, String url, Object body, WebServiceResponseListener listener) {
        // The body is turned into JSON on the calling thread, so changes made to the model after
        // this call do not reach the request.
        String json = new Gson().toJson(body);
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            WebRequest webRequest = WebRequest.post(webRequestId, url, json);
            handler.post(() -> listener.onWebRequestResponse(webRequest));
        }).start();
    }
}
