// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.core.StatusCodes), which is not in the project.
package com.lanrevan.core;

public class StatusCodes {
    public static final int SUCCESS = 200;
}
