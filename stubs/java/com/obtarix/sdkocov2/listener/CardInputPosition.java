// Stand-in for the DOKU payment SDK's card-input icon position (com.obtarix.sdkocov2.listener.CardInputPosition),
// which is not in the project.
package com.obtarix.sdkocov2.listener;

public enum CardInputPosition {
    RIGHT
}
