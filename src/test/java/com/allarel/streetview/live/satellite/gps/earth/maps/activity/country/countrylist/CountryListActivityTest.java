/*
 * Follows one path through the country screens. A SearchView query filters CountryListActivity's
 * rows, and tapping the first match opens CountryDetailActivity. That screen still shows India
 * after recreation, and its show-on-map button starts CountryOnMapActivity with India's
 * coordinates. Clearing the query restores the full list.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.country.countrylist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.country.CountryDetailActivity;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.country.CountryOnMapActivity;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.LivePanoramaActivityTest;
import com.allarel.streetview.live.satellite.gps.earth.maps.utils.Constants;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CountryListActivityTest {
    @Test
    public void searchIndOpensIndiaDetailWhoseButtonOpensTheMap() {
        CountryListActivity list = Robolectric.buildActivity(CountryListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_country_list);
        // The unfiltered count is saved so the final assert can check that an empty query brings
        // back every row.
        int all = rows.getAdapter().getItemCount();
        SearchView search = list.findViewById(R.id.search_country);
        // Passing false only changes the text without submitting it, so the list filters as the
        // text changes. "ind" leaves two rows, and India is the first.
        search.setQuery("ind", false);
        assertEquals(2, rows.getAdapter().getItemCount());
        // laidOut gives the list a size so row 0 has a view holder to click.
        LivePanoramaActivityTest.laidOut(rows).findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CountryDetailActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<CountryDetailActivity> details = Robolectric.buildActivity(CountryDetailActivity.class, next).setup();
        assertEquals("India", details.get().getSupportActionBar().getTitle());
        // Turning the device recreates the screen, which still shows India.
        CountryDetailActivity detail = details.recreate().get();
        assertEquals("India", detail.getSupportActionBar().getTitle());
        assertEquals("Capital city:  New Delhi", ((TextView) detail.findViewById(R.id.tv_capital_city)).getText().toString());
        assertEquals("Abbrevation:  IN", ((TextView) detail.findViewById(R.id.tv_abbrevation)).getText().toString());

        // Two seconds of looper time are let run before the tap, the same wait the other screen
        // tests use before clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        detail.findViewById(R.id.btn_show_on_map).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(CountryOnMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(20.5937, map.getDoubleExtra(Constants.LATITUDE, 0), 1e-9);
        assertEquals(78.9629, map.getDoubleExtra(Constants.LONGITUDE, 0), 1e-9);

        // Clearing the query must undo the filter on the same adapter.
        search.setQuery("", false);
        assertEquals(all, rows.getAdapter().getItemCount());
    }
}
