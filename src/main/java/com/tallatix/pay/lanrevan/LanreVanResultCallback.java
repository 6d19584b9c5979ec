/*
 * Receives one library payment result per payByChannel call. It logs the result fields and
 * forwards them, with the order id and request captured at creation, to LanreVanHandler's result
 * mapping.
 */
package com.tallatix.pay.lanrevan;

import android.util.Log;

import com.tallatix.pay.PayOrder2;
import com.lanrevan.d.a_2;
import com.lanrevan.d.n;
import com.util.Logger;

class LanreVanResultCallback
  extends n
{
  final LanreVanHandler owner;
  /**
   * Captured per call, so each result is matched to the order that started it, even with several
   * orders in flight.
   */
  private String orderId;
  private PayOrder2 request;
  
  LanreVanResultCallback(LanreVanHandler paramLanreVanHandler, String paramString, PayOrder2 paramPayOrder2)
  {
    this.owner = paramLanreVanHandler;
    this.orderId = paramString;
    this.request = paramPayOrder2;
  }
  
  @Override
  public void a(a_2 parama_2)
  {
    Log.e("lanrevan", " message:" + parama_2.d() + " code :" + parama_2.a() + " prop's name:" + parama_2.b());
    Logger.debug("lanrevan", "result code:" + parama_2.a() + " message:" + parama_2.d() + " code :" + parama_2.a() + "   price:" + parama_2.c() + " Payment channel:" + parama_2.f());
    // Goes through the static accessor because sendLanreVanResult is private to the handler.
    LanreVanHandler.deliverLanreVanResult(this.owner, this.orderId, this.request, parama_2);
  }
}
