// Stand-in for Play services' LocationSettingsRequest: a request for the location settings check
// (the stand-in check looks at the providers, not at the requests added).
package com.google.android.gms.location;

import java.util.Collection;

public final class LocationSettingsRequest {
    private LocationSettingsRequest() {
    }

    public static final class Builder {
        public Builder addAllLocationRequests(Collection<LocationRequest> added) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
