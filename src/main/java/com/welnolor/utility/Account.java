package com.welnolor.utility;

import android.accounts.AccountManager;
import android.content.Context;

/**
 * Reads the accounts held on the device.
 */
public class Account {

    public static String getGoogleAccount(Context context) {
        return getAccountByType(context, "com.google");
    }

    /**
     * The name of the device's first account of this type, or null when it has none.
     */
    public static String getAccountByType(Context context, String type) {
        android.accounts.Account[] accounts = AccountManager.get(context).getAccountsByType(type);
        return accounts.length > 0 ? accounts[0].name : null;
    }
}
