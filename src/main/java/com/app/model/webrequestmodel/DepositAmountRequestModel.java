/*
 * The deposit request; Gson writes these field names unchanged as the JSON keys.
 */
package com.app.model.webrequestmodel;

public class DepositAmountRequestModel {
    public String amount;
    /** RAZORPAY or PHONEPE. */
    public String payment_gateway;
    public String INSTRUMENT_TARGETAPP;
    public String INSTRUMENT_TYPE;
}
