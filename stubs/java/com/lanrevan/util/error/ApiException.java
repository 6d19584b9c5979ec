// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.util.error.ApiException), which is not in the project.
package com.lanrevan.util.error;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
