/*
 * Runs a text search for places through Google Places autocomplete, then fetches the name and
 * coordinates of the prediction the user picks. onCreate initialises the Places SDK if needed and
 * creates one session token and one client. It also binds the views and attaches a text watcher
 * plus three click listeners that share one listener class and differ by an integer code.
 * findPredictions sends a query using the shared token and passes the result to separate success
 * and failure listeners. onPlaceSelected, the adapter's callback, starts a details fetch whose
 * result goes to PlaceFetchListener. The static getters give the helper classes access to views
 * and throw if onCreate has not bound them yet.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.flags.grid.PlacePredictionAdapter;
import app.flags.grid.PlaceSelectListener;
import app.listener.PlaceFetchListener;
import app.listener.AutocompleteSuccessListener;
import app.listener.AutocompleteFailureListener;
import app.listener.SearchTextWatcher;
import unnamed.PlacesSearchClickListener;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PlacesSearchActivity extends AppCompatActivity implements PlaceSelectListener {
    /**
     * Set only by the constructor.
     */
    public final String logTag;
    public RecyclerView placesList;
    public AppCompatEditText placesEditText;
    /**
     * One token per activity instance, reused by every prediction request made from this screen.
     */
    public AutocompleteSessionToken sessionToken;
    public ImageView backButton;
    public AppCompatImageView closeButton;
    public TextView noResultText;
    public AppCompatImageView decorImage;
    public ProgressBar progressBar;
    public PlacesClient placesClient;
    public LinearLayout noPlaceFoundLayout;
    public TextView tryAgainText;
    /**
     * Not assigned anywhere in this class.
     */
    public PlacePredictionAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.activity_places_search);
        // The SDK must be initialised before createClient runs; the check stops a second
        // initialisation when an earlier screen in the same process already did it.
        if (!Places.isInitialized()) {
            Places.initialize(this, this.getResources().getString(R.string.google_maps_key));
        }

        AutocompleteSessionToken newInstance = AutocompleteSessionToken.newInstance();
        // checkNotNullExpressionValue throws, with the given text as its message, if the value is
        // null; otherwise it does nothing.
        Intrinsics.checkNotNullExpressionValue(newInstance, "AutocompleteSessionToken.newInstance()");
        this.sessionToken = newInstance;

        View view = this.findViewById(R.id.et_places);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.et_places)");
        this.placesEditText = (AppCompatEditText) view;

        view = this.findViewById(R.id.iv_back);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.iv_back)");
        this.backButton = (ImageView) view;

        view = this.findViewById(R.id.tv_try_again);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_try_again)");
        this.tryAgainText = (TextView) view;

        view = this.findViewById(R.id.rv_places);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.rv_places)");
        this.placesList = (RecyclerView) view;

        view = this.findViewById(R.id.iv_close);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.iv_close)");
        this.closeButton = (AppCompatImageView) view;

        // The image bound here is the one getDecorImage returns.
        view = this.findViewById(R.id.imageView4);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.imageView4)");
        this.decorImage = (AppCompatImageView) view;

        view = this.findViewById(R.id.progressBar);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.progressBar)");
        this.progressBar = (ProgressBar) view;

        view = this.findViewById(R.id.ll_no_place_found);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ll_no_place_found)");
        this.noPlaceFoundLayout = (LinearLayout) view;

        view = this.findViewById(R.id.tv_no_result_found);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_no_result_found)");
        this.noResultText = (TextView) view;

        // The client is kept in a field because both findPredictions and onPlaceSelected send
        // their requests through it.
        PlacesClient client = Places.createClient(this);
        Intrinsics.checkNotNullExpressionValue(client, "Places.createClient(this)");
        this.placesClient = client;
        // Vertical and not reversed, so the first prediction appears at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        RecyclerView recyclerView = this.placesList;
        // Each guard like this throws UninitializedPropertyAccessException naming the view id when
        // the field is null. In onCreate every field was just assigned a value that passed a null
        // check, so these guards pass. The throw null after the call is never reached, because the
        // call always throws.
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rv_places");
            throw null;
        }

        recyclerView.setLayoutManager(linearLayoutManager);
        EditText editText = this.placesEditText;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_places");
            throw null;
        }

        // The search field gets focus as soon as the screen opens.
        editText.requestFocus();
        TextView tryAgain = this.tryAgainText;
        if (tryAgain == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_try_again");
            throw null;
        }

        // The try-again, close and back listeners are the same class, told apart by the codes 0, 1
        // and 2 together with this activity.
        tryAgain.setOnClickListener(new PlacesSearchClickListener(0, this));
        EditText searchText = this.placesEditText;
        if (searchText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_places");
            throw null;
        }

        // Every edit of the search text is reported to SearchTextWatcher, which holds this
        // activity.
        searchText.addTextChangedListener(new SearchTextWatcher(this));
        ImageView close = this.closeButton;
        if (close == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_close");
            throw null;
        }

        close.setOnClickListener(new PlacesSearchClickListener(1, this));
        ImageView back = this.backButton;
        if (back == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_back");
            throw null;
        }

        back.setOnClickListener(new PlacesSearchClickListener(2, this));
    }

    /**
     * The method is static and takes the activity explicitly, so code outside this class can start
     * a search for a given screen. The request carries only the session token and the query text;
     * no location bias or type filter is set. The success listener receives both the activity and
     * the query, while the failure listener receives only the activity.
     */
    public static final void findPredictions(PlacesSearchActivity activity, String query) {
        FindAutocompletePredictionsRequest.Builder builder = FindAutocompletePredictionsRequest.builder();
        AutocompleteSessionToken token = activity.sessionToken;
        if (token == null) {
            Intrinsics.throwUninitializedPropertyAccessException("token");
            throw null;
        }

        // The token is checked before it is used, because calling this before onCreate would leave
        // it null.
        FindAutocompletePredictionsRequest request = builder.setSessionToken(token).setQuery(query).build();
        Intrinsics.checkNotNullExpressionValue(request, "FindAutocompletePredicti\u2026\n                .build()");
        PlacesClient client = activity.placesClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("placesClient");
            throw null;
        }

        client.findAutocompletePredictions(request).addOnSuccessListener(new AutocompleteSuccessListener<>(activity, query)).addOnFailureListener(new AutocompleteFailureListener(activity));
    }

    /**
     * Only the log tag is set here; every view, the token and the client stay null until onCreate
     * runs.
     */
    public PlacesSearchActivity() {
        this.logTag = "PlacesSearchActivity";
    }

    @Override
    public void onPlaceSelected(AutocompletePrediction prediction) {
        Intrinsics.checkNotNullParameter(prediction, "prediction");
        // Only the name and coordinates are requested, so the fetched Place has just those fields
        // filled.
        List fields = Arrays.asList(Place.Field.NAME, Place.Field.LAT_LNG);
        Intrinsics.checkNotNullExpressionValue(fields, "Arrays.asList(Place.Fiel\u2026AME, Place.Field.LAT_LNG)");
        PlacesClient client = this.placesClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("placesClient");
            throw null;
        }
        // The place id comes from the prediction the user tapped in the adapter.
        Task task = client.fetchPlace(FetchPlaceRequest.newInstance(prediction.getPlaceId(), fields));
        Intrinsics.checkNotNullExpressionValue(task, "placesClient.fetchPlace(\u2026diction.placeId, fields))");
        // This listener runs on both success and failure, so it must check the task's outcome
        // itself.
        task.addOnCompleteListener(new PlaceFetchListener<>(this));
    }

    /**
     * This getter and the ones below return the field if onCreate has set it. Otherwise they throw
     * UninitializedPropertyAccessException naming the view id.
     */
    public static final AppCompatEditText getPlacesEditText(PlacesSearchActivity arg) {
        AppCompatEditText result = arg.placesEditText;
        if (result == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_places");
            throw null;
        }
        return result;
    }

    /**
     * Gives callers the list view so they can attach results to it.
     */
    public static final RecyclerView getPlacesList(PlacesSearchActivity arg) {
        RecyclerView result = arg.placesList;
        if (result == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rv_places");
            throw null;
        }
        return result;
    }

    /**
     * Gives callers the progress bar so they can show or hide it.
     */
    public static final ProgressBar getProgressBar(PlacesSearchActivity arg) {
        ProgressBar result = arg.progressBar;
        if (result == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            throw null;
        }
        return result;
    }

    /**
     * Gives callers the image bound from imageView4.
     */
    public static final AppCompatImageView getDecorImage(PlacesSearchActivity arg) {
        AppCompatImageView result = arg.decorImage;
        if (result == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageView4");
            throw null;
        }
        return result;
    }

    /**
     * Gives callers the layout bound from ll_no_place_found.
     */
    public static final LinearLayout getNoPlaceFoundLayout(PlacesSearchActivity arg) {
        LinearLayout result = arg.noPlaceFoundLayout;
        if (result == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ll_no_place_found");
            throw null;
        }
        return result;
    }

}
