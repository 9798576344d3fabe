/*
 * An answer whose data object holds the wallet; data or wallet stays null when the JSON lacks it.
 */
package com.app.model.webresponsemodel;

import com.app.model.WalletModel;

public class WalletAmountResponseModel extends AppBaseResponseModel {
    DataModel data;

    public DataModel getData() {
        return data;
    }

    public static class DataModel {
        WalletModel wallet;

        public WalletModel getWallet() {
            return wallet;
        }
    }
}
