/*
 * The body of the Razorpay deposit callback, holding only the payment id.
 */
package com.app.model.webrequestmodel;

public class RazorPayWalletCallBackModel {
    public String razorpay_payment_id;
}
