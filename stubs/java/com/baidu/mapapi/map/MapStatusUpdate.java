// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of target and/or zoom, or a box to fit the view to.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 21f;

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    MapStatus applyTo(MapStatus current, int viewWidth, int viewHeight) {
        if (bounds != null) {
            // At zoom z the world is 256 * 2^z pixels around; pick the nearest zoom that fits the box.
            double lngSpan = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-6);
            double latSpan = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-6);
            double w = viewWidth > 0 ? viewWidth : 1080, h = viewHeight > 0 ? viewHeight : 1920;
            double z = Math.min(log2(w * 360 / (256 * lngSpan)), log2(h * 180 / (256 * latSpan)));
            return new MapStatus(bounds.getCenter(), (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.floor(z))));
        }
        return new MapStatus(target != null ? target : current.target, Float.isNaN(zoom) ? current.zoom : zoom);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
