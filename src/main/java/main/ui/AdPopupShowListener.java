/*
 * When the ad popup dialog appears, schedules a bounce animation on its purchase button one second
 * later and increments a persisted AD_POPUP_COUNT counter. The counter update runs at once inside
 * onShow, before the delayed animation fires.
 */
package main.ui;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import app.ads.AppPreferences;
import app.animation.ElasticInterpolator;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.main.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AdPopupShowListener implements DialogInterface.OnShowListener {
    public final MainActivity activity;
    public final View view;

    public AdPopupShowListener(MainActivity mainActivity, View view) {
        this.activity = mainActivity;
        this.view = view;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // new Handler() binds to the looper of the thread running onShow, so the Runnable runs on
        // that thread after 1000 ms.
        new Handler().postDelayed(new Runnable() {

            @Override
            public final void run() {
                // btn_purchase is looked up only when the Runnable fires, so the dialog's view
                // must still contain that button a second after it is shown.
                Animation loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.bounce_anim);
                ElasticInterpolator elasticInterpolator = new ElasticInterpolator(0.5d, 20.0d);
                Intrinsics.checkNotNullExpressionValue(loadAnimation, "myAnim");
                loadAnimation.setInterpolator(elasticInterpolator);
                ((Button) view.findViewById(R.id.btn_purchase)).startAnimation(loadAnimation);
            }
        }, 1000L);
        AppPreferences preferences = this.activity.preferenceAdapter;
        if (preferences != null) {
            // The stored count defaults to 0 when absent, so the first show stores 1; a stored 2
            // becomes 3.
            int popupCount = preferences.prefs.getInt("AD_POPUP_COUNT", 0) + 1;
            preferences.editor.putInt("AD_POPUP_COUNT", popupCount);
            // commit writes synchronously, so the new count is saved before onShow returns.
            preferences.editor.commit();
        } else {
            // A null preferenceAdapter throws here, after the animation has already been
            // scheduled.
            Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
            throw null;
        }
    }
}
