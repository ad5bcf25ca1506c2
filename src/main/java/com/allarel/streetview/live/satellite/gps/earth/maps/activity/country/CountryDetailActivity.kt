/*
 * Shows the facts of one country, received as a sticky CountryModel from EventBus, and opens
 * CountryOnMapActivity at that country's coordinates. The screen registers with the bus in
 * onStart, which hands the latest sticky CountryModel to onMessageEvent. onMessageEvent fills the
 * text views and stores the latitude and longitude. The map button checks Google Play services,
 * drops rapid repeat taps and passes the stored coordinates as intent extras. The sticky event is
 * cleared in onDestroy, but only when the screen is finishing.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.country

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton

import app.model.CountryModel

import com.allarel.streetview.live.satellite.gps.earth.maps.R
import com.allarel.streetview.live.satellite.gps.earth.maps.utils.Constants
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CountryDetailActivity : AppCompatActivity(){
    /**
     * Set only by onMessageEvent. Until a CountryModel arrives, both stay 0.0 and the map button
     * starts nothing.
     */
    private var latitude: Double=0.0
    private var longitude: Double=0.0
    /**
     * Time of the last accepted map tap, taken from SystemClock.elapsedRealtime, so changes to the
     * wall clock do not affect it.
     */
    private var lastClickTime: Long = 0

    /**
     * All of these views are bound in onCreate, before onStart registers with the bus, so
     * onMessageEvent never reaches an unbound view.
     */
    lateinit var showOnMapButton: AppCompatButton
    lateinit var abbreviationText: TextView
    lateinit var capitalCityText: TextView
    lateinit var populationText: TextView
    lateinit var callingCodeText: TextView
    lateinit var governmentTypeText: TextView
    lateinit var currencyCodeText: TextView
    lateinit var currencyNameText: TextView
    lateinit var independenceYearText: TextView
    lateinit var nationalDishText: TextView
    lateinit var avgTempText: TextView
    lateinit var continentText: TextView
    lateinit var locationText: TextView
    lateinit var isoNumberText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_country_detail)

        showOnMapButton = findViewById(R.id.btn_show_on_map)
        abbreviationText = findViewById(R.id.tv_abbrevation)
        capitalCityText = findViewById(R.id.tv_capital_city)
        populationText = findViewById(R.id.tv_population)
        callingCodeText = findViewById(R.id.tv_calling_code)
        governmentTypeText = findViewById(R.id.tv_government_type)
        currencyCodeText = findViewById(R.id.tv_currancy_code)
        currencyNameText = findViewById(R.id.tv_currancy_name)
        independenceYearText = findViewById(R.id.tv_independence_year)
        nationalDishText = findViewById(R.id.tv_national_dish)
        avgTempText = findViewById(R.id.tv_avg_temp)
        continentText = findViewById(R.id.tv_continent)
        locationText = findViewById(R.id.tv_location)
        isoNumberText = findViewById(R.id.tv_iso_number)

        val scrollView: ScrollView = findViewById(R.id.scroll_view)
        val mAdMobAdView: LinearLayout = findViewById(R.id.banner_container)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)


        // Play services are checked on every tap, before the repeat-tap check. A tap while they
        // are unavailable neither navigates nor updates lastClickTime.
        showOnMapButton.setOnClickListener {
            val googleApiAvailability = GoogleApiAvailability.getInstance()
            val status = googleApiAvailability.isGooglePlayServicesAvailable(this)
            var canRedirect = true
            if (status != ConnectionResult.SUCCESS) {
                canRedirect = false
                if (googleApiAvailability.isUserResolvableError(status)) {
                    // Shown only when the user can fix the problem; otherwise the tap does nothing
                    // visible.
                    googleApiAvailability.getErrorDialog(this, status, Constants.PLAY_SERVICES_RESOLUTION_REQUEST).show()
                }
            }

            if (canRedirect) {
                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return@setOnClickListener
                }
                lastClickTime = SystemClock.elapsedRealtime()
                // A coordinate of exactly 0.0 counts as unset. With latitude 0.0 and longitude
                // 30.0 no screen opens, yet the tap has still restarted the one-second window.
                if (latitude != 0.0 && longitude != 0.0) {
                    val intent = Intent(this, CountryOnMapActivity::class.java)
                    intent.putExtra(Constants.LATITUDE, latitude)
                    intent.putExtra(Constants.LONGITUDE, longitude)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Because it is sticky, the latest posted CountryModel is delivered as soon as the screen
     * registers in onStart, so this also runs again after each stop and start.
     */
    @Subscribe(sticky = true)
    fun onMessageEvent(event: CountryModel) {
        supportActionBar?.title = event.name

        val abbrevation = event.abrevation
        // Uppercasing uses the device's default locale, so the letters shown can depend on the
        // language setting.
        val abbrevation_s = abbrevation.uppercase(Locale.getDefault())
        abbreviationText.text = "Abbrevation:  $abbrevation_s"

        val capital = event.capitalCity
        capitalCityText.text = "Capital city:  $capital"

        val population = event.population
        populationText.text = "Population:  $population"

        val calling_code = event.code
        // A plus sign is put before the code, so a code of 44 shows as "+44".
        callingCodeText.text = "Country code:  +$calling_code"

        val government_type = event.governmentType
        governmentTypeText.text = "Government type:  $government_type"

        val currency_code = event.currencyCode
        currencyCodeText.text = "Currency code:  $currency_code"

        val currency_name = event.currencyName
        currencyNameText.text = "Currency name:  $currency_name"

        val independence_year = event.independenceYear
        // Zero means there is no year: 0 shows "Independence year: None", while 1947 shows
        // "Independence year: 1947".
        val independenceYearString = if (independence_year == 0) {
            "Independence year: None"
        } else {
            "Independence year: $independence_year"
        }
        independenceYearText.text = independenceYearString

        val national_dish = event.nationalDish
        nationalDishText.text = "National dish:  $national_dish"

        val avg_temp = event.averageTemperature
        avgTempText.text = "Average temperature:  $avg_temp"

        val continent = event.continent
        continentText.text = "Continent:  $continent"

        val location = event.location
        locationText.text = "Location:  $location"

        val iso_numeric = event.isoNumeric
        isoNumberText.text = "ISO Numeric:  $iso_numeric"

        // These replace any earlier country's coordinates and are what the map button sends in its
        // intent.
        latitude = event.latitude
        longitude = event.longitude

    }

    override fun onStart() {
        super.onStart()
        // Registering delivers any sticky CountryModel right away, so the views must already be
        // bound by onCreate.
        EventBus.getDefault().register(this)
    }

    /**
     * The Up arrow enabled in onCreate acts like the back button. The method returns true for
     * every item.
     */
    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return true
    }

    override fun onStop() {
        super.onStop()
        // Paired with onStart, so events reach the screen only while it is visible.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removed only once the screen is closed for good, so a recreated screen still receives
        // this country, and a later registration does not receive it again.
        if (isFinishing) {
            EventBus.getDefault().removeStickyEvent(CountryModel::class.java)
        }
    }

}
