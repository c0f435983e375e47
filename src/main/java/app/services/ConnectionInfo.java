package app.services;

import c4.l_2;

/**
 * Immutable after construction, because every field is final.
 */
public final class ConnectionInfo {
    public final String name;
    public final l_2 first;
    public final l_2 second;

    public ConnectionInfo(String name, long value, l_2 first, l_2 second, ConnectionOptions options) {
        this.name = name;
        this.first = first;
        this.second = second;
    }
}
