/*
 * Receives marker-click calls and treats the clicked marker's position like a map click on the
 * YardDetailsActivity reached through the listener. It adds a red dot there, appends the position
 * to the activity's current points, draws a new red polyline through all points so far, saves a
 * copy of the points under the current shape count and refreshes the measurements. Unlike the
 * map-click stub, it reads the position through the marker delegate by remote calls, and its reply
 * carries a result value after the success header.
 */
package maps.internal;

import android.graphics.Color;
import android.os.Parcel;
import android.os.RemoteException;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.yarddetail.YardDetailsActivity;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.yarddetail.YardDetailsActivity.MapCallbacks.MarkerClickHandler;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Objects;

import lib.google.play.services.common.DescriptorUtils;
import lib.google.play.services.internal.common.BinderStub;
import lib.google.play.services.internal.common.IMarkerDelegate;
import lib.google.play.services.internal.common.MarkerDelegateStub;
import lib.google.play.services.maps.MarkerClickListenerBridge;
import lib.google.play.services.maps.model.RemoteCallException;

public abstract class OnMarkerClickListenerStub extends BinderStub implements OnMarkerClickListener {
   public OnMarkerClickListenerStub() {
      super("com.google.android.gms.maps.internal.IOnMarkerClickListener");
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
     // Only transaction code 1 is handled; other codes return false.
     if(code != 1) {
         return false;
      } else {
         // Marker click: add a red marker at the marker's position and redraw the current shape's polyline
         IMarkerDelegate marker = MarkerDelegateStub.asInterface(data.readStrongBinder());
         GoogleMap.OnMarkerClickListener listener = ((MarkerClickListenerBridge) this).listener;
         // A null marker throws a NullPointerException before anything is drawn or stored.
         Objects.requireNonNull(marker, "null reference");
         MarkerClickHandler handler = (MarkerClickHandler) listener;
         Objects.requireNonNull(handler);
         MarkerOptions options = new MarkerOptions();
         LatLng latLng;
         try {
            latLng = marker.getPosition();
         } catch (RemoteException e) {
            // dispatchTransaction does not declare RemoteException, so a failed remote call is
            // rethrown as the unchecked RemoteCallException and the click is abandoned.
            throw new RemoteCallException(e);
         }
         options.position(latLng);
         options.icon(DescriptorUtils.fromResource(R.drawable.ic_red_dot));
         handler.callbacks.activity.map.addMarker(options);
         handler.callbacks.activity.currentPolyline = new PolylineOptions();
         ArrayList<LatLng> currentPoints = handler.callbacks.activity.currentPoints;
         LatLng position;
         try {
            // The position is read again for the point list, a second remote call wrapped the same
            // way.
            position = marker.getPosition();
         } catch (RemoteException e) {
            throw new RemoteCallException(e);
         }
         currentPoints.add(position);
         PolylineOptions polyline = handler.callbacks.activity.currentPolyline;
         polyline.color(Color.argb(255, 255, 0, 0));
         polyline.width(4.0F);
         // The new polyline runs through every collected point, including the one just added.
         polyline.addAll(handler.callbacks.activity.currentPoints);
         YardDetailsActivity activity = handler.callbacks.activity;
         activity.map.addPolyline(activity.currentPolyline);
         // The copy keeps the stored shape unchanged when later clicks add more points.
         ArrayList points = new ArrayList<>(handler.callbacks.activity.currentPoints);
         YardDetailsActivity shapeOwner = handler.callbacks.activity;
         if (shapeOwner.shapePoints.containsKey(shapeOwner.shapeCount)) {
            YardDetailsActivity target = handler.callbacks.activity;
            target.shapePoints.remove(Integer.valueOf(target.shapeCount));
         }
         YardDetailsActivity target = handler.callbacks.activity;
         // The entry for the current shape count is left holding this click's snapshot.
         target.shapePoints.put(target.shapeCount, points);
         handler.callbacks.activity.showMeasurements(true, false);
         // The success header must come before the result value, because the caller reads the
         // header first.
         reply.writeNoException();
         // The click is always reported as consumed
         reply.writeInt(1);
         return true;
      }
   }
}
