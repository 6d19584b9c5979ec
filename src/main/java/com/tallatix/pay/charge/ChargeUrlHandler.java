/*
 * Turns the server reply stored in PayOrder2.result into a pay record through sendPayRecord.
 * Access-denied-and-moved replies become a limit error. A successful JSON reply either completes
 * at once or opens BrowserActivity with a charge URL or page data. Anything else becomes a failure
 * with a message.
 */
package com.tallatix.pay.charge;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tallatix.pay.PayCallback;
import com.tallatix.pay.PayHandler;
import com.tallatix.pay.PayOrder2;
import com.data.api.ApiResponse;
import com.idyyg.tokohemat.R;
import com.ui.browser.BrowserActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeUrlHandler
  extends PayHandler
{
  public ChargeUrlHandler(Context paramContext, PayCallback paramPayCallback)
  {
    super(paramContext, paramPayCallback);
  }
  
  @Override
  protected void handleResult(String paramString, PayOrder2 paramPayOrder2)
  {
    // instanceof is false for null, so inside this branch localApiResponse is never null and the
    // later null checks always pass.
    if ((paramPayOrder2.result instanceof ApiResponse))
    {
      ApiResponse localApiResponse = (ApiResponse)paramPayOrder2.result;
      if ((localApiResponse != null) && (localApiResponse.isAccessDenied()) && (localApiResponse.isMoved()))
      {
        // Both isAccessDenied and isMoved must hold. Either one alone falls to the generic failure
        // branch below.
        sendPayRecord(paramString, paramPayOrder2.payType, 0, this.context.getResources().getString(R.string.pay_error_limit), convertAmount(paramPayOrder2.amount));
      }
      else if ((localApiResponse != null) && (localApiResponse.isSuccess()) && ((localApiResponse.data instanceof JSONObject)))
      {
        try
        {
          JSONObject localJSONObject = (JSONObject)localApiResponse.data;
          // optString returns an empty string when "type" is missing, so neither browser extra
          // below is set in that case.
          String str2 = localJSONObject.optString("type");
          // getString throws JSONException when "charge" is absent, which lands in the catch with
          // status 0.
          String str1 = localJSONObject.getString("charge");
          if (TextUtils.isEmpty(str1))
          {
            // An empty charge means nothing has to be opened, and status 1 is recorded.
            sendPayRecord(paramString, paramPayOrder2.payType, 1, null, convertAmount(paramPayOrder2.amount));
          }
          else
          {
            Intent localIntent = new Intent(this.context, BrowserActivity.class);
            // For example, {"type":"url","charge":X} passes X as KEY_URL and "data" passes it as
            // KEY_DATA. Any other type starts the browser with neither extra.
            if ("url".equalsIgnoreCase(str2)) {
              localIntent.putExtra("BrowserActivity.KEY_URL", str1);
            } else if ("data".equalsIgnoreCase(str2)) {
              localIntent.putExtra("BrowserActivity.KEY_DATA", str1);
            }
            localIntent.putExtra("BrowserActivity.KEY_TITLE", "");
            localIntent.putExtra("BrowserActivity.CHN", false);
            this.context.startActivity(localIntent);
            // Status 3 is recorded as soon as the browser is launched, before the page reports
            // anything.
            sendPayRecord(paramString, paramPayOrder2.payType, 3, null, convertAmount(paramPayOrder2.amount));
          }
        }
        catch (JSONException localJSONException)
        {
          localJSONException.printStackTrace();
          sendPayRecord(paramString, paramPayOrder2.payType, 0, this.context.getResources().getString(R.string.pay_status_fail), convertAmount(paramPayOrder2.amount));
        }
      }
      else
      {
        String str4 = this.context.getResources().getString(R.string.pay_network_error);
        // A String payload from the server becomes the shown message; otherwise the network-error
        // text is used.
        String str3 = (localApiResponse.data instanceof String) ? (String)localApiResponse.data : str4;
        sendPayRecord(paramString, paramPayOrder2.payType, 0, str3, convertAmount(paramPayOrder2.amount));
      }
    }
    else
    {
      // Reached when result is null or not an ApiResponse.
      sendPayRecord(paramString, paramPayOrder2.payType, 0, this.context.getResources().getString(R.string.pay_status_fail), convertAmount(paramPayOrder2.amount));
    }
  }
}
