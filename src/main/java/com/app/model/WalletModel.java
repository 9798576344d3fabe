/*
 * Holds the four wallet balances and turns each one, or the sum of three of them, into text with
 * two decimals.
 */
package com.app.model;

import java.util.Locale;

public class WalletModel {
    double deposit_wallet;
    double winning_wallet;
    double bonus_wallet;
    double affiliate_wallet;

    /** Deposit, winning and bonus; the affiliate wallet is shown on its own. */
    public String getTotalWalletBalanceText() {
        return format(deposit_wallet + winning_wallet + bonus_wallet);
    }

    public String getDeposit_walletText() {
        return format(deposit_wallet);
    }

    public String getWinning_walletText() {
        return format(winning_wallet);
    }

    public String getBonus_walletText() {
        return format(bonus_wallet);
    }

    public String getAffiliate_walletText() {
        return format(affiliate_wallet);
    }

    private static String format(double amount) {
        // Locale.ENGLISH keeps a dot as the separator on every device. For example, balances of
        // 10.5, 2 and 0.25 give a total of 12.75, and 3 gives 3.00.
        return String.format(Locale.ENGLISH, "%.2f", amount);
    }
}
