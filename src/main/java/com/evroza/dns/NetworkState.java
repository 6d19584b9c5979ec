/*
 * Immutable pair of network type and numeric subtype; NONE and WIFI are shared constants with
 * subtype 0.
 */
package com.evroza.dns;

public final class NetworkState {
	public final NetworkType type;
	public final int subtype;
	public static final NetworkState NONE = new NetworkState(NetworkType.NO_NETWORK, 0);
	public static final NetworkState WIFI = new NetworkState(NetworkType.WIFI, 0);

	public NetworkState(NetworkType type, int subtype) {
		this.type = type;
		this.subtype = subtype;
	}
}
