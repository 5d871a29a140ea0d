// Stand-in for the Baidu map SDK's MapPoi: a named place on the base map; this map draws no base map, so no tap hits one.
package com.baidu.mapapi.map;

public final class MapPoi {

    private MapPoi() {
    }
}
