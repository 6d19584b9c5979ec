/*
 * Strategy that reorders the candidate address list before it is returned.
 */
package com.evroza.dns;

public interface HostSelector {

  String[] select(String[] hosts);
}
