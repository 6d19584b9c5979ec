// Stand-in for the DOKU wallet SDK's back-navigation interface (com.obtarix.sdkocov2.interfaces.BackNavigator),
// which is not in the project.
package com.obtarix.sdkocov2.interfaces;

public interface BackNavigator {
    void goBack();
}
