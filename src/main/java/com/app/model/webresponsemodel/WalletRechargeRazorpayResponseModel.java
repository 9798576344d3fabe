/*
 * The options sit in a TreeMap, so they are read back sorted by key, whatever order the JSON had.
 */
package com.app.model.webresponsemodel;

import java.util.TreeMap;

/** The gateway's payment options, as the server gives them. */
public class WalletRechargeRazorpayResponseModel extends AppBaseResponseModel {
    TreeMap<String, Object> data;

    public TreeMap<String, Object> getData() {
        return data;
    }
}
