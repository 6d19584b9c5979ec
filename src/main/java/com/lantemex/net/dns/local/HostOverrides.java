/*
 * A synchronized in-memory table from host name to addresses, matched by exact name. put can be
 * chained, ignores duplicate addresses, and keeps the order in which addresses were first put.
 */
package com.lantemex.net.dns.local;

import com.evroza.dns.Domain;
import com.evroza.dns.NetworkState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fixed addresses for host names, like a hosts file; several addresses may be put for one name.
 */
public class HostOverrides {

    private final Map<String, List<String>> hosts = new HashMap<>();

    public synchronized HostOverrides put(String hostname, String address) {
        List<String> addresses = hosts.get(hostname);
        if (addresses == null) {
            addresses = new ArrayList<>();
            hosts.put(hostname, addresses);
        }
        // Putting the same address twice leaves a single copy.
        if (!addresses.contains(address)) {
            addresses.add(address);
        }
        return this;
    }

    /**
     * The addresses put for the domain's name, or null when there are none.
     */
    public synchronized String[] query(Domain domain, NetworkState network) {
        List<String> addresses = hosts.get(domain.name);
        // An empty list is treated the same as no entry.
        if (addresses == null || addresses.isEmpty()) {
            return null;
        }
        // Returns a new array, so callers cannot change the stored list through it.
        return addresses.toArray(new String[addresses.size()]);
    }
}
