// Stand-in for the Places SDK's AutocompleteSessionToken: an opaque token grouping one user's
// autocomplete requests (the Geocoder behind the stand-in client has no sessions).
package com.google.android.libraries.places.api.model;

public final class AutocompleteSessionToken {
    private AutocompleteSessionToken() {
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken();
    }
}
