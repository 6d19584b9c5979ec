/*
 * Maps lower-cased channel names from orders to the channel names passed to the payment library.
 * It also decides which orders need a charge through that library, based on payType and whether
 * the channel is known.
 */
package com.tallatix.pay.lanrevan;

import android.text.TextUtils;

import com.tallatix.pay.PayOrder2;

import java.util.HashMap;
import java.util.Map;

public class PayChannelMapper
{
  /**
   * Filled once in the static block and only read afterwards. Keys must be lower case to match
   * mapChannel.
   */
  private static Map<String, String> channelMap = new HashMap();
  
  static
  {
    channelMap.put("12call", "12call");
    channelMap.put("bluecoin", "bluecoins");
    channelMap.put("truemoney", "truemoney");
    channelMap.put("happy", "happy");
    channelMap.put("linepay", "line");
    channelMap.put("viettel", "viettel");
    channelMap.put("mogplay", "indomog");
    channelMap.put("mobifone", "mobifone");
    channelMap.put("vinafone", "vinaphone");
    channelMap.put("vtcpay", "vtc");
    channelMap.put("gameon", "lytoCard");
    channelMap.put("atm", "atm");
    channelMap.put("otc", "otc");
    channelMap.put("vnbank", "vnbank");
  }
  
  public static String mapChannel(String paramString)
  {
    if (!TextUtils.isEmpty(paramString)) {
      // Case-insensitive on input. For example, "LinePay" becomes "linepay" and maps to "line". An
      // unknown name returns null.
      return (String)channelMap.get(paramString.toLowerCase());
    }
    return null;
  }
  
  public static boolean needsCharge(PayOrder2 paramPayOrder2)
  {
    String str = mapChannel(paramPayOrder2.channelName);
    // Types 9, 13, 12, 15 and 16 always qualify. Types 4 and 8 qualify only when the channel maps;
    // for example, type 8 with channel "Unknown" gives false.
    return (paramPayOrder2.payType == 9) || (paramPayOrder2.payType == 13) || (paramPayOrder2.payType == 12) || (paramPayOrder2.payType == 15) || (paramPayOrder2.payType == 16) || ((!TextUtils.isEmpty(str)) && ((paramPayOrder2.payType == 4) || (paramPayOrder2.payType == 8)));
  }
}
