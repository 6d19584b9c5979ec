/*
 * Handles the SMS dialog button that declines payment. It closes the dialog and records status 2
 * for the order without calling the payment library.
 */
package com.tallatix.pay.lanrevan;

import android.view.View;

import com.tallatix.pay.PayOrder2;

class SmsConfirmListener
  implements View.OnClickListener
{
  final LanreVanHandler owner;
  final String orderId;
  final PayOrder2 request;
  
  SmsConfirmListener(LanreVanHandler paramLanreVanHandler, String paramString, PayOrder2 paramPayOrder2)
  {
    this.owner = paramLanreVanHandler;
    this.orderId = paramString;
    this.request = paramPayOrder2;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.owner.smsDialog.dismiss();
    // Keeps the order id captured in showSmsDialog, unlike the null id used when a permission is
    // denied or init fails.
    this.owner.sendPayRecord(this.orderId, this.request.payType, 2, null, this.owner.convertAmount(this.request.amount));
  }
}
