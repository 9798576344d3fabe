/*
 * Shows the signed-in user's wallet balances and sends the user to add-cash, history, invite and
 * withdraw screens. On each onResume the fragment registers with the user prefs and requests the
 * wallet detail. The reply with request id 33 copies the wallet into the stored UserModel, saves
 * it, and redraws the balances through setupWalletData, which falls back to zero amounts when
 * there is no user or wallet. onPause removes the prefs listener again, so listening lasts only
 * while the fragment is resumed. Each info icon builds a tooltip balloon under itself.
 */
package com.app.ui.main.mybalance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.model.SettingsModel;
import com.app.model.UserModel;
import com.app.model.WalletModel;
import com.app.model.webresponsemodel.WalletAmountResponseModel;
import com.app.ui.main.dashboard.profile.myaccount.withdrawlhistory.WithdrawHistoryActivity;
import com.app.ui.main.withdrawoption.WithdrawOptionActivity;
import com.medy.retrofitwrapper.WebRequest;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.Balloon;

public class MyBalanceFragment extends AppBaseFragment {

    RelativeLayout rl_add_cash;

    RelativeLayout rl_transaction_history;

    TextView tv_total_balance;

    TextView tv_deposit_balance;

    TextView tv_winning_balance;

    TextView tv_bonus_balance;

    RelativeLayout rl_withdrawl_amount;

    ImageView iv_info_deposit;
    ImageView iv_info_winning;
    ImageView iv_info_bonus;
    ImageView iv_info_affiliate;

    UserModel userModel;

    RelativeLayout rl_withdraw;

    LinearLayout rl_bank;
    LinearLayout rl_paytm;

    TextView tv_affiliate_balance;

    RelativeLayout rl_withdrawl_amount_affiliate;

    CardView cv_affiliate_history;

    TextView tv_withdrawl_affiliate;

