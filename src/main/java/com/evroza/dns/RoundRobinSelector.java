/*
 * Host selector that rotates the list by a counter that rises on each call, so repeated lookups
 * start from different hosts.
 */
package com.evroza.dns;

import java.util.concurrent.atomic.AtomicInteger;

class RoundRobinSelector implements HostSelector {
  private AtomicInteger counter = new AtomicInteger();

  @Override
  public String[] select(String[] hosts) {
    if (hosts == null || hosts.length <= 1) {
      return hosts;
    }
    // The mask keeps the offset in 0 to 255, so it stays non-negative after the counter overflows;
    // with 3 hosts and offset 4 the result starts at index 1.
    int offset = counter.getAndIncrement() & 0xFF;
    String[] result = new String[hosts.length];
    for (int i = 0; i < hosts.length; ++i) {
      result[i] = hosts[(offset + i) % hosts.length];
    }
    return result;
  }
}
