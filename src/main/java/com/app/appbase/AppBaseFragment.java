/*
 * Base for fragments hosted by an AppBaseActivity. It inflates the named layout, then in
 * onViewCreated reads the currency symbol and calls initializeComponent, so subclasses find
 * getView() ready there. Request errors, toasts, the progress dialog and the request helper are
 * all delegated to the host activity.
 */
package com.app.appbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.R;
import com.app.model.UserModel;
import com.app.ui.MyApplication;
import com.medy.retrofitwrapper.WebRequest;
import com.medy.retrofitwrapper.WebServiceResponseListener;

public abstract class AppBaseFragment extends Fragment implements View.OnClickListener,
        WebServiceResponseListener, UserPrefs.UserPrefsListener {
    public String currency_symbol;

    public abstract int getLayoutResourceId();

    /** Runs once the fragment's view exists. */
    public void initializeComponent() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutResourceId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        currency_symbol = getString(R.string.currency_symbol);
        initializeComponent();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Skipped when the fragment is detached or its activity is finishing, since the host
        // activity is needed to show the error.
        if (!isFinishing()) getAppBaseActivity().showWebRequestError(webRequest);
    }

    @Override
    public void onUserUpdated(UserModel userModel) {
    }

    private AppBaseActivity getAppBaseActivity() {
        // The cast fails if the host is not an AppBaseActivity.
        return (AppBaseActivity) getActivity();
    }

    public UserPrefs getUserPrefs() {
        return MyApplication.getInstance().getUserPrefs();
    }

    public UserModel getUserModel() {
        return getUserPrefs().getUserModel();
    }

    public WebRequestHelper getWebRequestHelper() {
        return getAppBaseActivity().getWebRequestHelper();
    }

    public void dismissProgressBar() {
        if (!isFinishing()) getAppBaseActivity().dismissProgressBar();
    }

    public void showErrorMsg(String message) {
        getAppBaseActivity().showCustomToast(message);
    }

    public boolean isFinishing() {
        return getActivity() == null || getActivity().isFinishing();
    }

    public void updateViewVisibitity(View view, int visibility) {
        AppBaseActivity.updateViewVisibitity(view, visibility);
    }
}
