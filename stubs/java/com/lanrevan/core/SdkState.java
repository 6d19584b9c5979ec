// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.core.SdkState), which is not in the project.
package com.lanrevan.core;

public class SdkState {
    public static int simMode;
    public static String smartfrenName = "smartfren";
}
