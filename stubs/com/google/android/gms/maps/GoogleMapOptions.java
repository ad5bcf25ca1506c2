// Stand-in for Google Maps' GoogleMapOptions: options of a map view (none are set by the app).
package com.google.android.gms.maps;

public final class GoogleMapOptions {
}
