/*
 * Checked IOException subclass that carries only a message, with no cause.
 */
package com.lantemex.net.dns.error;

import java.io.IOException;

/**
 * A source could not answer for a domain; DnsResolver then asks the next source.
 */
public class DnsQueryException extends IOException {

    public DnsQueryException(String message) {
        super(message);
    }
}
