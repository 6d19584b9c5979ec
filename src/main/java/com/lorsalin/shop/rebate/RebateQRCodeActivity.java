/*
 * Shows the rebate QR code image for the logged-in account. On each resume it compares the
 * account's user id with the id last loaded and starts RebateQRCodeTask when they differ. Without
 * an account it opens login once, then closes on the next resume if still logged out.
 */
package com.lorsalin.shop.rebate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.ui.user.LoginActivity;
import com.util.AnalyticsTracker;

public class RebateQRCodeActivity extends TrackedActivity {
    ImageView qrCodeView;
    private RebateQRCodeTask qrTask;
    /**
     * User id the current image was loaded for; RebateQRCodeTask sets it and clears it on failure,
     * so the next resume retries a failed load.
     */
    String userId;
    private boolean loginRedirected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebate_qrcode);
        setupViews();
        AnalyticsTracker.trackRebateQrcodeShow(RebateQRCodeActivity.this);
    }

    /**
     * 初始化界面
     */
    private void setupViews() {
        findViewById(R.id.back).setOnClickListener(new RebateQRBackListener(this));
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.my_recharge_rebate_qrcode)); 
        qrCodeView = (ImageView) findViewById(R.id.qrcode);
    }
    
    
    
    @Override
    protected void onResume() {
        super.onResume();
        checkAccount();
    }
   
    
    private void checkAccount(){
        Account account = LocalDataManager.getAccount(this);
        if(account != null){
            // TextUtils.equals treats two nulls as equal, so an account whose id is null never
            // triggers a load.
            if(!TextUtils.equals(account.getUserId(), userId)){
                loadQrCode();
            }
        }else if(!loginRedirected){
            loginRedirected = true;
            startActivity(new Intent(this, LoginActivity.class));
        }else{
            finish();
        }
    }
    
    
    private void loadQrCode(){
        // Cancelling the previous task stops its onPostExecute from running, so only the newest
        // result is shown.
        if(qrTask != null){
            qrTask.cancel(true);
        }
        qrTask = new RebateQRCodeTask(this);
        qrTask.execute();
    }
}
