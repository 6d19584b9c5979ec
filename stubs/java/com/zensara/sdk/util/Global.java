// Stand-in for the Coda Payments SMS SDK's constants (com.zensara.sdk.util.Global), which are not in
// the project: the log tag and the SMS sent/delivered broadcast actions.
package com.zensara.sdk.util;

public class Global {
    public static final String SMSManager = "SMSManager";
    public static final String SENT = "com.zensara.sdk.SMS_SENT";
    public static final String DELIVERED = "com.zensara.sdk.SMS_DELIVERED";
}
