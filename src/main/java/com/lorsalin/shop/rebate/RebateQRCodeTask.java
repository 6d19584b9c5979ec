/*
 * Downloads the QR code bitmap for the logged-in account through ImageLoader.loadAuthBitmap in the
 * background, then shows it in RebateQRCodeActivity.
 */
package com.lorsalin.shop.rebate;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.util.ImageLoader;

class RebateQRCodeTask extends AsyncTask<Void, Integer, Bitmap>{
    final RebateQRCodeActivity activity;
    
    RebateQRCodeTask(RebateQRCodeActivity activity){
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        Account account = LocalDataManager.getAccount(activity);
        if(account != null){
            // Recorded before the download, so RebateQRCodeActivity does not start another load
            // for the same account on its next resume.
            activity.userId = account.getUserId();
            Uri radarBaseUri = Uri.parse("https://qrcode-service.example/api/v1/qrcode/");
        	radarBaseUri = radarBaseUri.buildUpon().appendQueryParameter("source", "android_client").build();
        	String qrcodeUri = radarBaseUri.toString();
            Bitmap bitmap = ImageLoader.loadAuthBitmap(activity, qrcodeUri, account);
            return bitmap;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if(result != null){
            activity.qrCodeView.setImageBitmap(result);
        }else{
            // A null bitmap, from a failed load or from no account, resets the id so that the next
            // resume tries again.
            activity.userId = null;
        }
    }
}
