/*
 * Immutable pair of a host name and a lookup-order flag, passed to sources such as
 * HostOverrides.query.
 */
package com.evroza.dns;

/**
 * A name to resolve. With overridesFirst the local host overrides are asked before the cache and
 * the sources, otherwise only after they gave nothing.
 */
public final class Domain {
    public final String name;
    public final boolean overridesFirst;

    public Domain(String name, boolean overridesFirst) {
        this.name = name;
        this.overridesFirst = overridesFirst;
    }
}
