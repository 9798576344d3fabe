/*
 * The body of the Cashfree deposit callback, holding only the order id.
 */
package com.app.model.webrequestmodel;

public class CashFreeWalletCallBackModel {
    public String orderId;
}
