/*
 * Empty interface that declares no methods or constants.
 */
package com.data.api;

public interface ApiMarker {

}
