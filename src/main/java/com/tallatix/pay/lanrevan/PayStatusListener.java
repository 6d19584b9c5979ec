/*
 * Receives the lifecycle of the PayPrepareTask that LanreVanHandler.startLanreVan runs. It shows
 * the handler's progress dialog at start and hides it on every outcome. On success it continues
 * into payByChannel with the stored account's user id. Cancellation, failure or a missing account
 * each produce a pay record.
 */
package com.tallatix.pay.lanrevan;

import com.tallatix.pay.PayListener;
import com.tallatix.pay.PayOrder2;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.idyyg.tokohemat.R;

class PayStatusListener
  implements PayListener
{
  final LanreVanHandler owner;
  
  PayStatusListener(LanreVanHandler paramLanreVanHandler)
  {
    this.owner = paramLanreVanHandler;
  }
  
  @Override
  public void onPayCancelled(String paramString, PayOrder2 paramPayOrder2)
  {
    // Cancel and failure both dismiss the progress dialog first, then record status 2 or status 0,
    // with a null order id.
    this.owner.onReset();
    this.owner.sendPayRecord(null, paramPayOrder2.payType, 2, null, this.owner.convertAmount(paramPayOrder2.amount));
  }
  
  @Override
  public void onPayFailed(String paramString, PayOrder2 paramPayOrder2)
  {
    this.owner.onReset();
    this.owner.sendPayRecord(null, paramPayOrder2.payType, 0, this.owner.activity.getResources().getString(R.string.pay_status_fail), this.owner.convertAmount(paramPayOrder2.amount));
  }
  
  @Override
  public void onPayStart()
  {
    this.owner.reset();
  }
  
  @Override
  public void onPaySuccess(String paramString, PayOrder2 paramPayOrder2)
  {
    this.owner.onReset();
    // Without a stored account there is no user id to pay with, so the order fails with the
    // token-invalid text. Unlike the cases above, this record keeps the order id.
    Account localAccount = LocalDataManager.getAccount(this.owner.activity);
    if (localAccount == null) {
      this.owner.sendPayRecord(paramString, paramPayOrder2.payType, 0, this.owner.activity.getResources().getString(R.string.token_invalid_message), this.owner.convertAmount(paramPayOrder2.amount));
    } else {
      // paramString is the order id from the prepare task. It becomes payByChannel's paramString2.
      LanreVanHandler.startChannelPayment(this.owner, localAccount.getUserId(), paramString, paramPayOrder2);
    }
  }
}
