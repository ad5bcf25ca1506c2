/*
 * Shared keys and codes for the app: string keys for panorama regions, coordinates, speed and
 * distance values, events and the ad-removal purchase, plus two integer request codes. Each value
 * is a compile-time constant, and the Companion offers the same values through getters for callers
 * that read them via Companion instead of the static fields.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.utils;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Constants {

    /**
     * Must differ from REQUEST_CODE_QR_SCAN (3) so a returned result can be told apart by its
     * code.
     */
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7;

    public static final String INDIAN_PANORAMA = "INDIAN_PANORAMA";

    public static final String IRAN_PANORAMA = "IRAN_PANORAMA";

    public static final String PAKISTAN_PANORAMA = "PAKISTAN_PANORAMA";

    public static final String BANGLADESH_PANORAMA = "BANGLADESH_PANORAMA";

    public static final String FAMOUS_PLACES_PANORAMA = "FAMOUS_PLACES_PANORAMA";

    public static final String USA_PANORAMA = "USA_PANORAMA";

    public static final String THAILAND_PANORAMA = "THAILAND_PANORAMA";

    /**
     * LATITUDE and LONGITUDE are paired keys; a reader using one will normally need the other.
     */
    public static final String LATITUDE = "LATITUDE";

    public static final String LONGITUDE = "LONGITUDE";

    public static final int REQUEST_CODE_QR_SCAN = 3;

    public static final String SPEED = "SPEED";

    public static final String DISTANCE = "DISTANCE";

    public static final String MAX_SPEED = "MAX_SPEED";

    public static final String IS_FROM_TRAFFIC = "IS_FROM_TRAFFIC";

    /**
     * Unlike the other keys, the value differs from the field name: "remove_ads" is the product
     * identifier matched against purchases.
     */
    public static final String IN_APP_AD_PURCHASE = "remove_ads";

    public static final String EVENT_KEY_TIMER = "EVENT_KEY_TIMER";

    public static final String EVENT_SHOW_LOCK = "EVENT_SHOW_LOCK";

    /**
     * Single Companion created when the class loads; all its getters read the static fields, so
     * both routes always return equal values.
     */
    public static final Companion Companion = new Companion(null);

    @Keep
    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor exists so the static field above can
         * call the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Each getter returns its matching constant unchanged, e.g. getBANGLADESH_PANORAMA()
         * returns "BANGLADESH_PANORAMA".
         */
        public final String getBANGLADESH_PANORAMA() {
            return Constants.BANGLADESH_PANORAMA;
        }

        public final String getDISTANCE() {
            return Constants.DISTANCE;
        }

        public final String getEVENT_KEY_TIMER() {
            return Constants.EVENT_KEY_TIMER;
        }

        public final String getEVENT_SHOW_LOCK() {
            return Constants.EVENT_SHOW_LOCK;
        }

        public final String getFAMOUS_PLACES_PANORAMA() {
            return Constants.FAMOUS_PLACES_PANORAMA;
        }

        public final String getINDIAN_PANORAMA() {
            return Constants.INDIAN_PANORAMA;
        }

        public final String getIN_APP_AD_PURCHASE() {
            return Constants.IN_APP_AD_PURCHASE;
        }

        public final String getIRAN_PANORAMA() {
            return Constants.IRAN_PANORAMA;
        }

        public final String getIS_FROM_TRAFFIC() {
            return Constants.IS_FROM_TRAFFIC;
        }

        public final String getLATITUDE() {
            return Constants.LATITUDE;
        }

        public final String getLONGITUDE() {
            return Constants.LONGITUDE;
        }

        public final String getMAX_SPEED() {
            return Constants.MAX_SPEED;
        }

        public final String getPAKISTAN_PANORAMA() {
            return Constants.PAKISTAN_PANORAMA;
        }

        /**
         * The two int getters return the request codes 3 and 7; the rest return strings.
         */
        public final int getREQUEST_CODE_QR_SCAN() {
            return Constants.REQUEST_CODE_QR_SCAN;
        }

        public final int getPLAY_SERVICES_RESOLUTION_REQUEST() {
            return Constants.PLAY_SERVICES_RESOLUTION_REQUEST;
        }

        public final String getSPEED() {
            return Constants.SPEED;
        }

        public final String getTHAILAND_PANORAMA() {
            return Constants.THAILAND_PANORAMA;
        }

        public final String getUSA_PANORAMA() {
            return Constants.USA_PANORAMA;
        }
    }
}
