package com.app.model.webresponsemodel;

/** The same answer shape as Razorpay's: the gateway's payment options. */
public class WalletRechargeEasebuzzResponseModel extends WalletRechargeRazorpayResponseModel {
}
