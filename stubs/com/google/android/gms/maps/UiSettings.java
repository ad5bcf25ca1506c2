// Stand-in for Google Maps' UiSettings: the map's UI toggles, reached through the delegate field a.
package com.google.android.gms.maps;

import maps.internal.UiSettingsDelegate;

public final class UiSettings {
    public final UiSettingsDelegate a;

    UiSettings(UiSettingsDelegate delegate) {
        this.a = delegate;
    }
}
