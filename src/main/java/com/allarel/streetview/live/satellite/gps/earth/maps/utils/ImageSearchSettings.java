/*
 * Supplies the image search base URL by reading the imagesearch.baseUrl system property on every
 * call, without caching it, so a value set before the screen asks takes effect and clearing it
 * brings back the fixed default.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.utils;

/**
 * Base URL of the image web API the image search screen asks. Default the real one; a run points it
 * at the local stand-in (stubs/imagesearch/ImageSearchServer) with the system property
 * imagesearch.baseUrl, e.g. -Dimagesearch.baseUrl=http://127.0.0.1:8089/api/
 */
public final class ImageSearchSettings {
    public static final String DEFAULT_BASE_URL = "https://pixabay.com/api/";

    private ImageSearchSettings() {
    }

    public static String baseUrl() {
        return System.getProperty("imagesearch.baseUrl", DEFAULT_BASE_URL);
    }
}
