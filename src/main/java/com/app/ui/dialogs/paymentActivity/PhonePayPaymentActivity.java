/*
 * Runs one deposit payment chosen by the user, either through an installed UPI app or through card
 * or net banking, then hands the server's final deposit result back to the caller. The deposit
 * request arrives as JSON in the "DATA" intent extra; openAppForPayment stamps the chosen target
 * on it and sends it through walletRechargeSDK. The server's reply map is flattened into a
 * JSONObject, its callback_url is kept in callBackUrl, and startPayment either fires a VIEW intent
 * at the chosen app or loads a URL in the embedded WebView. Completion returns through
 * onActivityResult (txnRef from the app) or the RESPONSE_HANDLER JavaScript bridge (an order id
 * from the page). Both post to callBackUrl, so they only work after a recharge response has set
 * it. That callback's reply is returned as RESULT_OK with JSON under "DATA".
 */
package com.app.ui.dialogs.paymentActivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.model.UpiAppModel;
import com.app.model.webrequestmodel.CashFreeWalletCallBackModel;
import com.app.model.webrequestmodel.DepositAmountRequestModel;
import com.app.model.webresponsemodel.DepositWalletResponseModel;
import com.app.model.webresponsemodel.WalletRechargeEasebuzzResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.paymentActivity.adapter.UpiAppsAdapter;
import com.app.ui.main.ToolbarFragment;
import com.google.gson.Gson;
import com.medy.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;
import com.utilities.UpiAppUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class PhonePayPaymentActivity extends AppBaseActivity {
    TextView tv_online_pay_nb, tv_no_upi_apps;
    RecyclerView recycler_view;
    ToolbarFragment toolbarFragment;
    WebView web_view;
    TextView tv_online_pay_card;
    JSONObject data;
    /**
     * Request code matched in onActivityResult to recognise the result of the UPI app launched by
     * startPayment.
     */
    private static  int B2B_PG_REQUEST_CODE = 777;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_payment_phonepay;
    }

    /**
     * Parses the extra again on every call, so each payment attempt works on a new model and never
     * on fields set by an earlier attempt; returns null when there are no extras or the string
     * fails isValidString.
     */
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
        Fragment fragment = getFm().findFragmentById(R.id.fragment_toolbar);
        if (fragment instanceof AppBaseFragment) {
            toolbarFragment = (ToolbarFragment) fragment;
            toolbarFragment.initializeComponent();
        }
        web_view = findViewById(R.id.web_view);
        // Settings and the JavaScript bridge must be installed here, before startPayment can load
        // any URL into this WebView.
        setupWebViewsettings();
        tv_online_pay_card = findViewById(R.id.tv_online_pay_card);
        tv_online_pay_nb = findViewById(R.id.tv_online_pay_nb);


        tv_online_pay_card.setOnClickListener(this);
        tv_online_pay_nb.setOnClickListener(this);

        tv_no_upi_apps = findViewById(R.id.tv_no_upi_apps);
        // Hidden by default and shown only when the installed-app lookup returns an empty list.
        updateViewVisibitity(tv_no_upi_apps, View.GONE);
        recycler_view = findViewById(R.id.recycler_view);
        initializeRecyclerView();
    }

    private void initializeRecyclerView() {
        try {
            // If the lookup throws, the catch below only logs it, so neither the grid nor the "no
            // apps" message is shown.
            List<UpiAppModel> dataList = UpiAppUtils.getInstalledUPIApps(getPackageManager());
            if (dataList.size() == 0) {
                updateViewVisibitity(tv_no_upi_apps, View.VISIBLE);
            } else {
                recycler_view.setLayoutManager(getGridLayoutManager(3));  //layout manager

                recycler_view.setAdapter(new UpiAppsAdapter(this, dataList));//adapter

                // The listener captures dataList, so a clicked position indexes the same list the
                // adapter was built from.
                ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        openAppForPayment(dataList.get(position));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_online_pay_nb: {
                // Card and net banking reuse UpiAppModel with a fixed marker in place of a package
                // name; openAppForPayment tests for these markers.
                UpiAppModel upiAppModel = new UpiAppModel();
                upiAppModel.setPackageName("NETBANKING");
                openAppForPayment(upiAppModel);

                break;
            }
            case R.id.tv_online_pay_card: {
                UpiAppModel upiAppModel = new UpiAppModel();
                upiAppModel.setPackageName("CARD");
                openAppForPayment(upiAppModel);

                break;
            }
            default: {

            }
        }
    }

    /**
     * Precondition: the activity was started with a valid DATA extra, because the parsed model is
     * used directly. INSTRUMENT_TARGETAPP gets the package name or marker; only for "CARD" or
     * "NETBANKING" is INSTRUMENT_TYPE forced to "PAY_PAGE", otherwise it keeps the value from the
     * extra.
     */
    private void openAppForPayment(UpiAppModel upiAppModel) {
        DepositAmountRequestModel depositAmountRequestModel = getDepositAmountRequestModel();
        depositAmountRequestModel.INSTRUMENT_TARGETAPP = upiAppModel.getPackageName();
        if (upiAppModel.getPackageName().equals("CARD") || upiAppModel.getPackageName().equals("NETBANKING"))
            depositAmountRequestModel.INSTRUMENT_TYPE = "PAY_PAGE";

        callWalletRechargeSdk(depositAmountRequestModel);
    }

    private void callWalletRechargeSdk(DepositAmountRequestModel depositAmountRequestModel) {
        // The progress indicator stays up until onWebRequestResponse dismisses it for the reply.
        displayProgressBar(false);
        getWebRequestHelper().walletRechargeSDK(
                depositAmountRequestModel, this);
    }

    /**
     * Empty until handleWalletRechargeResponse reads callback_url, so the callback request must
     * not be sent before a recharge response has been handled.
     */
    String callBackUrl="";
    private void callBackWalletRechargeSdk(CashFreeWalletCallBackModel cashFreeWalletCallBackModel) {
        displayProgressBar(false);
        getWebRequestHelper().walletCallBackRechargeSDKCashfree(
                cashFreeWalletCallBackModel, this, callBackUrl);
    }

    /**
     * Every reply first clears the progress indicator and passes through the base class; replies
     * with code 401 or 412 stop there, and the rest are routed by request id to their handler.
     */
    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        dismissProgressBar();
        super.onWebRequestResponse(webRequest);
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
     * Flattens the response data into JSON one level deep: a TreeMap value becomes a nested
     * JSONObject, any other value is copied as is. For example {callback_url=u, a={b=1}} becomes
     * {"callback_url":"u","a":{"b":1}}. An error flag or empty data shows the server message and
     * finishes without a result.
     */
    private void handleWalletRechargeResponse(WebRequest webRequest) {
        try {
            WalletRechargeEasebuzzResponseModel walletRechargeEasebuzzResponseModel = webRequest.getResponsePojo(WalletRechargeEasebuzzResponseModel.class);
            if (walletRechargeEasebuzzResponseModel == null) {
                return;
            }
            if (!walletRechargeEasebuzzResponseModel.isError() && walletRechargeEasebuzzResponseModel.getData() != null && !walletRechargeEasebuzzResponseModel.getData().isEmpty()) {

                JSONObject jsonObject = new JSONObject();

                Map<?, ?> treeMap=walletRechargeEasebuzzResponseModel.getData();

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

                // getString throws when callback_url is absent; the catch below only logs, so
                // startPayment is skipped and the screen stays open.
                callBackUrl=jsonObject.getString("callback_url");

                startPayment(data);
            } else {
                showCustomToast(walletRechargeEasebuzzResponseModel.getMessage());
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Whatever the callback returns is sent back as success: the parsed model is serialised with
     * Gson under "DATA" and the activity closes with RESULT_OK.
     */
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


    /**
     * All six keys are read with getString, so any missing one throws, is logged, and no payment
     * starts.
     */
    private void startPayment(JSONObject input) {

        try {
            String base64Body=input.getString("base64Body");
            String checkSum=input.getString("X_VERIFY");

            String url=input.getString("apiEndPoint");

            String targetType=input.getString("targetType");
            String targetApp=input.getString("targetApp");
            String intentUrlResponse=input.getString("intentUrlResponse");

            // For UPI_INTENT the VIEW intent is pinned to targetApp, so only that app may handle
            // the URI; if launching fails it is only logged. Any other type opens the URL in the
            // WebView, whose page reports back through the RESPONSE_HANDLER bridge.
            if (targetType.equals("UPI_INTENT"))
            {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(intentUrlResponse));
                    intent.setPackage(targetApp);

                    startActivityForResult(intent, B2B_PG_REQUEST_CODE);

                } catch (Exception ex) {

                    ex.printStackTrace();
                }
            }
            else{
                updateViewVisibitity(web_view, View.VISIBLE);
                web_view.loadUrl(intentUrlResponse);
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //  onActivityResult is the method to handle the payment response after completion of the payment attempt
        if (requestCode == B2B_PG_REQUEST_CODE && resultCode == RESULT_OK) {
            // Only a RESULT_OK reply for this request code gets here; cancelled or failed app
            // results leave the activity open with nothing sent.
            Bundle bundle = data == null ? null : data.getExtras();
            if (bundle != null) {
                CashFreeWalletCallBackModel cashFreeWalletCallBackModel=new CashFreeWalletCallBackModel();
                // Takes the first non-null string stored under "txnRef"; if none exists orderId
                // stays unset but the callback is still sent.
                for (String key : bundle.keySet()) {
                    if (bundle.getString(key) != null) {
                        if (key.equals("txnRef"))
                        {
                            cashFreeWalletCallBackModel.orderId= bundle.getString(key);
                            break;
                        }
                    }
                }

                callBackWalletRechargeSdk(cashFreeWalletCallBackModel);

            }
        }
    }


    private void setupWebViewsettings() {
        //Enable Javascript
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setSupportMultipleWindows(false);
        //Enable JS popups
        web_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //DOM storage
        web_view.getSettings().setDomStorageEnabled(true);

        // Exposes ResponseHandleInterface to page scripts under the name RESPONSE_HANDLER, which
        // is how the web flow returns an order id.
        web_view.addJavascriptInterface(new ResponseHandleInterface(), ResponseHandleInterface.NAME);
        web_view.setWebViewClient(new WebViewClient() {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only host-lookup failures show the network error message; all other load errors
                // are passed to the default handling alone.
                if (errorCode == ERROR_HOST_LOOKUP) {
                    showNetWorkErrorMessage();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the WebView is shown, Back walks its history first and then hides it; only once it
        // is hidden does Back leave the activity.
        if (web_view.getVisibility() == View.VISIBLE) {
            if (web_view.canGoBack()) {
                web_view.goBack();
            } else {
                updateViewVisibitity(web_view, View.GONE);
            }
        } else {
            super.onBackPressed();
        }
    }
    class ResponseHandleInterface {
        public static final String NAME = "RESPONSE_HANDLER";

        /**
         * Called by page JavaScript on a WebView background thread, so the request is posted to
         * the UI thread, and it is skipped once the activity is finishing.
         */
        @JavascriptInterface
        public void handleResponse(String orderId) {
            MyApplication.getInstance().printLog(ResponseHandleInterface.class.getSimpleName(), "handleResponse : " + orderId);
            if (!isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        CashFreeWalletCallBackModel cashFreeWalletCallBackModel=new CashFreeWalletCallBackModel();
                        cashFreeWalletCallBackModel.orderId=orderId;

                        callBackWalletRechargeSdk(cashFreeWalletCallBackModel);

                    }
                });
            }
        }
    }
}
