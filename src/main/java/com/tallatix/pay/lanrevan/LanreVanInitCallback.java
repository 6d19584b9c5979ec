/*
 * Receives the outcome of library init started by LanreVanHandler.initAndPay. It always closes
 * that method's progress dialog. On code "200" it stores the ready library instance in the handler
 * and starts the prepare task. On any other code or any exception it records an init failure with
 * status 0.
 */
package com.tallatix.pay.lanrevan;

import android.app.ProgressDialog;

import com.tallatix.pay.PayOrder2;
import com.lanrevan.c.a_2;
import com.lanrevan.d.b_2;
import com.idyyg.tokohemat.R;
import com.util.Logger;

class LanreVanInitCallback
  implements a_2
{
  final ProgressDialog dialog;
  final LanreVanHandler owner;
  final PayOrder2 request;
  
  LanreVanInitCallback(LanreVanHandler paramLanreVanHandler, ProgressDialog paramProgressDialog, PayOrder2 paramPayOrder2)
  {
    this.owner = paramLanreVanHandler;
    this.dialog = paramProgressDialog;
    this.request = paramPayOrder2;
  }
  
  @Override
  public void a(String paramString1, String paramString2)
  {
    // Dismissed before any branch, so the non-cancellable dialog cannot stay up after success,
    // failure or an exception.
    this.dialog.dismiss();
    try
    {
      // A null code throws NullPointerException here, which the catch turns into an init failure.
      if (paramString1.equals("200"))
      {
        Logger.debug("lanrevan", "LanreVan init success");
        b_2.a(false);
        b_2.b(false);
        // Stored before startLanreVan so later orders skip init in handleResult.
        this.owner.lanreVan = b_2.a();
        // An exception thrown while starting the prepare task is also caught below and reported as
        // an init failure.
        this.owner.startLanreVan(this.request);
        return;
      }
      // "404" and any unknown code produce the same record; only the log line differs.
      if (paramString1.equals("404"))
      {
        Logger.error("lanrevan", "LanreVan init failure");
        // Null order id, because no order exists before init completes.
        this.owner.sendPayRecord(null, this.request.payType, 0, this.owner.activity.getResources().getString(R.string.pay_method_init_failed), this.owner.convertAmount(this.request.amount));
        return;
      }
      Logger.error("lanrevan", "LanreVan init unknown state");
      this.owner.sendPayRecord(null, this.request.payType, 0, this.owner.activity.getResources().getString(R.string.pay_method_init_failed), this.owner.convertAmount(this.request.amount));
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      this.owner.sendPayRecord(null, this.request.payType, 0, this.owner.activity.getResources().getString(R.string.pay_method_init_failed), this.owner.convertAmount(this.request.amount));
    }
  }
}
