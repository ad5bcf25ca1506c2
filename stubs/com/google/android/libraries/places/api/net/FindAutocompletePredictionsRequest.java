// Stand-in for the Places SDK's FindAutocompletePredictionsRequest: the typed query and its session
// token.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

public final class FindAutocompletePredictionsRequest {
    private final AutocompleteSessionToken sessionToken;
    private final String query;

    private FindAutocompletePredictionsRequest(AutocompleteSessionToken sessionToken, String query) {
        this.sessionToken = sessionToken;
        this.query = query;
    }

    public static Builder builder() {
        return new Builder();
    }

    public AutocompleteSessionToken getSessionToken() {
        return sessionToken;
    }

    public String getQuery() {
        return query;
    }

    public static final class Builder {
        private AutocompleteSessionToken sessionToken;
        private String query;

        public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
            this.sessionToken = sessionToken;
            return this;
        }

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(sessionToken, query);
        }
    }
}
