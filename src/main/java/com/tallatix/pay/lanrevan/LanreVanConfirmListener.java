/*
 * Handles the SMS dialog button that goes ahead with payment. It closes the dialog, then calls the
 * owner's lanreVan.a with the values captured in showSmsDialog.
 */
package com.tallatix.pay.lanrevan;

import android.view.View;

import com.lanrevan.d.n;

class LanreVanConfirmListener
  implements View.OnClickListener
{
  final n callback;
  /**
   * Holds the converted amount string that showSmsDialog passes in its third argument, not a
   * channel name.
   */
  final String channel;
  /**
   * Holds the lucky-coins label from payByChannel.
   */
  final String chargeType;
  final LanreVanHandler owner;
  final String orderId;
  
  LanreVanConfirmListener(LanreVanHandler paramLanreVanHandler, String paramString1, String paramString2, String paramString3, n paramn)
  {
    this.owner = paramLanreVanHandler;
    this.orderId = paramString1;
    this.channel = paramString2;
    this.chargeType = paramString3;
    this.callback = paramn;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Dismissed before the library call so the dialog is gone before payment starts.
    this.owner.smsDialog.dismiss();
    // lanreVan is set by LanreVanInitCallback before any payment flow can reach this dialog.
    this.owner.lanreVan.a(this.owner.activity, this.orderId, "IDR", this.channel, 0, this.chargeType, true, this.callback);
  }
}
