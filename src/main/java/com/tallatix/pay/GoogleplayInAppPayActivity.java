/*
 * Screen that binds to the Play Store's in-app billing service when created and unbinds when
 * destroyed; BillingServiceConnection fills billingService once the binding connects.
 */
package com.tallatix.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.idyyg.tokohemat.R;
import com.vending.billing.service.BillingService;

public class GoogleplayInAppPayActivity extends Activity {

    BillingService billingService;

    ServiceConnection connection = new BillingServiceConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_googleplay_in_app_pay);
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Setting the package makes the bind intent explicit, which bindService requires on newer
        // Android versions.
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, connection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only while billingService is set; BillingServiceConnection clears that field on
        // disconnect.
        if (billingService != null) {
            unbindService(connection);
        }
    }
}
