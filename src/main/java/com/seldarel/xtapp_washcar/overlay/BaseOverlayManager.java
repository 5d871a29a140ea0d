/*
 * Draws a set of overlays on a Baidu map and removes them again. Subclasses supply the options
 * through buildOptions. addMarkers clears what was drawn before, adds each option to the map and
 * keeps the returned overlays, which clearOverlays and zoomToFit later walk. On construction the
 * manager registers itself as the map's marker-click listener.
 */
package com.seldarel.xtapp_washcar.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {
    BaiduMap map = null;
    public List<OverlayOptions> overlayOptions = null;
    List<Overlay> overlays = null;

    public BaseOverlayManager(BaiduMap map) {
        this.map = map;
        map.setOnMarkerClickListener(this);
        if (overlayOptions == null) {
            overlayOptions = new ArrayList<OverlayOptions>();
        }
        if (overlays == null) {
            overlays = new ArrayList<Overlay>();
        }
    }

    public void addMarkers(){
        if (map == null) {
            return;
        }

        // Clearing first means repeated calls replace the drawn markers instead of adding
        // duplicates.
        clearOverlays();
        if(buildOptions() != null) {
            overlayOptions.addAll(buildOptions());
        }

        for (OverlayOptions overlayOption : overlayOptions) {
            // Each result is cast to Marker, so buildOptions must return only marker options.
            Marker marker = (Marker) map.addOverlay(overlayOption);
            overlays.add(marker);
        }
    }
    public final void clearOverlays() {

        if (map == null) {
            return;
        }
        map.hideInfoWindow();
        // Overlays are removed from the map before the list is cleared; clearing the list first
        // would leave them drawn with no reference to them.
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlayOptions.clear();
        overlays.clear();
    }


    public abstract List<OverlayOptions> buildOptions();

    public void zoomToFit() {
        if (map == null) {
            return;
        }
        if (overlays.size() > 0) {
            // The bounds cover only markers, and an empty overlay list leaves the map status
            // unchanged.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Overlay overlay : overlays) {
                if (overlay instanceof Marker) {
                    builder.include(((Marker) overlay).getPosition());
                }
            }
            map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }
}
