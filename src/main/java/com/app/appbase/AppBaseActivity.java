/*
 * Base for every screen: it sets the layout a subclass names, then calls initializeComponent, and
 * offers shared helpers for progress dialogs, toasts, image loading, the stored user and moving to
 * other screens. Server answers arrive through onWebRequestResponse. Its default shows a toast for
 * network failures and the server's message for 401 and 412. Subclasses that handle their own
 * answers can call showWebRequestError for the cases they skip. One WebRequestHelper and one
 * ProgressDialog are created on first use and kept for the activity's life.
 */
package com.app.appbase;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.R;
import com.app.model.UserModel;
import com.app.model.webresponsemodel.AppBaseResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.addcash.AddCashActivity;
import com.app.ui.main.invite.InviteActivity;
import com.app.ui.main.transactionhistory.TransactionHistoryActivity;
import com.app.ui.main.withdraw.WithdrawActivity;
import com.app.ui.main.withdraw.WithdrawPaytmActivity;
import com.medy.retrofitwrapper.WebRequest;
import com.medy.retrofitwrapper.WebServiceResponseListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public abstract class AppBaseActivity extends AppCompatActivity implements View.OnClickListener,
        WebServiceResponseListener {
    private ProgressDialog progressDialog;
    private WebRequestHelper webRequestHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initializeComponent so that findViewById calls there find the
        // subclass's views.
        setContentView(getLayoutResourceId());
        initializeComponent();
    }

    public abstract int getLayoutResourceId();

    public void initializeComponent() {
    }

    @Override
    public void onClick(View v) {
    }

    public FragmentManager getFm() {
        return getSupportFragmentManager();
    }

    public WebRequestHelper getWebRequestHelper() {
        // Created lazily and reused, so all requests of this activity and its fragments share one
        // helper bound to this context.
        if (webRequestHelper == null) webRequestHelper = new WebRequestHelper(this);
        return webRequestHelper;
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        showWebRequestError(webRequest);
    }

    /** The base handling of every answer: no server, or the server's message for 401 and 412. */
    public void showWebRequestError(WebRequest webRequest) {
        // Code 0 is what WebRequest reports when the server could not be reached at all; other
        // codes, such as 500, show nothing here.
        if (webRequest.getResponseCode() == 0) {
            showNetWorkErrorMessage();
        } else if (webRequest.getResponseCode() == 401 || webRequest.getResponseCode() == 412) {
            AppBaseResponseModel responseModel = webRequest.getResponsePojo(AppBaseResponseModel.class);
            // getResponsePojo gives null for an empty or unparsable body, and then no toast is
            // shown.
            if (responseModel != null) showCustomToast(responseModel.getMessage());
        }
    }

    public void displayProgressBar(boolean cancelable) {
        // One dialog is reused across calls. Cancelable is reapplied on each call, and nothing is
        // shown once the activity is finishing.
        if (progressDialog == null) progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(cancelable);
        if (!isFinishing()) progressDialog.show();
    }

    public void dismissProgressBar() {
        // Does nothing when no dialog was created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    public void showCustomToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showNetWorkErrorMessage() {
        showCustomToast(getString(R.string.network_error));
    }

    public void printLog(String tag, String message) {
        MyApplication.getInstance().printLog(tag, message);
    }

    public boolean isValidString(String data) {
        return data != null && !data.trim().isEmpty();
    }

    public static void updateViewVisibitity(View view, int visibility) {
        // Null views are skipped, and the visibility is only written when it differs.
        if (view != null && view.getVisibility() != visibility) view.setVisibility(visibility);
    }

    public GridLayoutManager getGridLayoutManager(int spanCount) {
        return new GridLayoutManager(this, spanCount);
    }

    /** Shows the placeholder at once, then the image at the URL once it has loaded. */
    public void loadImage(Context context, ImageView imageView, ProgressBar progressBar, String url, int placeholder) {
        imageView.setImageResource(placeholder);
        // The tag records which URL this view now wants; a later call for a recycled view
        // overwrites it.
        imageView.setTag(url);
        // A null or blank URL leaves just the placeholder, without touching the progress bar.
        if (!isValidString(url)) return;
        updateViewVisibitity(progressBar, View.VISIBLE);
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // On a failed download the placeholder stays. decodeStream also yields null for
                // data that is not an image, with the same result.
                printLog(getClass().getSimpleName(), "Image not loaded: " + url);
            }
            Bitmap loaded = bitmap;
            runOnUiThread(() -> {
                updateViewVisibitity(progressBar, View.GONE);
                // The bitmap is applied only if the tag still holds this URL: if a view was bound
                // to A and then B, A's late result is dropped. The progress bar is hidden either
                // way.
                if (loaded != null && url.equals(imageView.getTag())) imageView.setImageBitmap(loaded);
            });
        }).start();
    }

    public UserModel getUserModel() {
        return MyApplication.getInstance().getUserPrefs().getUserModel();
    }

    public void updateUserInPrefs() {
        // Writes back the in-memory user object, so a change made to getUserModel()'s result is
        // saved and passed to listeners.
        MyApplication.getInstance().getUserPrefs().saveUserInPrefs(getUserModel());
    }

    public void goToAddCashActivity(Bundle bundle, int requestCode) {
        goToActivity(AddCashActivity.class, bundle, requestCode);
    }

    public void goToTransactionHistoryActivity(Bundle bundle) {
        goToActivity(TransactionHistoryActivity.class, bundle, 0);
    }

    public void goToInviteActivity(Bundle bundle) {
        goToActivity(InviteActivity.class, bundle, 0);
    }

    public void goToWithdrawActivity(Bundle bundle) {
        goToActivity(WithdrawActivity.class, bundle, 0);
    }

    public void goToWithdrawActivityPaytm(Bundle bundle) {
        goToActivity(WithdrawPaytmActivity.class, bundle, 0);
    }

    private void goToActivity(Class<?> activity, Bundle bundle, int requestCode) {
        Intent in = new Intent(this, activity);
        if (bundle != null) {
            in.putExtras(bundle);
        }
        // No new screen is started from an activity that is already finishing.
        if (isFinishing())
            return;
        // A requestCode above 0 starts the screen for a result, as goToAddCashActivity can; the
        // other go-to methods pass 0 for a plain start.
        if (requestCode > 0) {
            startActivityForResult(in, requestCode);
        } else {
            startActivity(in);
        }
        // The fade animation replaces the default transition for every screen started here.
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }
}
