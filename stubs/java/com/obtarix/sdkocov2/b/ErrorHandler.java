// Stand-in for the DOKU wallet SDK's result/error callback (com.obtarix.sdkocov2.b.ErrorHandler), which
// is not in the project. The host app would implement it and put it in SdkState.errorHandler.
package com.obtarix.sdkocov2.b;

public interface ErrorHandler {
    void handleException(Exception e);

    void onError(String message);

    void onException(Exception e);

    void onSuccess(String result);

    void reportError(String message);

    void reportException(Exception e);
}
