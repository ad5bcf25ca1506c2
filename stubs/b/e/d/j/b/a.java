// Stand-in for firebase-analytics-ktx internals (the cache behind Firebase.analytics), under the
// names LocationNavigator uses: a = the cached FirebaseAnalytics, b = the lock guarding it.
package b.e.d.j.b;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class a {
    public static volatile FirebaseAnalytics a;
    public static final Object b = new Object();
}
