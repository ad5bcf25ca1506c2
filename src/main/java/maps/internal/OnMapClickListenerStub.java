/*
 * Receives map-click calls from the maps service and applies them to the YardDetailsActivity
 * reached through the listener. Each click adds a red dot marker, appends the point to the
 * activity's current point list, draws a new red polyline through every point collected so far,
 * and stores a copy of that list under the current shape count. It then asks the activity to
 * refresh its measurements. The activity's map, currentPoints, currentPolyline, shapePoints and
 * shapeCount are shared state that each click reads and changes.
 */
package maps.internal;

import android.graphics.Color;
import android.os.Parcel;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.yarddetail.YardDetailsActivity;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.yarddetail.YardDetailsActivity.MapCallbacks.MapClickHandler;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Objects;

import lib.google.play.services.common.DescriptorUtils;
import lib.google.play.services.internal.common.BinderStub;
import lib.google.play.services.internal.common.ParcelUtils;
import lib.google.play.services.maps.MapClickListenerBridge;

public abstract class OnMapClickListenerStub extends BinderStub implements OnMapClickListener {
   public OnMapClickListenerStub() {
      super("com.google.android.gms.maps.internal.IOnMapClickListener");
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      // Only transaction code 1 is handled; any other code returns false so the transaction is
      // reported as not handled.
      if(code != 1) {
         return false;
      } else {
         // Map click: add a red marker at the point and redraw the current shape's polyline
         LatLng latLng = ParcelUtils.readParcelable(data, LatLng.CREATOR);
         // The cast assumes this object is a MapClickListenerBridge whose listener is a
         // MapClickHandler; any other listener type throws ClassCastException.
         MapClickHandler handler = (MapClickHandler) ((MapClickListenerBridge) this).listener;
         Objects.requireNonNull(handler);
         MarkerOptions options = new MarkerOptions();
         options.position(latLng);
         options.icon(DescriptorUtils.fromResource(R.drawable.ic_red_dot));
         handler.callbacks.activity.map.addMarker(options);
         // A fresh polyline is built on every click, and any earlier polylines stay on the map.
         handler.callbacks.activity.currentPolyline = new PolylineOptions();
         handler.callbacks.activity.currentPoints.add(latLng);
         PolylineOptions polyline = handler.callbacks.activity.currentPolyline;
         polyline.color(Color.argb(255, 255, 0, 0));
         polyline.width(4.0F);
         // The polyline takes every point so far, so after three clicks it runs through three
         // points and has two segments.
         polyline.addAll(handler.callbacks.activity.currentPoints);
         YardDetailsActivity activity = handler.callbacks.activity;
         activity.map.addPolyline(activity.currentPolyline);
         // A copy is stored so that later clicks, which add to currentPoints, do not alter the
         // list saved for this shape.
         ArrayList points = new ArrayList<>(handler.callbacks.activity.currentPoints);
         YardDetailsActivity shapeOwner = handler.callbacks.activity;
         if (shapeOwner.shapePoints.containsKey(shapeOwner.shapeCount)) {
            YardDetailsActivity target = handler.callbacks.activity;
            target.shapePoints.remove(Integer.valueOf(target.shapeCount));
         }

         YardDetailsActivity target = handler.callbacks.activity;
         // The entry for the current shape count always ends up holding the latest snapshot of the
         // points.
         target.shapePoints.put(target.shapeCount, points);
         handler.callbacks.activity.showMeasurements(true, false);
         // Writes a success header into the reply for the calling side to read.
         reply.writeNoException();
         return true;
      }
   }
}
