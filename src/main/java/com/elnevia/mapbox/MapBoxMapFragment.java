/*
 * Hosts a Mapbox MapView inside TouchSupportMapFragment: onCreateView creates the view, and each
 * fragment lifecycle event is passed on to it. newInstance and onInflate put map options into the
 * fragment arguments. Once the view exists, the fragment requests the map asynchronously.
 * Callbacks passed to getMapAsync before the map is ready are queued and run in registration order
 * by onMapReady; later ones run at once. A host context that implements OnMapViewReadyCallback is
 * given the MapView as soon as it is created.
 */
package com.elnevia.mapbox;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.mapboxsdk.maps.MapFragment;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.utils.MapFragmentUtils;

import java.util.ArrayList;
import java.util.List;

public class MapBoxMapFragment extends TouchSupportMapFragment implements OnMapReadyCallback {
    private MapView map;
    private MapboxMap mapboxMap;

    /**
     * List holding all the registered MapboxMapListener.
     * <p>
     * This list holds all the external MapboxMapListener.
     * Callbacks are added by {@link #getMapAsync(OnMapReadyCallback)} while the map is not ready yet.
     * </p>
     */
    private final List<OnMapReadyCallback> mapReadyCallbackList = new ArrayList<>();
    private MapFragment.OnMapViewReadyCallback mapViewReadyCallback;

    public static MapBoxMapFragment newInstance() {
        return new MapBoxMapFragment();
    }

    public static MapBoxMapFragment newInstance(MapboxMapOptions mapboxMapOptions) {
        MapBoxMapFragment mapFragment = new MapBoxMapFragment();
        mapFragment.setArguments(MapFragmentUtils.createFragmentArgs(mapboxMapOptions));
        return mapFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements the interface is kept; otherwise no view-ready notification
        // is sent.
        if (context instanceof MapFragment.OnMapViewReadyCallback) {
            mapViewReadyCallback = (MapFragment.OnMapViewReadyCallback) context;
        }
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        // Options are read from the XML tag's attributes and replace any arguments set earlier.
        setArguments(MapFragmentUtils.createFragmentArgs(MapboxMapOptions.createFromAttributes(context, attrs)));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The MapView returned here is the fragment's whole view, and the later lifecycle methods
        // depend on it being set.
        super.onCreateView(inflater, container, savedInstanceState);
        Context context = inflater.getContext();
        map = new MapView(context);
        return map;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // MapView.onCreate has to run, with the saved state, before the map is requested on the
        // next line.
        map.onCreate(savedInstanceState);
        map.getMapAsync(this);
        if (mapViewReadyCallback != null) {
            mapViewReadyCallback.onMapViewReady(map);
        }
    }

    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        // Storing the map makes later getMapAsync calls run immediately instead of queueing; the
        // queue itself is emptied only in onDestroyView.
        this.mapboxMap = mapboxMap;
        for (OnMapReadyCallback callback : mapReadyCallbackList) {
            callback.onMapReady(mapboxMap);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        map.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // State may be saved after onDestroyView has destroyed the view, so a destroyed or absent
        // MapView is skipped.
        if (map != null && !map.isDestroyed()) {
            map.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        map.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (map != null && !map.isDestroyed()) {
            map.onLowMemory();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map.onDestroy();
        // Queued callbacks are dropped together with the view they were waiting for.
        mapReadyCallbackList.clear();
    }

    /**
     * Adds a listener that will be called when the map will be ready to be used.
     * <p>
     * The listeners are passed in the order they were registered.
     * If this method is called after the map is ready, it will be called straight away.
     * </p>
     *
     * @param mapReadyCallback The callback object that will be triggered
     */
    public void getMapAsync(OnMapReadyCallback mapReadyCallback) {
        // mapboxMap stays null until onMapReady has run, so callbacks registered before then wait
        // in the list.
        if (mapboxMap == null) {
            mapReadyCallbackList.add(mapReadyCallback);
        } else {
            mapReadyCallback.onMapReady(mapboxMap);
        }
    }
}
