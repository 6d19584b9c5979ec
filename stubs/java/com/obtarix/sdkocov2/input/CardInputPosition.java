// Stand-in for the DOKU payment SDK's card-input icon position (com.obtarix.sdkocov2.input.CardInputPosition),
// which is not in the project.
package com.obtarix.sdkocov2.input;

public enum CardInputPosition {
    RIGHT
}
