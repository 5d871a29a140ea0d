/*
 * Holds a SocketConfig and declares the connection State enum; the no-argument constructor uses a
 * SocketConfig with a null host and path and a timeout of 15000.
 */
package com.seldarel.xtlib_socket;

import com.seldarel.xtlib_socket.helper.SocketConfig;

public class DLSocketClient {

    public static final String TAG = "DLSocketClient";

    final DLSocketClient self = this;

    private long timestamp = -1L;

    public enum State {
        Disconnected, Connecting, Connected
    }

    private SocketConfig config;

    public DLSocketClient() {
        this(new SocketConfig());
    }

    public DLSocketClient(SocketConfig config) {
        this.config = config;
    }
}
