package com.nd.apm.collect;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Result contract for a pluggable DNS lookup used by APM collection.
 */
public interface IApmDns {
    /**
     * Lookup a host name and return the result as a List of
     * IP addresses or empty list if the lookup fail.
     *
     * @param hostname the name to resolve
     * @return a <code>List</code> of IP addresses.
     * @throws UnknownHostException if no IP address for the
     * <code>host</code> could be found.
     */
    List<InetAddress> lookup(String hostname) throws UnknownHostException;
}
