/*
 * Kinds of network connectivity: none, WIFI or mobile.
 */
package com.evroza.dns;

public enum NetworkType {
	NO_NETWORK,
	WIFI,
	MOBILE
}
