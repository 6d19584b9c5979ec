/*
 * Resolves a domain to address strings by trying manual host overrides, an in-memory cache and
 * then an array of DNS sources in rotation. Only type-1 records are cached and returned. A
 * selector reorders multi-address results. The preferred source index is shared by all callers and
 * advances when a source returns nothing on a stable network.
 */
package com.evroza.dns;

import com.lantemex.net.dns.cache.MemoryCache;
import com.lantemex.net.dns.error.DnsQueryException;
import com.lantemex.net.dns.local.HostOverrides;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public final class DnsResolver {
	private final DnsSource[] resolvers;
	private final MemoryCache<String, DnsRecord[]> cache;
	private final HostOverrides hostOverrides = new HostOverrides();
	private final HostSelector selector;
	private volatile NetworkState networkInfo = null;
	/**
	 * Index of the source to try first; every change to it happens under the resolvers lock.
	 */
	private volatile int startIndex = 0;

	public DnsResolver(NetworkState network, DnsSource[] resolvers) {
		this(network, resolvers, null);
	}

	/**
	 * A null network defaults to WIFI and a null selector to round robin; the source array is
	 * cloned, so later edits by the caller do not change the rotation.
	 */
	public DnsResolver(NetworkState network, DnsSource[] resolvers, HostSelector selector) {
		networkInfo = network == null ? NetworkState.WIFI : network;
		this.resolvers = resolvers.clone();
		cache = new MemoryCache<String, DnsRecord[]>();
		this.selector = selector == null ? new RoundRobinSelector() : selector;
	}

	/**
	 * Drops nulls and any record whose type is not 1; the result can be empty.
	 */
	private static DnsRecord[] filterAddresses(DnsRecord[] addresses) {
		List<DnsRecord> list = new ArrayList<DnsRecord>(addresses.length);
		for (DnsRecord addr : addresses) {
			if (addr != null && addr.recordType == 1) {
				list.add(addr);
			}
		}
		return list.toArray(new DnsRecord[list.size()]);
	}

	/**
	 * Overrides come first only when the domain asks for it; otherwise they are a fallback after
	 * every source fails.
	 */
	private String[] resolveHosts(Domain url) throws IOException {
		if (url.overridesFirst) {
			String[] hosts = hostOverrides.query(url, networkInfo);
			if (!(hosts == null || hosts.length == 0)) {
				return hosts;
			}
		}
		IOException lastError = null;
		DnsRecord[] records = null;
		synchronized (cache) {
			// On WIFI a changed local IP discards all cached answers and restarts rotation from
			// source 0, and the cache is skipped for this call.
			if (networkInfo.equals(NetworkState.WIFI) && NetworkUtils.hasIpChanged()) {
				cache.clear();
				synchronized (resolvers) {
					startIndex = 0;
				}
			} else {
				records = cache.get(url.name);
				if (!(records == null || records.length == 0)) {
					// Only the first cached record is checked for expiry, and it decides for the
					// whole entry.
					if (!records[0].isExpired()) {
						return extractIps(records);
					}
				}
			}
		}
		records = null;
		// Takes a local copy so the rotation check below can tell whether another thread already
		// advanced the index.
		int localStartIndex = startIndex;
		int i = 0;
		while (i < resolvers.length) {
			int index = (localStartIndex + i) % resolvers.length;
			NetworkState netInfo = networkInfo;
			String ip = NetworkUtils.getLocalIp();
			try {
				records = resolvers[index].query(url, networkInfo);
			} catch (DnsQueryException e2) {
				i++;
				continue;
			} catch (IOException e) {
				lastError = e;
				e.printStackTrace();
			}
			String ip2 = NetworkUtils.getLocalIp();
			// Move the preferred resolver on only when this one gave nothing and the network did not change meanwhile.
			if (networkInfo == netInfo && (records == null || records.length == 0) && ip.equals(ip2)) {
				synchronized (resolvers) {
					if (startIndex == localStartIndex) {
						startIndex++;
						// Wraps the index: with 3 sources, a failure at index 2 sets it back to 0.
						if (startIndex == resolvers.length) {
							startIndex = 0;
						}
					}
				}
			} else {
				// Stops on a non-empty answer, and also when the network or local IP changed
				// during the query.
				break;
			}
			i++;
		}
		if (!(records == null || records.length == 0)) {
			DnsRecord[] arecords = filterAddresses(records);
			if (arecords.length == 0) {
				// Records came back but none had type 1, so the lookup fails without a cache
				// write.
				throw new UnknownHostException("no A records");
			}
			synchronized (cache) {
				cache.put(url.name, arecords);
			}
			return extractIps(arecords);
		} else if (!url.overridesFirst) {
			String[] hosts = hostOverrides.query(url, networkInfo);
			if (!(hosts == null || hosts.length == 0)) {
				return hosts;
			}
		}
		// The last IOException from a source takes priority over the generic unknown-host error.
		if (lastError != null) {
			throw lastError;
		}
		throw new UnknownHostException(url.name);
	}

	/**
	 * Returns null rather than an empty array when there are no records.
	 */
	private static String[] extractIps(DnsRecord[] records) {
		if (!(records == null || records.length == 0)) {
			List<String> resultList = new ArrayList<String>(records.length);
			for (DnsRecord r : records) {
				resultList.add(r.host);
			}
			if (resultList.size() != 0) {
				return resultList.toArray(new String[resultList.size()]);
			}
		}
		return null;
	}

	public DnsResolver putHostOverride(String hostname, String address) {
		hostOverrides.put(hostname, address);
		return this;
	}

	/**
	 * The selector runs only when there are two or more addresses.
	 */
	public String[] lookup(Domain url) throws IOException {
		String[] addresses = resolveHosts(url);
		if (addresses != null && addresses.length > 1) {
			addresses = selector.select(addresses);
		}
		return addresses;
	}
}
