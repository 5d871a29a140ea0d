/*
 * Stores a host, path and timeout; each shorter constructor chains to a longer one, so host and
 * path are null and timeout is 15000 when they are not given.
 */
package com.seldarel.xtlib_socket.helper;

public class SocketConfig {

    final SocketConfig self = this;

    private String host;

    private String path;

    private int timeout;

    public SocketConfig() {
        this(null, null);
    }

    public SocketConfig(String host, String path) {
        this(host, path, 15000);
    }

    public SocketConfig(String host, String path, int timeout) {
        this.host = host;
        this.path = path;
        this.timeout = timeout;
    }
}
