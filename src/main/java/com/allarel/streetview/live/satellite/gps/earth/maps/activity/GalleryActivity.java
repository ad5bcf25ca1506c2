/*
 * Shows the stored photos in a list, lets the user filter them by place name, and adds new photos
 * taken with the camera. onCreate loads every stored photo into photoCards, which the PhotoAdapter
 * displays. A search empties that list and refills it with the matches. The camera flow starts in
 * openCamera, whose createImageFile records the target path in imageUri; onActivityResult then
 * asks for a place name, reads the last known location and stores a Photo with that path and
 * position. imageUri is saved with the instance state so the path survives a recreated screen, and
 * users who have not purchased see ads when leaving.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import app.flags.grid.PhotoAdapter;
import app.ads.AppPreferences;
import app.ads.InterstitialAdManager;
import app.billing.BillingViewModel;
import app.billing.Product;
import app.listener.BackToMainListener;
import app.listener.GalleryClickListener;
import app.model.ModelHolder;
import app.photos.task.InsertPhotoTask;
import app.photos.task.LoadAllPhotosTask;
import app.photos.task.PhotosListener;
import app.photos.task.PlaceSearchTask;
import app.photos.model.Photo;
import com.allarel.streetview.live.satellite.gps.earth.maps.room.room.AppDatabase;
import app.permission2.PermissionHelper;
import app.permission2.PermissionHost;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class GalleryActivity extends AppCompatActivity implements PermissionHost {

  public Button searchButton;
  public EditText searchInput;
  /**
   * Path of the file the camera writes to, as a file: string. It is set by createImageFile and
   * read when the Photo is built after the capture result.
   */
  public String imageUri;
  /**
   * This list is handed to the adapter and later changed in place, and each change is followed by
   * notifyDataSetChanged so the list view redraws.
   */
  public List<ModelHolder> photoCards = new LinkedList<>();
  public String placeName;
  public ListView photosList;
  public PhotoAdapter adapter;
  public FusedLocationProviderClient locationClient;
  public PermissionHelper permissionHelper;
  public Activity activity;
  /**
   * Static, so it holds the database from the most recent onCreate. The load, search and insert
   * tasks all reach the photo DAO through it.
   */
  public static AppDatabase database;
  /**
   * Filled by the billing view model's product list observer.
   */
  public List<Product> products;
  public AppPreferences preferenceAdapter;
  public FloatingActionButton cameraButton;
  public BillingViewModel billingViewModel;

  @Override
  public void onBackPressed() {
    // Users who have not purchased get the interstitial ad screen started just before this screen
    // finishes; purchased users simply leave.
    if (!preferenceAdapter.isAppPurchased()) {
      Intent i = new Intent(GalleryActivity.this, FacebookInterAdActivity.class);
      i.putExtra("extra", "FB_IMAGE_GALLERY_BACK_INTER");
      startActivity(i);
    }
    this.finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Stored so the location success listener can be tied to this activity, which makes the Play
    // services task drop that listener when the screen stops.
    activity = this;
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gallery);
    // The camera app may outlive this instance, so the file it writes to is kept across recreation.
    if (savedInstanceState != null) {
      imageUri = savedInstanceState.getString("imageUri");
    }

    cameraButton = findViewById(R.id.btnOpenCamera);
    photosList = findViewById(R.id.photosList);
    searchButton = findViewById(R.id.btnSearchPhotos);
    searchInput = findViewById(R.id.etSearchPhotos);

    permissionHelper = new PermissionHelper(this, this);

    database = AppDatabase.getInstance(getApplicationContext());

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(getResources().getString(R.string.image_gallery));

    // for full-version
    preferenceAdapter = AppPreferences.getInstance(this);

    // The adapter receives photoCards and the map-button handler that carries a reference back to
    // this gallery.
    adapter = new PhotoAdapter(getApplicationContext(), R.layout.layout_image_card, photoCards,
        new GalleryAdHandler(this));

    photosList.setAdapter(adapter);

    locationClient = LocationServices.getFusedLocationProviderClient(this);

    cameraButton.bringToFront();
    cameraButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // From API 23 permissions are granted at run time, so the helper is asked instead of
        // opening the camera; on older versions the camera opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          permissionHelper.requestPermissions();
        } else {
          openCamera();
        }
      }
    });

    searchButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The text is wrapped in % wildcards before reaching the task: input Par becomes %Par%,
        // and an empty field becomes %%.
        String cityTerm = "%" + searchInput.getText().toString() + "%";
        PlaceSearchTask task = new PlaceSearchTask(database.photoDao(), new PhotosListener() {
          @Override
          public void onPhotosLoaded(Photo[] photos) {
            // The old cards are cleared only when results arrive, so the previous list stays
            // visible while the search runs.
            photoCards.clear();
            List<ModelHolder> result = new LinkedList<>();
            for (Photo p : photos) {
              result.add(new ModelHolder(p));
            }
            photoCards.addAll(result);
            adapter.notifyDataSetChanged();
          }
        }, cityTerm);
        task.execute();
      }
    });

    // All stored photos are loaded once when the screen is created, appended in the order the task
    // returns them.
    LoadAllPhotosTask task = new LoadAllPhotosTask(database.photoDao(), new PhotosListener() {
      @Override
      public void onPhotosLoaded(Photo[] photos) {
        for (Photo p : photos) {
          photoCards.add(new ModelHolder(p));
          adapter.notifyDataSetChanged();
        }
      }
    });
    task.execute();

    // for full-version
    billingViewModel = new ViewModelProvider(this).get(BillingViewModel.class);
    billingViewModel.skuDetailsList.observe(this, new Observer<List<Product>>() {
      @Override
      public void onChanged(List<Product> itemDetails) {
        // Kept for buying; each new product list from the view model replaces the previous one.
        products = itemDetails;
      }
    });
    billingViewModel.errorMessages.observe(this, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean isPurchased) {
        // Any value posted here shows the purchase-success dialog; the Boolean itself is never
        // read, and the dialog cannot be cancelled, so its only way out is the restart button.
        new AlertDialog.Builder(GalleryActivity.this)
            .setTitle(getResources().getString(R.string.successful_purchase))
            .setMessage(getResources().getString(R.string.restart_app))
            .setCancelable(false)
            .setPositiveButton(getResources().getText(R.string.restart),
                new BackToMainListener(GalleryActivity.this))
            .setIcon(R.drawable.ic_tick)
            .show();
      }
    });
    Button btnRemoveAd = findViewById(R.id.btn_remove_ads);
    // Users who have not purchased get the interstitial managers prepared; purchased users have
    // the remove-ads button hidden instead.
    if (!preferenceAdapter.isAppPurchased()) {
      InterstitialAdManager.isBackSecondReady(getApplicationContext(), true);
      InterstitialAdManager.isOneAdReady(getApplicationContext());

    } else {
      btnRemoveAd.setVisibility(View.GONE);

    }
    // The listener is attached even when the button is hidden, though a hidden button cannot be
    // clicked.
    btnRemoveAd.setOnClickListener(new GalleryClickListener(this));

  }

  /**
   * The click handler PhotoAdapter's map button casts to: it hands the adapter this gallery.
   */
  public static final class GalleryAdHandler implements PhotoAdapter.ClickHandler {
    /**
     * The gallery this handler belongs to, set once in the constructor.
     */
    public final GalleryActivity this$0;

    public GalleryAdHandler(GalleryActivity activity) {
      this$0 = activity;
    }
  }

  /**
   * Starts the camera app with request code 1, which onActivityResult checks, and has it write the
   * photo into a new file exposed through the FileProvider. Nothing happens if no camera app
   * handles the intent or if the file cannot be created.
   */
  public final void openCamera() {

    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // Ensure that there's a camera activity to handle the intent
    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
      // Create the File where the photo should go
      File photoFile = null;
      try {
        photoFile = createImageFile();
      } catch (IOException ex) {
        // Error occurred while creating the File
        Log.i("MyLog", ex.getMessage());
      }
      // Continue only if the File was successfully created
      if (photoFile != null) {
        // A content URI is passed instead of a raw file path; the authority string has to match
        // the provider declared in the manifest, or getUriForFile throws.
        Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
            "com.allarel.streetview.live.satellite.gps.earth.maps.livesatelliteview.fileprovider",
            photoFile);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        // The result comes back to onActivityResult with the same request code 1.
        startActivityForResult(takePictureIntent, 1);
      }
    }
  }

  /**
   * Creates an empty .jpg in the public pictures directory and, as a side effect, stores its path
   * in imageUri. The name is JPEG_, then the current time as yyyyMMdd_HHmmss, then an underscore
   * and a random part that createTempFile adds to keep names unique.
   */
  @SuppressWarnings("SimpleDateFormat")
  public final File createImageFile() throws IOException {
    // Create an image file name
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    String imageFileName = "JPEG_" + timeStamp + "_";
    //noinspection deprecation
    File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    File image = File.createTempFile(
        imageFileName,  /* prefix */
        ".jpg",         /* suffix */
        storageDir      /* directory */
    );

    // The path is stored with a file: prefix, so the saved Photo keeps a URI string rather than a
    // bare path.
    imageUri = "file:" + image.getAbsolutePath();
    return image;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Pairs with the restore in onCreate, so a capture result that arrives after recreation still
    // finds its file path.
    outState.putString("imageUri", imageUri);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result for request code 1 continues; a cancelled capture produces no
    // dialog.
    if (requestCode == 1 && resultCode == RESULT_OK) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(getResources().getString(R.string.place_name));

      final EditText input = new EditText(this);
      input.setInputType(InputType.TYPE_CLASS_TEXT);
      builder.setView(input);
      // Not cancellable, so the dialog ends only through OK or Cancel.
      builder.setCancelable(false);

      builder.setPositiveButton(getResources().getString(R.string.ok),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // The name is read when OK is pressed. The photo is saved only if a last known
              // location exists; if the location is null, nothing is stored or shown.
              placeName = input.getText().toString();
              Task<Location> task = locationClient.getLastLocation();
              task.addOnSuccessListener(activity, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                  if (location != null) {
                    Photo photo = new Photo();
                    photo.name = "";
                    photo.path = imageUri;
                    photo.latitude = "" + location.getLatitude();
                    photo.longitude = "" + location.getLongitude();
                    photo.placeName = placeName;
                    // The insert runs as a background task while the card is added to the visible
                    // list immediately, so the new photo shows before the write finishes.
                    InsertPhotoTask task = new InsertPhotoTask(photo, database.photoDao());
                    task.execute();
                    photoCards.add(new ModelHolder(photo));
                    adapter.notifyDataSetChanged();
                  }
                }
              });
              // A second last-location request is used only to print the stack trace of a failure.
              Task<Location> myTask = locationClient.getLastLocation();
              myTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                  e.printStackTrace();
                }
              });
            }
          });
      builder.setNegativeButton(getResources().getString(R.string.cancel),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // Cancelling stores nothing and only shows a toast asking for a place name.
              Toast.makeText(getApplicationContext(),
                  getResources().getString(R.string.fill_place_name), Toast.LENGTH_SHORT).show();
            }
          });
      builder.show();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The up arrow behaves exactly like back, including the ad for users who have not
        // purchased; every item is reported as handled.
        onBackPressed();
        break;
    }

    return true;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Each request code shares the same handling and differs only in the permission message shown.
    switch (requestCode) {
      case 4:
        // An empty result array means the request was interrupted, and nothing is done.
        if (grantResults.length <= 0) {
          // Request was cancelled
        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          // Only the first result is checked, even when several permissions were requested
          // together.
          permissionHelper.requestPermissions();
        } else {
          // When the system no longer offers a rationale after a denial, a toast names the
          // permission and the app settings screen is opened, which is then the only place to
          // grant it.
          if (shouldShowRequestPermissionRationale(permissions[0].toString())) {
            // User Denied the permission But not selected NEVER ASK AGAIN option
          } else {
            Toast.makeText(this, getResources().getString(R.string.camera_permission),
                Toast.LENGTH_SHORT).show();
            permissionHelper.openAppSettings();
            // User Denied the permission by selecting checked Never ask again option
          }
        }
        break;
      // Code 7 uses the location permission message.
      case 7:
        if (grantResults.length <= 0) {
          // Request was cancelled
        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          permissionHelper.requestPermissions();
        } else {
          if (shouldShowRequestPermissionRationale(permissions[0].toString())) {
            // User Denied the permission But not selected NEVER ASK AGAIN option
          } else {
            Toast.makeText(this, getResources().getString(R.string.location_permission),
                Toast.LENGTH_SHORT).show();
            permissionHelper.openAppSettings();

            // User Denied the permission by selecting checked Never ask again option
          }
        }
        break;
      // Code 5 uses the storage permission message.
      case 5:
        if (grantResults.length <= 0) {
          // Request was cancelled
        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          permissionHelper.requestPermissions();
        } else {
          if (shouldShowRequestPermissionRationale(permissions[0].toString())) {
            // User Denied the permission But not selected NEVER ASK AGAIN option
          } else {
            Toast.makeText(this, getResources().getString(R.string.storage_permission),
                Toast.LENGTH_SHORT).show();
            permissionHelper.openAppSettings();
            // User Denied the permission by selecting checked Never ask again option
          }
        }
        break;
      // Code 6 uses the combined camera, storage and location message.
      case 6:
        if (grantResults.length <= 0) {
          // Request was cancelled
        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          permissionHelper.requestPermissions();
        } else {
          if (shouldShowRequestPermissionRationale(permissions[0].toString())) {
            // User Denied the permission But not selected NEVER ASK AGAIN option
          } else {
            Toast.makeText(this,
                getResources().getString(R.string.camera_storage_location_permission),
                Toast.LENGTH_SHORT).show();
            permissionHelper.openAppSettings();
            // User Denied the permission by selecting checked Never ask again option
          }
        }
        break;
    }
  }
}
