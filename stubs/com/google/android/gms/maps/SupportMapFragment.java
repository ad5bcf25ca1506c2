// Stand-in for Google Maps' SupportMapFragment: a fragment whose view is a plain view over an
// in-process map delegate (LocalMapDelegate). getMapAsync hands the map over on a later turn of the
// main looper, through the project's OnMapReadyCallbackStub; a tap on the view is a tap on the map.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.internal.LocalMapDelegate;

import lib.google.play.services.maps.MapReadyCallbackBridge;

public class SupportMapFragment extends Fragment {
    private final LocalMapDelegate delegate = new LocalMapDelegate();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        int slop = ViewConfiguration.get(inflater.getContext()).getScaledTouchSlop();
        float[] down = new float[2];
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                down[0] = event.getX();
                down[1] = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    && Math.hypot(event.getX() - down[0], event.getY() - down[1]) <= slop) {
                delegate.onTap(event.getX(), event.getY(), v.getWidth(), v.getHeight());
            }
            // Every event is consumed and only taps act: drags and pinches leave the camera where
            // it is, unlike the library's map, which pans and zooms.
            return true;
        });
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        MapReadyCallbackBridge bridge = new MapReadyCallbackBridge(callback);
        new Handler(Looper.getMainLooper()).post(() -> {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IOnMapReadyCallback");
            data.writeStrongBinder(delegate);
            LocalMapDelegate.send(bridge, data);
        });
    }
}
