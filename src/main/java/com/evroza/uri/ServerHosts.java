/*
 * Pairs a parsed server URI with fixed addresses and registers each address as a host override on
 * a resolver. A null host list becomes empty.
 */
package com.evroza.uri;

import com.evroza.dns.DnsResolver;

import java.net.URI;
import java.net.URISyntaxException;

public final class ServerHosts {
  public final URI uri;
  public final String[] hosts;

  public ServerHosts(String url, String[] hosts) {
    uri = parseUri(url);
    this.hosts = hosts == null ? new String[0] : hosts;
  }

  /**
   * Returns null when the string is not a valid URI; the error is only printed.
   */
  private static URI parseUri(String url) {
    URI uri = null;
    try {
      uri = new URI(url);
    } catch (URISyntaxException e) {
      e.printStackTrace();
    }
    return uri;
  }

  /**
   * Every address is registered under the same host taken from the URI.
   */
  public void applyHosts(DnsResolver resolver) {
    for (String host : hosts) {
      resolver.putHostOverride(uri.getHost(), host);
    }
  }
}
