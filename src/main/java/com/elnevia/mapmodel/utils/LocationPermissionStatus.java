package com.elnevia.mapmodel.utils;

/**
 * Location permission as the map model is told it.
 */
public enum LocationPermissionStatus {
    APPROVED,
    DENIED,
}
