/*
 * Finds the local IP address and tracks whether it changed since the last check.
 */
package com.evroza.dns;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;

public final class NetworkUtils {
	private static String cachedIp = "";

	/**
	 * Connecting a UDP socket sends no packet and only makes the OS choose a local route and
	 * address; any IOException yields an empty string.
	 */
	public static String getLocalIp() {
		DatagramSocket s = null;
		try {
			s = new DatagramSocket();
			s.connect(InetAddress.getByName("114.114.114.114"), 53);
			InetAddress localAddress = s.getLocalAddress();
			s.close();
			return localAddress.getHostAddress();
		} catch (IOException e) {
			e.printStackTrace();
			if (s != null) {
				s.close();
			}
			return "";
		}
	}

	/**
	 * Synchronized so the compare and update of cachedIp happen together; a true result also
	 * stores the new IP.
	 */
	public static synchronized boolean hasIpChanged() {
		String ip = getLocalIp();
		if (ip.equals(cachedIp)) {
			return false;
		}
		cachedIp = ip;
		return true;
	}
}
