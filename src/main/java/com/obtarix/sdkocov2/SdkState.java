/*
 * Static fields that pass configuration and state between SDK classes without parameters.
 * merchantInfo, themeConfig and transactionInfo start as new objects, while appContext,
 * errorHandler, lastErrorText and session stay null until assigned, and flowState starts at 0.
 */
package com.obtarix.sdkocov2;

import android.content.Context;

import com.obtarix.sdkocov2.b.ErrorHandler;
import com.obtarix.sdkocov2.c.MerchantInfo;
import com.obtarix.sdkocov2.c.SessionInfo;
import com.obtarix.sdkocov2.c.ThemeConfig;
import com.obtarix.sdkocov2.c.TransactionInfo;

public class SdkState
{
  public static Context appContext;
  public static ErrorHandler errorHandler;
  public static int flowState = 0;
  public static String lastErrorText;
  public static MerchantInfo merchantInfo = new MerchantInfo();
  public static SessionInfo session;
  public static ThemeConfig themeConfig = new ThemeConfig();
  public static TransactionInfo transactionInfo = new TransactionInfo();
}
