/*
 * Runs as both a bound and a started Android service that tracks the device through the fused
 * location provider. Each fix is filtered for accuracy, and its haversine distance from an anchor
 * fix is added to a running total. Speed and maximum speed in km/h are derived and written to
 * AppPreferences. The figures are then sent out as a local broadcast. While tracking has been
 * requested and the last client unbinds, the service moves to the foreground with a notification
 * that a one-second timer redraws. Binding or rebinding moves it back out of the foreground, and
 * the notification's stop action comes back through onStartCommand to reset the trip.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.service

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.location.Location
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.preference.PreferenceManager
import android.widget.RemoteViews
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.allarel.streetview.live.satellite.gps.earth.maps.R
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.Speedometer.SpeedometerActivity
import app.location2.LastLocationCallback
import app.ads.AppPreferences
import com.allarel.streetview.live.satellite.gps.earth.maps.utils.Constants
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.TimeUnit

/**
 * Clients bind through LocalBinder, call startLocationUpdates and stopLocationUpdates directly,
 * and read the public trip fields below.
 */
class LocationUpdateLocationService : Service() {

    /**
     * Set by onConfigurationChanged and cleared on bind or rebind, so an unbind caused by rotation
     * does not move the service into the foreground.
     */
    private var isConfigurationChanging = false
    private val binder: IBinder = LocalBinder()

    lateinit var mNotificationManager: NotificationManager

    lateinit var mLocationRequest: LocationRequest
    lateinit var mFusedLocationClient: FusedLocationProviderClient
    lateinit var mLocationCallback: LocationCallback
    lateinit var mServiceHandler: Handler

    /**
     * Elapsed trip time shown in the notification; onUnbind seeds it from preferences and each
     * timer tick adds 1000.
     */
    private var durationMs: Long = 0

    /**
     * Kilometres, because segments are computed with an earth radius of 6371 km.
     */
    @JvmField var totalDistance = 0.0
    @JvmField var lastLocation: Location? = null
    @JvmField var previousLocation: Location? = null
    /**
     * Segment length in km from the latest haversine step; stays null until a fix passes the
     * accuracy filter.
     */
    @JvmField var segmentDistance: Double? = null
    @JvmField var currentSpeed: Double? = null
    @JvmField var maxSpeed: Double = 0.0
    private lateinit var preferenceAdapter: AppPreferences

    private var timerRunnable: Runnable? = null
    private var timerHandler: Handler? = null

    override fun onCreate() {
        preferenceAdapter = AppPreferences.getInstance(this)
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)

                lastLocation = locationResult.lastLocation

                // The very first fix becomes the anchor even before the accuracy check, so the
                // first accurate segment is measured from it.
                if (previousLocation == null) {
                    previousLocation = lastLocation
                }

                // Fixes without an accuracy value, or with a radius of 35 m or more, end the
                // callback here, so nothing is broadcast for them.
                if (lastLocation!!.accuracy >= 35.0f || !lastLocation!!.hasAccuracy())
                    return


                if (lastLocation != null || previousLocation != null) {

                    if (previousLocation != null) {
                        val lat1 = previousLocation!!.latitude
                        val lon1 = previousLocation!!.longitude
                        val lat2 = lastLocation!!.latitude
                        val lon2 = lastLocation!!.longitude
                        // Haversine distance in km; for example, two fixes 0.001 degrees of
                        // latitude apart give dLat ≈ 1.745e-5 rad and about 0.111 km.
                        val R = 6371 // Radius of the earth in km
                        val dLat = (lat2 - lat1) * (Math.PI / 180)
                        val dLon = (lon2 - lon1) * (Math.PI / 180)
                        val a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1 * (Math.PI / 180)) * Math.cos(lat2 * (Math.PI / 180)) * Math.sin(dLon / 2) * Math.sin(dLon / 2)
                        val c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
                        segmentDistance = R * c
                    }

