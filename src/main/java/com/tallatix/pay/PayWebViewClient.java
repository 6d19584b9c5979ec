/*
 * Drives the WebView inside WAPPayActivity during a web payment. On a certificate error it either
 * shows a Continue/Cancel dialog or proceeds at once, depending on the activity's
 * sslProceedAllowed flag. Every intercepted navigation ends the activity. A WeChat pay link is
 * handed to an external app, one fixed page counts as success, and any other URL shows a failure
 * toast.
 */
package com.tallatix.pay;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.common.log.ConfigLoader;
import com.idyyg.tokohemat.R;

class PayWebViewClient
  extends WebViewClient
{
  /**
   * The activity is used for dialogs, toasts and finish(), so this client must not outlive it.
   */
  final WAPPayActivity activity;
  
  PayWebViewClient(WAPPayActivity paramWAPPayActivity)
  {
    this.activity = paramWAPPayActivity;
  }
  
  @Override
  public void onReceivedSslError(WebView paramWebView, SslErrorHandler paramSslErrorHandler, SslError paramSslError)
  {
    // Skips the dialog when the activity is going away, since a dialog cannot be attached to a
    // finishing or destroyed window; the handler then receives no call at all.
    if ((this.activity.isFinishing()) || (this.activity.isDestroyed())) {
      return;
    }
    if (!this.activity.sslProceedAllowed)
    {
      // Ask the user; proceeding without asking is only allowed after "Continue"
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
      localBuilder.setMessage("Notification: Ssl cert error");
      // Both listeners get the same SslErrorHandler, so whichever button is pressed settles this
      // one error.
      SslProceedListener localSslProceedListener = new SslProceedListener(this, paramSslErrorHandler);
      localBuilder.setNegativeButton("Continue", localSslProceedListener);
      SslCancelListener localSslCancelListener = new SslCancelListener(paramSslErrorHandler);
      localBuilder.setPositiveButton("Cancel", localSslCancelListener);
      localBuilder.create().show();
      return;
    }
    paramSslErrorHandler.proceed();
  }
  
  @Override
  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    boolean bool = false;
    // URLs are logged before any branch, so the log also shows navigations that end the page.
    ConfigLoader.log(Uri.parse(paramString).toString(), new Object[0]);
    // A substring test, so a scheme link with any query after it still matches.
    if (Uri.parse(paramString).toString().contains("weixin://wap/pay"))
    {
      // The link opens in whatever app handles the scheme, and the activity closes. Returning true
      // stops the WebView from loading a scheme it cannot handle.
      this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(paramString)));
      this.activity.finish();
      bool = true;
    }
    else if (Uri.parse(paramString).toString().equals("https://pay.swiftpass.cn/assets/templates/pay/successpay.html"))
    {
      // Only an exact match with this page counts as success; a query string or fragment on it
      // would fall to the failure branch. 0 is Toast.LENGTH_SHORT.
      Toast.makeText(this.activity, R.string.label_charge_succeed, 0).show();
      this.activity.finish();
    }
    else
    {
      // Any other navigation, including ordinary redirects inside the payment page, is reported as
      // a failed charge and closes the activity.
      Toast.makeText(this.activity, R.string.label_charge_failed, 0).show();
      this.activity.finish();
    }
    // False lets the WebView go on loading, but in both non-WeChat branches the activity has
    // already been asked to finish.
    return bool;
  }
}
