// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.core.PayDialog), which is not in the project: the
// values of the SDK's pay confirmation dialog, shown through MessageCenter.
package com.lanrevan.core;

import android.app.Activity;

public class PayDialog {
    public final Activity activity;
    public final String title;
    public String header;
    public String message;
    public int price;

    public PayDialog(Activity activity, String message, int price, String title) {
        this.activity = activity;
        this.message = message;
        this.price = price;
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