                    if (segmentDistance != null && lastLocation != null) {

                        // Only moves over 15 m count, and only then does the anchor advance, so
                        // small jitter builds up against a fixed anchor until it passes 15 m.
                        if ((segmentDistance!! * 1000) > 15) {
                            totalDistance += segmentDistance!!
                            // The total is stored as a string under "DISTANCE", and commit writes
                            // it synchronously.
                            preferenceAdapter.editor.putString("DISTANCE", "$totalDistance")
                            preferenceAdapter.editor.commit()

                            // Whole seconds by integer division, so 4500 ms between fixes becomes
                            // 4.
                            val timeDifference = (lastLocation!!.time - previousLocation!!.time) / 1000
                            // Distance in metres from Location.distanceTo, used only for the
                            // speed; it is separate from the haversine km figure added to the
                            // total.
                            val distanceDifference = previousLocation!!.distanceTo(lastLocation).toDouble()
                            previousLocation = lastLocation
                            currentSpeed = distanceDifference / timeDifference  // this value is meters per second
                            preferenceAdapter.setSpeed(currentSpeed!!)

                            if (currentSpeed != null) {
                                // When the fix reports its own speed in m/s, that value replaces
                                // the derived one; 10 m/s × 3600 / 1000 gives 36 km/h.
                                if (lastLocation?.hasSpeed() == true) {
                                    currentSpeed = (lastLocation!!.speed * 3600 / 1000).toDouble()
                                    preferenceAdapter.setSpeed(currentSpeed!!)

                                    // The maximum is kept only for km/h values and persisted as a
                                    // string under "MAX_SPEED".
                                    if (currentSpeed!! > maxSpeed) {
                                        maxSpeed = currentSpeed!!
                                        preferenceAdapter.editor.putString("MAX_SPEED", "$maxSpeed")
                                        preferenceAdapter.editor.commit()
                                    }
                                } else {
                                    // A derived speed of 120 m in 8 s is 15 m/s, which becomes 54
                                    // km/h.
                                    currentSpeed = (currentSpeed!! * 3600 / 1000) //m/s to km/h
                                    preferenceAdapter.setSpeed(currentSpeed!!)
                                    if (currentSpeed!! > maxSpeed) {
                                        maxSpeed = currentSpeed!!
                                        preferenceAdapter.editor.putString("MAX_SPEED", "$maxSpeed")
                                        preferenceAdapter.editor.commit()
                                    }
                                }
                            }
                        } else {
                            // An accurate fix that moved 15 m or less reports the speed as zero.
                            currentSpeed = 0.0
                        }
                    }

                }

                // Sent for every fix that passes the accuracy filter, short moves included;
                // receivers register for BROADCAST_ACTION.
                val intent = Intent(BROADCAST_ACTION)
                intent.putExtra(Constants.SPEED, currentSpeed)
                intent.putExtra(Constants.DISTANCE, totalDistance)
                intent.putExtra(Constants.MAX_SPEED, maxSpeed)
                intent.putExtra(Constants.LATITUDE, lastLocation?.latitude)
                intent.putExtra(Constants.LONGITUDE, lastLocation?.longitude)
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
            }
        }

        // Asks for high-accuracy fixes about every 5000 ms, and never closer together than 2500
        // ms.
        mLocationRequest = LocationRequest()
        mLocationRequest.setInterval(UPDATE_INTERVAL_MS)
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL_MS)
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

        try {
            // The one-off last known location is handed to LastLocationCallback along with this
            // service.
            mFusedLocationClient.lastLocation.addOnCompleteListener(LastLocationCallback(this))
        } catch (unlikely: SecurityException) {
            // Without location permission there is no last location to read
        }

        // Background thread whose looper backs the service handler
        val handlerThread = HandlerThread(TAG)
        handlerThread.start()

        // The shown code posts nothing to this handler; onDestroy clears it and quits the thread's
        // looper.
        mServiceHandler = Handler(handlerThread.looper)

        mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Android O requires a Notification Channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.app_name)
            // Default importance with no sound and no badge, so the per-second redraws stay quiet.
            val mChannel = NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT)
            mChannel.setSound(null, null)
            mChannel.setShowBadge(false)
            mNotificationManager.createNotificationChannel(mChannel)
        }

    }

    /**
     * The notification's stop action delivers an intent carrying STARTED_FROM_NOTIFICATION_EXTRA;
     * other start requests, such as the one from startLocationUpdates, skip this block.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val startedFromNotification =
            intent.getBooleanExtra(STARTED_FROM_NOTIFICATION_EXTRA, false)
        if (startedFromNotification) {
            // The notification's stop action stops tracking only after a non-zero fix has been seen.
            // Otherwise the service keeps running and shows a toast.
            if (lastLocation == null || lastLocation!!.latitude == 0.0 || lastLocation!!.longitude == 0.0) {
                Toast.makeText(this, "Cant't get your location", Toast.LENGTH_SHORT).show()
            } else {
                // The timer stops first so it cannot repost a notification, then the stored trip
                // stats are cleared and updates removed. After that every in-memory trip field
                // returns to its starting value.
                timerHandler?.removeCallbacksAndMessages(null)
                preferenceAdapter.clearTripStats()
                stopLocationUpdates()
                totalDistance = 0.0
                lastLocation = null
                previousLocation = null
                segmentDistance = null
                currentSpeed = null
                maxSpeed = 0.0
                stopSelf()
            }
        }
        // Tells the system to not try to recreate the service after it has been killed.
        return START_NOT_STICKY
    }

    /**
     * Returning true makes the system call onRebind, rather than onBind, when a client binds
     * again.
     */
    override fun onUnbind(intent: Intent): Boolean {
        if (!isConfigurationChanging && PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("requesting_locaction_updates", false)
        ) {
            // Only when the last client leaves while tracking is requested does the service
            // promote itself, keeping updates alive without a visible screen.
            startForeground(NOTIFICATION_ID, buildNotification())

            // Created with no looper argument, so ticks run on the thread that called onUnbind.
            timerHandler = Handler()
            // Resumes from the stored duration, so the shown time continues instead of restarting
            // at zero.
            durationMs = preferenceAdapter.getDuration()
            timerRunnable = object : Runnable {
                override fun run() {
                    // The notification is redrawn only while the service is still in the
                    // foreground; the counters advance regardless.
                    if (serviceIsRunningInForeground(this@LocationUpdateLocationService))
                        mNotificationManager.notify(NOTIFICATION_ID, buildNotification())
                    durationMs += 1000L

                    preferenceAdapter.incrementDuration()
                    // Reschedules itself every 1000 ms until removeCallbacksAndMessages runs in
                    // onBind, onRebind, stopLocationUpdates, onStartCommand or onDestroy.
                    timerHandler!!.postDelayed(timerRunnable, 1000L)
                }
            }
            timerHandler!!.post(timerRunnable)
        } else {
            timerHandler?.removeCallbacksAndMessages(null)
        }
        return true
    }

    /**
     * A bound client now displays the data, so the foreground notification and its timer are
     * dropped.
     */
    override fun onBind(intent: Intent): IBinder? {
        stopForeground(true)
        timerHandler?.removeCallbacksAndMessages(null)
        isConfigurationChanging = false
        return binder
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        isConfigurationChanging = true
    }

    inner class LocalBinder : Binder() {
        /**
         * Hands the live instance to a bound client in the same process, which can then call its
         * methods and read its fields directly.
         */
        fun getService(): LocationUpdateLocationService = this@LocationUpdateLocationService
    }

    /**
     * Clears both handlers and ends the background thread's looper.
     */
    override fun onDestroy() {
        timerHandler?.removeCallbacksAndMessages(null)
        mServiceHandler.removeCallbacksAndMessages(null)
        mServiceHandler.looper.quit()
    }

    /**
     * Mirrors onBind for returning clients, since onUnbind returned true.
     */
    override fun onRebind(intent: Intent) {
        timerHandler?.removeCallbacksAndMessages(null)
        stopForeground(true)
        isConfigurationChanging = false
        super.onRebind(intent)
    }

    /**
     * The flag is set first so that a later unbind knows to go foreground. startService keeps the
     * service alive after all clients unbind.
     */
    fun startLocationUpdates() {
        PreferenceManager.getDefaultSharedPreferences(this)
            .edit()
            .putBoolean("requesting_locaction_updates", true)
            .apply()

        startService(Intent(applicationContext, LocationUpdateLocationService::class.java))

        try {
            // Callbacks arrive on the caller's looper, not on the service's HandlerThread.
            mFusedLocationClient.requestLocationUpdates(
                mLocationRequest,
                mLocationCallback, Looper.myLooper()
            )
        } catch (unlikely: SecurityException) {
            // Without location permission the request fails, so the flag is cleared again.
            PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .putBoolean("requesting_locaction_updates", false)
                .apply()
        }
    }

    /**
     * Removes location updates from the fused location client.
     */
    fun stopLocationUpdates() {
        try {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback)

            // Also stops the notification timer, then clears the flag and stops the service.
            timerHandler?.removeCallbacksAndMessages(null)

            PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .putBoolean("requesting_locaction_updates", false)
                .apply()

            stopSelf()
        } catch (unlikely: SecurityException) {
            // If removal fails, the flag is set back to true.
            PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .putBoolean("requesting_locaction_updates", true)
                .apply()
        }
    }

    /**
     * Builds the ongoing notification from the current fields; the timer and onUnbind both call
     * it.
     */
    fun buildNotification(): Notification {
        val notificationLayout = RemoteViews(packageName, R.layout.track_notification)
        // Rounded up to two places and then truncated, so 12.341 km/h becomes 12.35 and is shown
        // as 12.
        if (currentSpeed != null && !currentSpeed!!.isNaN()) {
            var bd = BigDecimal(currentSpeed!!)
            bd = bd.setScale(2, RoundingMode.CEILING)
            notificationLayout.setTextViewText(R.id.tv_speed, "${bd.toDouble().toInt()}")
        }
        // Kilometres rounded up to two places, so 1.2341 becomes 1.24.
        var bd = BigDecimal(totalDistance)
        bd = bd.setScale(2, RoundingMode.CEILING)
        notificationLayout.setTextViewText(R.id.tv_distance, "${bd.toDouble()}")
        // Splits durationMs into hours, minutes and seconds; 3725000 ms shows as 01:02:05.
        notificationLayout.setTextViewText(
            R.id.tv_duration, String.format(
                "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(durationMs),
                TimeUnit.MILLISECONDS.toMinutes(durationMs) - TimeUnit.HOURS.toMinutes(
                    TimeUnit.MILLISECONDS.toHours(
                        durationMs
                    )
                ),
                TimeUnit.MILLISECONDS.toSeconds(durationMs) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(
                        durationMs
                    )
                )
            )
        )

        // This extra makes a tap on the stop action reach the reset branch in onStartCommand.
        val intent = Intent(this, LocationUpdateLocationService::class.java)
        intent.putExtra(STARTED_FROM_NOTIFICATION_EXTRA, true)

        val mapsIntent = Intent(this, SpeedometerActivity::class.java)

        // Tapping the notification body opens SpeedometerActivity; both pending intents use
        // request code 0 and are immutable.
        val mapsPendingIntent = PendingIntent.getActivity(this, 0, mapsIntent, PendingIntent.FLAG_IMMUTABLE)
        val servicePendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)

        val builder = NotificationCompat.Builder(this)
        builder.addAction(R.drawable.ic_cross, getString(R.string.stop_tracking), servicePendingIntent)

        builder.setContentIntent(mapsPendingIntent)
        builder.setCustomContentView(notificationLayout)
        builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        // to ensure that the user can't swipe it off screen
        builder.setOngoing(true)
        // declares the importance level of this notification
        builder.setPriority(Notification.PRIORITY_HIGH)
        // Resource Id of small notification icon drawn in the status bar.
        builder.setSmallIcon(R.drawable.ic_run)

        //set vibration to 0
        val vibrationPattern = LongArray(1)
        for (i in vibrationPattern.indices) {
            vibrationPattern[i] = 0
        }

        builder.setVibrate(vibrationPattern)

        builder.setTicker("")

        builder.setWhen(System.currentTimeMillis())

        // Register CHANNEL_ID to make notification work on Android-O
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later, the notification is shown only when tied to the channel
            // created in onCreate.
            builder.setChannelId(CHANNEL_ID)
        }
        return builder.build()
    }

    /**
     * Scans the running services for this class name and reports whether that entry is marked
     * foreground.
     */
    fun serviceIsRunningInForeground(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (this@LocationUpdateLocationService.javaClass.name == service.service.className) {
                if (service.foreground) {
                    return true
                }
            }
        }
        return false
    }

    companion object {
        private val TAG = LocationUpdateLocationService::class.java.simpleName

        // an ID used to post the notification.
        private const val NOTIFICATION_ID = 12345678
        // The id of the channel.
        private const val CHANNEL_ID = "channel_01"

        /**
         * Action string for the local broadcast sent after each accepted fix.
         */
        val BROADCAST_ACTION = "com.example.maps.speedometer.broadcast"

        /**
         * Key of the boolean extra that marks start requests coming from the notification's stop
         * action.
         */
        private const val STARTED_FROM_NOTIFICATION_EXTRA = "com.example.maps.speedometer.started_from_notification"
        // The desired interval for location updates. Inexact. Updates may be more or less frequent.
        private const val UPDATE_INTERVAL_MS: Long = 1 * 5000

        // The fastest rate for active location updates. Updates will never be more frequent
        // than this value.
        private const val FASTEST_INTERVAL_MS = UPDATE_INTERVAL_MS / 2

    }
}