    LinearLayout ll_referral_earning,lin_withdraw,ll_paytm_phone,ll_refer;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_my_balance;
    }

    /**
     * getView() must be non-null when this runs, since every lookup goes through it, and the later
     * methods read these fields.
     */
    @Override
    public void initializeComponent() {
        super.initializeComponent();

        tv_total_balance=getView().findViewById(R.id.tv_total_balance);

        rl_add_cash=getView().findViewById(R.id.rl_add_cash);

        tv_deposit_balance=getView().findViewById(R.id.tv_deposit_balance);

        tv_winning_balance=getView().findViewById(R.id.tv_winning_balance);

        tv_bonus_balance=getView().findViewById(R.id.tv_bonus_balance);

        rl_transaction_history=getView().findViewById(R.id.rl_transaction_history);

        rl_withdrawl_amount=getView().findViewById(R.id.rl_withdrawl_amount);

        ll_refer=getView().findViewById(R.id.ll_refer);

        rl_bank=getView().findViewById(R.id.rl_bank);
        rl_paytm=getView().findViewById(R.id.rl_paytm);

        rl_withdraw=getView().findViewById(R.id.rl_withdraw);

        tv_affiliate_balance=getView().findViewById(R.id.tv_affiliate_balance);

        cv_affiliate_history=getView().findViewById(R.id.cv_affiliate_history);

        rl_withdrawl_amount_affiliate=getView().findViewById(R.id.rl_withdrawl_amount_affiliate);

        iv_info_deposit=getView().findViewById(R.id.iv_info_deposit);
        iv_info_winning=getView().findViewById(R.id.iv_info_winning);
        iv_info_bonus=getView().findViewById(R.id.iv_info_bonus);
        iv_info_affiliate=getView().findViewById(R.id.iv_info_affiliate);

        tv_withdrawl_affiliate=getView().findViewById(R.id.tv_withdrawl_affiliate);

        lin_withdraw=getView().findViewById(R.id.lin_withdraw);
        ll_referral_earning=getView().findViewById(R.id.ll_referral_earning);

        // Referral earnings, the withdraw block and the affiliate history start hidden;
        // setupWalletData later shows the affiliate parts only for affiliate users.
        updateViewVisibitity(ll_referral_earning,View.GONE);
        updateViewVisibitity(lin_withdraw,View.GONE);
        updateViewVisibitity(ll_paytm_phone,View.GONE);

        updateViewVisibitity(cv_affiliate_history,View.GONE);

        // All click targets share this fragment's onClick, which switches on the view id.
        rl_add_cash.setOnClickListener(this);
        rl_transaction_history.setOnClickListener(this);
        rl_withdrawl_amount.setOnClickListener(this);
        ll_refer.setOnClickListener(this);
        rl_bank.setOnClickListener(this);
        rl_paytm.setOnClickListener(this);
        rl_withdraw.setOnClickListener(this);
        rl_withdrawl_amount_affiliate.setOnClickListener(this);
        iv_info_deposit.setOnClickListener(this);
        iv_info_winning.setOnClickListener(this);
        iv_info_bonus.setOnClickListener(this);
        iv_info_affiliate.setOnClickListener(this);
        tv_withdrawl_affiliate.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added here and removed in onPause, so the two calls must stay paired.
        getUserPrefs().addListener(this);
        // The wallet is fetched again on every resume, so the balances refresh after the user
        // comes back from another screen.
        callWalletDetail();
    }

    @Override
    public void onPause() {
        super.onPause();
        getUserPrefs().removeListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.rl_add_cash:
                ((AppBaseActivity)getActivity()).goToAddCashActivity(null,0);
                break;
            case R.id.rl_transaction_history:
                ((AppBaseActivity)getActivity()).goToTransactionHistoryActivity(null);
                break;
            case R.id.rl_withdrawl_amount:
                Bundle bundle = new Bundle();
                // The DATA flag, false here and true for the affiliate row, is what tells the two
                // history entries apart when they open the same screen.
                bundle.putBoolean("DATA",false);
                goToWithDrawHistoryActivity(bundle, 0);
                break;

            case R.id.ll_refer:
                ((AppBaseActivity)getActivity()).goToInviteActivity(null);
                break;
            case R.id.rl_bank:
                userModel=getUserModel();
                // Bank withdraw opens only when a user is stored; otherwise the tap does nothing.
                if(userModel!=null)
                    ((AppBaseActivity)getActivity()).goToWithdrawActivity(null);
                break;

            case R.id.rl_paytm:
                userModel=getUserModel();
                if(userModel!=null) {
                    // Paytm withdraw needs both the settings and their paytm flag; when the
                    // settings are missing, the error message is shown as well.
                    if(userModel.getSettings()!=null && userModel.getSettings().isPaytmAvailable())
                    ((AppBaseActivity) getActivity()).goToWithdrawActivityPaytm(null);
                    else
                        showErrorMsg("Currently paytm withdraw not available");
                }
                break;

            case R.id.rl_withdraw:
                goToWithdrawOptionActivity(null,0);
                break;

            case R.id.rl_withdrawl_amount_affiliate:
                Bundle b = new Bundle();
                b.putBoolean("DATA",true);
                goToWithDrawHistoryActivity(b, 0);
                break;

            case R.id.iv_info_deposit:
                setupDepositToolTip();
                break;

            case R.id.iv_info_winning:
                setupWinningToolTip();
                break;

            case R.id.iv_info_bonus:
                setupBonusToolTip();
                break;

            case R.id.iv_info_affiliate:
                setupAffiliateToolTip();
                break;

            case R.id.tv_withdrawl_affiliate:
                Bundle b1 = new Bundle();
                // The same DATA=true flag is passed to the withdraw screen for the affiliate
                // entry.
                b1.putBoolean("DATA",true);
                ((AppBaseActivity)getActivity()).goToWithdrawActivity(b1);

                break;

        }
    }

    /**
     * The reply arrives in onWebRequestResponse, because this fragment is passed as the callback.
     */
    private void callWalletDetail() {
        getWebRequestHelper().customerWalletDetail(this);
    }

    /**
     * Returns without starting anything once the activity is finishing. A requestCode above 0
     * starts the screen for a result, while 0 or less starts it plainly; both paths use the fade
     * transition.
     */
    public void goToWithDrawHistoryActivity(Bundle bundle, int requestCode){
        Intent in = new Intent(getActivity(), WithdrawHistoryActivity.class);
        if(bundle!=null){
            in.putExtras(bundle);
        }

        if(isFinishing())
            return;

        if (requestCode > 0) {
            startActivityForResult(in, requestCode);
        } else {
            startActivity(in);
        }

        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);

    }

    /**
     * Same steps as goToWithDrawHistoryActivity, aimed at the withdraw options screen. rl_withdraw
     * passes code 0, so no result comes back.
     */
    public void goToWithdrawOptionActivity(Bundle bundle, int requestCode){
        Intent in = new Intent(getActivity(), WithdrawOptionActivity.class);
        if(bundle!=null){
            in.putExtras(bundle);
        }

        if(isFinishing())
            return;

        if (requestCode > 0) {
            startActivityForResult(in, requestCode);
        } else {
            startActivity(in);
        }

        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);

    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The progress bar is hidden and the base class sees the reply before any status check
        // here.
        dismissProgressBar();
        super.onWebRequestResponse(webRequest);

        // Replies with status 401 or 412 end here without touching the wallet views.
        if(webRequest.getResponseCode() == 401)
            return;

        if(webRequest.getResponseCode() == 412)
            return;

        switch (webRequest.getWebRequestId()){
            // wallet detail request
            case 33:
                handleWalletResponse(webRequest);
                break;
        }
    }
    /**
     * A null body does nothing, a success stores the wallet and redraws, and a failure shows the
     * server message unless the activity is finishing.
     */
    private void handleWalletResponse(final WebRequest webRequest){
        WalletAmountResponseModel walletAmountResponseModel = webRequest.getResponsePojo(WalletAmountResponseModel.class);

        if(walletAmountResponseModel ==null){
                return;
        }

        else if(!walletAmountResponseModel.isError()){
            UserModel userModel=getUserModel();
            // The wallet is stored only when the data, the wallet and the user all exist, and the
            // user is then written back to prefs. setupWalletData still runs when any of them is
            // missing and shows whatever the stored user holds.
            if(walletAmountResponseModel.getData()!=null &&
                    walletAmountResponseModel.getData().getWallet()!=null &&
                    userModel!=null) {
                userModel.setWallet(walletAmountResponseModel.getData().getWallet());
                ((AppBaseActivity)getActivity()).updateUserInPrefs();
            }
            setupWalletData();
        }
        else {
            if(isFinishing())
                return;
            showErrorMsg(walletAmountResponseModel.getMessage());
        }
    }

    /**
     * The affiliate views follow userModel.isAffiliate, and lin_withdraw ends hidden in both
     * settings branches. The paytm button background tells the user whether paytm is available.
     */
    private void setupWalletData(){
        UserModel userModel=getUserModel();
        if(userModel!=null) {
            if(userModel.isAffiliate()){
                updateViewVisibitity(ll_referral_earning,View.VISIBLE);
                updateViewVisibitity(cv_affiliate_history,View.VISIBLE);
            }else {
                updateViewVisibitity(ll_referral_earning,View.GONE);
                updateViewVisibitity(cv_affiliate_history,View.GONE);
            }
            SettingsModel  settingsModel=userModel.getSettings();
            if(settingsModel==null){
                updateViewVisibitity(lin_withdraw,View.GONE);
            }
            else {
                if (settingsModel.isPaytmAvailable()) {
                    rl_paytm.setBackground(getResources().getDrawable(R.drawable.profile_bg_paytm_button));
                } else {
                    rl_paytm.setBackground(getResources().getDrawable(R.drawable.profile_bg_paytm_button_disable));
                }
                updateViewVisibitity(lin_withdraw,View.GONE);
            }

            // With a wallet, each balance is the currency symbol plus the model's text, and the
            // method returns early. With no user or no wallet, control falls through to the zeros
            // below; for example, a null user shows the symbol followed by 0 in all five fields.
            WalletModel walletModel=userModel.getWallet();
            if(walletModel!=null){
                tv_total_balance.setText(currency_symbol+walletModel.getTotalWalletBalanceText());
                tv_deposit_balance.setText(currency_symbol+walletModel.getDeposit_walletText());
                tv_winning_balance.setText(currency_symbol+walletModel.getWinning_walletText());
                tv_bonus_balance.setText(currency_symbol+walletModel.getBonus_walletText());
                tv_affiliate_balance.setText(currency_symbol+walletModel.getAffiliate_walletText());
                return;
            }
        }

        tv_total_balance.setText(currency_symbol+"0");
        tv_deposit_balance.setText(currency_symbol+"0");
        tv_winning_balance.setText(currency_symbol+"0");
        tv_bonus_balance.setText(currency_symbol+"0");
        tv_affiliate_balance.setText(currency_symbol+"0");
    }

    /**
     * Each tap builds a new balloon with its arrow on top at 0.9 of its width, then shows it under
     * the deposit icon.
     */
    private void setupDepositToolTip(){

        Balloon balloon = new Balloon.Builder(getContext())
                .setArrowOrientation(ArrowOrientation.TOP)
                .setArrowVisible(true)
                .setArrowPosition(0.9f)
                .setCornerRadius(4f)
                .setText("Money deposited by you that you can use to join any contests but can't withdraw.")
                .setTextColor(getContext().getResources().getColor(R.color.colorWhite))
                .setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary))
                .setPadding(5)
                .build();
        balloon.showAlignBottom(iv_info_deposit);



    }

    /**
     * Same balloon settings as the deposit tooltip, with the winning text, shown under
     * iv_info_winning.
     */
    private void setupWinningToolTip(){

        Balloon balloon = new Balloon.Builder(getContext())
                .setArrowOrientation(ArrowOrientation.TOP)
                .setArrowVisible(true)
                .setArrowPosition(0.9f)
                .setCornerRadius(4f)
                .setText("Money that you can withdraw or re-use to join any contests.")
                .setTextColor(getContext().getResources().getColor(R.color.colorWhite))
                .setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary))
                .setPadding(5)
                .build();
        balloon.showAlignBottom(iv_info_winning);



    }

    /**
     * Same balloon settings again, shown under iv_info_affiliate.
     */
    private void setupAffiliateToolTip(){

        Balloon balloon = new Balloon.Builder(getContext())
                .setArrowOrientation(ArrowOrientation.TOP)
                .setArrowVisible(true)
                .setArrowPosition(0.9f)
                .setCornerRadius(4f)
                .setText("Money that you can withdraw or re-use to join any contests.")
                .setTextColor(getContext().getResources().getColor(R.color.colorWhite))
                .setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary))
                .setPadding(5)
                .build();
        balloon.showAlignBottom(iv_info_affiliate);



    }

    /**
     * Same balloon settings, with the bonus text, shown under iv_info_bonus.
     */
    private void setupBonusToolTip(){

        Balloon balloon = new Balloon.Builder(getContext())
                .setArrowOrientation(ArrowOrientation.TOP)
                .setArrowVisible(true)
                .setArrowPosition(0.9f)
                .setCornerRadius(4f)
                .setText("Money that you can use to join any public contests")
                .setTextColor(getContext().getResources().getColor(R.color.colorWhite))
                .setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary))
                .setPadding(5)
                .build();
        balloon.showAlignBottom(iv_info_bonus);



    }
}
