// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.util.ShowToastTask), which is not in the project.
package com.lanrevan.util;

import android.content.Context;
import android.widget.Toast;

class ShowToastTask implements Runnable {
    private final Context context;
    private final String message;

    ShowToastTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
