// Stand-in for the Baidu map SDK's BaiduMap: a map that draws nothing and keeps what the code sets on it.
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private static final float DEFAULT_ZOOM = 12f;

    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus(null, DEFAULT_ZOOM);
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private InfoWindow infoWindow;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private boolean loaded;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void clear() {
        hideInfoWindow();
        for (Overlay overlay : new ArrayList<>(overlays)) {
            overlay.remove();
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status, view.getWidth(), view.getHeight());
    }

    /** Nothing is drawn, so the move ends at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    /** The overlays now on the map, oldest first; read by tests. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    /** The window's view goes over the map view, so its buttons can be found and tapped. */
    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        window.view.setTranslationY(window.yOffset);
        view.addView(window.view, params);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** Called at once when the map has already been laid out. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded && callback != null) {
            callback.onMapLoaded();
        }
    }

    void onLaidOut() {
        if (!loaded) {
            loaded = true;
            if (mapLoadedCallback != null) {
                mapLoadedCallback.onMapLoaded();
            }
        }
    }

    /** A user's tap on a marker of this map. */
    public boolean tap(Marker marker) {
        return overlays.contains(marker) && markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** A user's tap on an empty spot of the map. */
    public void tap(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }
}
