// Stand-in for the Baidu map SDK's Polyline: a line overlay; the app only names it in a click callback and draws none.
package com.baidu.mapapi.map;

public final class Polyline extends Overlay {

    private Polyline() {
    }
}
