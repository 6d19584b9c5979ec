/*
 * Empty package-private class with no members, state or behavior.
 */
package com.evroza.dns;

class DnsPlaceholder { }
