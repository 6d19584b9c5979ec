// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.service.api.MessageCenter), which is not in the project.
// Messages to the SDK's UI are only recorded.
package com.lanrevan.service.api;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MessageCenter {
    public static final Sender handler = new Sender();

    public static class Sender {
        public final List<Object[]> sent = new ArrayList<Object[]>();

        public void send(int what, int arg1, int arg2, Object obj) {
            sent.add(new Object[]{what, arg1, arg2, obj});
            Log.i("LanreVanStandIn", "message " + what + " " + arg1 + " " + arg2 + " " + obj);
        }
    }
}
