// Stand-in for Google Maps' Polyline: a line added to the map (the app reads nothing from it).
package com.google.android.gms.maps.model;

/**
 * Unlike the public Polyline, this stub has no methods at all.
 */
public final class Polyline {
}
