/*
 * Binds each ModelHolder to a list row: it decodes the photo from the URI stored in the model's
 * path, shows the place name, and wires a button that opens the map for that photo. The click goes
 * through clickHandler, cast to GalleryAdHandler, whose this$0 activity is used to check the
 * purchase state and to start the next screen. That screen is FacebookInterAdActivity tagged
 * FB_IMAGE_GALLERY_INTER, or MapActivity directly. Both routes carry the same lat, lon and
 * placeName extras.
 */
package app.flags.grid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.FacebookInterAdActivity;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.GalleryActivity.GalleryAdHandler;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.MapActivity;

import app.ads.InterstitialAdManager;
import app.model.ModelHolder;
import app.photos.model.Photo;

import java.io.IOException;
import java.util.List;

public class PhotoAdapter extends ArrayAdapter<ModelHolder>
{
    
    /**
     * Marker type with no methods. On click, the instance is cast to GalleryAdHandler to reach its
     * this$0 activity, so any other implementation fails with ClassCastException.
     */
    public static interface ClickHandler {}
    
    /**
     * The same list handed to the ArrayAdapter superclass, so the index reads in getView match the
     * rows the adapter counts.
     */
    public List<ModelHolder> images;
    public int layoutResId;
    public ClickHandler clickHandler;
    
    public PhotoAdapter(Context p_context, int p_layoutResource, List<ModelHolder> objects, ClickHandler clickHandler) {
        super(p_context, p_layoutResource, objects);
        this.images = objects;
        this.layoutResId = p_layoutResource;
        this.clickHandler = clickHandler;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; only new rows are inflated, with attachToRoot
        // false so the ListView attaches the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(this.layoutResId, parent, false);
        }
        
        ImageView photoView = convertView.findViewById(R.id.ivPhoto);
        TextView placeNameView = convertView.findViewById(R.id.tvPlaceName);
        Button btnViewOnMap = convertView.findViewById(R.id.btnViewOnMap);
    
        try {
            // Decodes the bitmap from the stored URI on every bind. If this throws IOException,
            // the image view is emptied, so a recycled row does not keep its previous bitmap.
            photoView.setImageBitmap(MediaStore.Images.Media.getBitmap(parent.getContext().getContentResolver(), Uri.parse(this.images.get(position).model.path)));
        } catch (IOException e) {
            e.printStackTrace();
            photoView.setImageDrawable(null);
        }
        // String.valueOf turns a null place name into the text "null" instead of throwing.
        placeNameView.setText(String.valueOf(this.images.get(position).model.placeName));
        // A new listener is set on each bind, replacing the one a recycled row still carried for
        // its old position.
        btnViewOnMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickHandler handler = PhotoAdapter.this.clickHandler;
                // The photo is read at click time using the position captured at bind time.
                Photo photo = PhotoAdapter.this.images.get(position).model;
                GalleryAdHandler galleryHandler = (GalleryAdHandler) handler;
                // Without a purchase, an interstitial is shown before the map opens
                if (!galleryHandler.this$0.preferenceAdapter.isAppPurchased() && InterstitialAdManager.isOneAdReady(galleryHandler.this$0.getApplicationContext())) {
                    // The coordinates and name go as String extras under lat, lon and placeName;
                    // FacebookAdTask reads them back for FB_IMAGE_GALLERY_INTER and opens
                    // MapActivity with them.
                    Activity activity = galleryHandler.this$0;
                    String lat = photo.latitude;
                    String lon = photo.longitude;
                    String locationName = photo.placeName;
                    Intent intent = new Intent(activity, FacebookInterAdActivity.class);
                    intent.putExtra("extra", "FB_IMAGE_GALLERY_INTER");
                    intent.putExtra("lat", lat);
                    intent.putExtra("lon", lon);
                    intent.putExtra("placeName", locationName);
                    activity.startActivity(intent);
                } else {
                    Activity activity = galleryHandler.this$0;
                    // Uses the same three extras as the ad path, so MapActivity gets identical
                    // input whichever route is taken.
                    Intent intent = new Intent(activity, MapActivity.class);
                    intent.putExtra("lat", photo.latitude);
                    intent.putExtra("lon", photo.longitude);
                    intent.putExtra("placeName", photo.placeName);
                    activity.startActivity(intent);
                }
            }
        });
        
        return convertView;
    }
}
