// Stand-in for Google Maps' Marker: a marker added to the map (the app reads nothing from it).
package com.google.android.gms.maps.model;

/**
 * Unlike the public Marker, this stub has no methods at all.
 */
public final class Marker {
}
