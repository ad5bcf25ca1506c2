/*
 * Turns accelerometer and magnetometer readings into a compass heading and animates a compass
 * image to it, with ad and purchase handling around the screen. onResume registers the activity
 * for both sensors and onPause unregisters it. In between, onSensorChanged smooths each reading
 * into shared vectors, derives the azimuth and hands it to rotateCompass. Back and up navigation
 * both go through onBackPressed, which may show an interstitial instead of finishing; the close
 * callback set in onCreate then finishes the activity once that ad is dismissed.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import app.ads.AppPreferences
import app.ads.InterstitialAdManager
import app.billing.BillingViewModel
import app.billing.Product
import app.listener.CompassClickListener
import app.listener.CompassDataObserver
import app.listener.PurchaseObserver

import com.allarel.streetview.live.satellite.gps.earth.maps.R

class CompassActivity : AppCompatActivity(), SensorEventListener {

    var sensorManager: SensorManager? = null
    var accelerometer: Sensor? = null
    var magnetometer: Sensor? = null
    /**
     * Last heading shown, in degrees within [0, 360); rotateCompass starts its next animation from
     * this value so successive turns join up.
     */
    var currentAngle = 0f
    lateinit var preferenceAdapter: AppPreferences
    lateinit var billingViewMode: BillingViewModel
    lateinit var angleTxt: TextView
    lateinit var compassImg: ImageView
    private var azimuth: Float = 0.toFloat()
    @JvmField var itemList: List<Product>? = null
    /**
     * Low-pass filtered vector that starts at zero and reaches real readings only after many
     * events, since each event adds 3 percent of a sample.
     */
    private val accelerometerValues = FloatArray(3)
    private val magnetometerValues = FloatArray(3)
    private val rotationMatrix = FloatArray(9)
    private val inclinationMatrix = FloatArray(9)

    override fun onBackPressed() {
        // Purchased users skip all ad handling and just finish.
        if (!preferenceAdapter.isAppPurchased) {
            // The activity is not finished on this path; the onSplashClosed callback from onCreate
            // finishes it after the ad closes.
            if (InterstitialAdManager.isAdmobSplashReady()) {
                InterstitialAdManager.showSplashAd()
                return
            } else {
                val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val netInfo = cm?.activeNetworkInfo
                // The other ad screen is started only with an active connection; offline, the
                // activity just finishes below.
                if (netInfo != null && netInfo.isConnected) {
                    val intent = Intent(this@CompassActivity, FacebookInterAdActivity::class.java)
                    intent.putExtra("extra", "FB_COMPASS_BACK_INTER")
                    startActivity(intent)
                }
            }
        }
        this.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_compass)
        preferenceAdapter = AppPreferences.getInstance(this)
        angleTxt = findViewById(R.id.angleTxt)
        compassImg = findViewById(R.id.compassImg)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = resources.getString(R.string.compass)
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        accelerometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        magnetometer = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        billingViewMode = ViewModelProvider(this).get(BillingViewModel::class.java)
        // Both observers use this activity as lifecycle owner, so they stop receiving updates once
        // it is destroyed.
        billingViewMode.skuDetailsList.observe(
            this,
            app.listener.CompassDataObserver(
                this
            )
        )
        billingViewMode.errorMessages.observe(
            this,
            PurchaseObserver(
                this
            )
        )
        val btnRemoveAd: Button = findViewById(R.id.btn_remove_ads)
        if (preferenceAdapter.isAppPurchased) {
            btnRemoveAd.visibility = View.GONE
        }
        btnRemoveAd.setOnClickListener(CompassClickListener(this))
        if (!preferenceAdapter.isAppPurchased && !InterstitialAdManager.isAdmobSplashReady()) {
            InterstitialAdManager.isBackFirstReady(applicationContext, true)
        }
        // Finishes this screen when the splash ad shown from onBackPressed is closed.
        InterstitialAdManager.closeCallback = object : InterstitialAdManager.AdCloseCallback() {
            override fun onSplashClosed() {
                super.onSplashClosed()
                this@CompassActivity.finish()
            }
        }
    }

    fun rotateCompass(azimuth: Float) {
        // Both angles are negated so the dial turns against the heading and keeps its north mark
        // pointing north; the 0.5 pivots rotate it about its centre. Example: a heading change
        // from 30 to 45 animates from -30 to -45 degrees.
        val rotation = RotateAnimation(-currentAngle, -azimuth, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        currentAngle = azimuth
        angleTxt.text = "" + currentAngle.toInt() + " °"
        rotation.duration = 500
        rotation.repeatCount = 0
        // fillAfter keeps the image at the end angle after the 500 ms animation; a view animation
        // otherwise snaps back to the layout state.
        rotation.fillAfter = true
        compassImg.startAnimation(rotation)
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {


    }

    /**
     * The toolbar up arrow goes through onBackPressed and so gets the same ad handling; every item
     * is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }

        return true
    }

    /**
     * Sensor updates stop while the screen is not in the foreground; onResume registers both
     * sensors again.
     */
    override fun onPause() {
        super.onPause()
        sensorManager?.unregisterListener(this)
    }

    override fun onResume() {
        super.onResume()
        sensorManager?.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME)
        sensorManager?.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME)
    }

    override fun onSensorChanged(event: SensorEvent?) {

        if (event != null) {
            synchronized(this) {
                // Exponential smoothing: each component becomes 97 percent old value plus 3
                // percent new reading. Example: a stored 0 and a reading of 9.8 give 0.294.
                val alpha = 0.97.toFloat()

                if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                    accelerometerValues[0] =
                        alpha * accelerometerValues[0] + (1 - alpha) * event.values[0]
                    accelerometerValues[1] =
                        alpha * accelerometerValues[1] + (1 - alpha) * event.values[1]
                    accelerometerValues[2] =
                        alpha * accelerometerValues[2] + (1 - alpha) * event.values[2]
                }

                if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
                    magnetometerValues[0] =
                        alpha * magnetometerValues[0] + (1 - alpha) * event.values[0]
                    magnetometerValues[1] =
                        alpha * magnetometerValues[1] + (1 - alpha) * event.values[1]
                    magnetometerValues[2] =
                        alpha * magnetometerValues[2] + (1 - alpha) * event.values[2]
                }


                // Runs on events of either type, using the latest stored values for both.
                // getRotationMatrix returns false when it cannot build a matrix, for example while
                // the vectors are still near zero; the heading then stays unchanged.
                if (SensorManager.getRotationMatrix(
                        rotationMatrix,
                        inclinationMatrix,
                        accelerometerValues,
                        magnetometerValues
                    )
                ) {
                    val orientationValues = FloatArray(3)
                    SensorManager.getOrientation(rotationMatrix, orientationValues)
                    // getOrientation's first value is the azimuth in radians, from -π to π, which
                    // becomes -180 to 180 degrees here.
                    azimuth = Math.toDegrees(orientationValues[0].toDouble()).toFloat()
                    // Adding 360 and taking the remainder maps the range onto [0, 360): -90
                    // becomes 270, while 45 stays 45.
                    azimuth = (azimuth + 0 + 360) % 360
                    rotateCompass(azimuth)
                }

            }
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

}
