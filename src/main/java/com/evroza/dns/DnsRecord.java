/*
 * Immutable DNS answer record that holds a host string, a numeric record type, a TTL and a
 * creation timestamp. Expiry compares timestamp plus TTL against a time in seconds, and equality
 * compares all four fields.
 */
package com.evroza.dns;

public final class DnsRecord {
  public final String host;
  public final int recordType;
  public final int ttl;
  public final long timestamp;

  public DnsRecord(final String host, final int type, final int ttl, final long timestamp) {
    this.host = host;
    this.recordType = type;
    this.ttl = ttl;
    this.timestamp = timestamp;
  }

  /**
   * Type code 5 is treated as a CNAME.
   */
  public boolean isCname() {
    return recordType == 5;
  }

  /**
   * Expiry is strict: with timestamp 1000 and ttl 60 the record is still valid at now 1060 and
   * expired from 1061.
   */
  public boolean isExpiredAt(long now) {
    return timestamp + ttl < now;
  }

  /**
   * Divides milliseconds by 1000 so the current time is in seconds, the same unit as timestamp and
   * ttl.
   */
  public boolean isExpired() {
    return isExpiredAt(System.currentTimeMillis() / 1000L);
  }

  @Override
  public boolean equals(Object o) {
    boolean result;
    if (this == o) {
      result = true;
    } else {
      if (o != null && o instanceof DnsRecord) {
        DnsRecord r = (DnsRecord) o;
        result = host.equals(r.host) && recordType == r.recordType
            && ttl == r.ttl && (timestamp == r.timestamp);
      } else {
        result = false;
      }
    }
    return result;
  }
}
