/*
 * Declares only the ReadStrategy enum, which has three reading modes.
 */
package com.seldarel.xtlib_socket.helper;

public class DLSocketPacketHelper {

    public enum ReadStrategy {
        Manually, AutoReadToTrailer, AutoReadByLength
    }


}
