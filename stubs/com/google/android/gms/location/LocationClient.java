package com.google.android.gms.location;

/**
 * Stand-in for Play services' {@code LocationClient}, which Play services removed (its successor is
 * {@code FusedLocationProviderClient}). {@code UpdateLocationService} only declares a field of this type
 * and calls no member.
 */
public class LocationClient {
}
