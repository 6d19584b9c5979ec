/*
 * Contract for one DNS source queried for a domain under a network state.
 */
package com.evroza.dns;

import java.io.IOException;

public interface DnsSource {
    DnsRecord[] query(Domain url, NetworkState networkInfo) throws IOException;
}
