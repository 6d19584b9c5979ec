/*
 * Sends an empty POST to a URL and succeeds only on HTTP 200.
 */
package com.velraria.probe;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpPinger {
	public static void pingUrl(String url) throws IOException {
		URL httpUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) httpUrl.openConnection();
		conn.setRequestMethod("POST");
		// Both timeouts are 10 seconds, given in milliseconds.
		conn.setReadTimeout(10 * 1000);
		conn.setConnectTimeout(10 * 1000);
		int responseCode = conn.getResponseCode();
		// Any other status, other 2xx codes included, throws an IOException after disconnecting;
		// exceptions from getResponseCode propagate without a disconnect.
		if (responseCode == 200) {
			conn.disconnect();
		} else {
			conn.disconnect();
			throw new IOException();
		}
	}
}
