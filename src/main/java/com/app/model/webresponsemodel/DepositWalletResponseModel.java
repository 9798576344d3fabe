package com.app.model.webresponsemodel;

/** The answer to a deposit callback: the wallet after the deposit. */
public class DepositWalletResponseModel extends WalletAmountResponseModel {
}
