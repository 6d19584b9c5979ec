/*
 * Dialog button handler for an SSL error in the payment web view. It records on the hosting
 * activity that proceeding was allowed, then lets the WebView continue loading through the
 * SslErrorHandler.
 */
package com.tallatix.pay;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener
  implements DialogInterface.OnClickListener
{
  final PayWebViewClient client;
  final SslErrorHandler handler;
  
  SslProceedListener(PayWebViewClient paramPayWebViewClient, SslErrorHandler paramSslErrorHandler)
  {
    this.client = paramPayWebViewClient;
    this.handler = paramSslErrorHandler;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.client.activity.sslProceedAllowed = true;
    this.handler.proceed();
  }
}
