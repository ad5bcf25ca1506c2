/*
 * Holds an activity and an items listener, fetches a shared FirebaseAnalytics instance during
 * construction, and starts MyLocationActivity in one of two modes. The analytics instance sits in
 * an external static field that the constructor fills lazily under a lock, so a navigator built
 * later reads whatever that field already holds. The items list starts empty. openLocation chooses
 * the mode through a single boolean extra on the intent.
 */
package app.location.nav;

import android.app.Activity;
import android.content.Intent;

import app.ads.AppPreferences;
import app.model.MainModel;
import com.google.firebase.FirebaseApp;

import com.allarel.streetview.live.satellite.gps.earth.maps.activity.mylocation.MyLocationActivity;
import com.allarel.streetview.live.satellite.gps.earth.maps.utils.Constants;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public final class LocationNavigator {

    public Activity activity;

    public FirebaseAnalytics analytics;
    public ArrayList<MainModel> items;
    public ItemsListener listener;
    public int count;
    public LocationNavigator(ItemsListener listener, Activity activity){
        this.listener = listener;
        this.activity = activity;

        AppPreferences.getInstance(activity);
        // The shared FirebaseAnalytics instance is created only once
        if (b.e.d.j.b.a.a == null) {
            synchronized (b.e.d.j.b.a.b) {
                // The second null test runs while the lock is held, so a thread that waited on the
                // lock does not replace an instance another thread has just assigned.
                if (b.e.d.j.b.a.a == null) {
                    FirebaseApp app = FirebaseApp.getInstance();
                    b.e.d.j.b.a.a = FirebaseAnalytics.getInstance(app.getApplicationContext());
                }
            }
        }
        analytics = b.e.d.j.b.a.a;
        items = new ArrayList<>();


    }

    public void openLocation(boolean isSatellite){
        final Intent intent = new Intent(activity, MyLocationActivity.class);
        // Exactly one extra is set, either SATELLITE=true or the traffic key from Constants set to
        // true, so the intent never carries both flags.
        if (isSatellite){
            intent.putExtra("SATELLITE", true);
        }else {
            intent.putExtra(Constants.Companion.getIS_FROM_TRAFFIC(), true);
        }
        if (activity != null) {
            activity.startActivity(intent);
        }
    }
}
