/*
 * Scans a barcode or QR code with the ZXing IntentIntegrator and lets the user copy or share the
 * decoded text. onCreate sets up the views and hands this screen to CameraPermissionHelper as both
 * its activity and its PermissionResultListener. onPermissionResult opens SmallCaptureActivity,
 * and onActivityResult writes the decoded text into barcodeText, which the copy and share buttons
 * read. Back navigation, from the key or the up arrow, may show an interstitial first for users
 * who have not purchased. The screen then closes either at once or from the ad close callback.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.barcode

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.allarel.streetview.live.satellite.gps.earth.maps.R
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.FacebookInterAdActivity
import app.ads.AppPreferences
import app.ads.InterstitialAdManager
import app.screens.permission.CameraPermissionHelper
import app.screens.permission.ClipboardCopyListener
import app.permission.PermissionResultListener
import com.google.zxing.integration.android.IntentIntegrator
import com.skyfishjy.library.RippleBackground

class BarcodeActivity : AppCompatActivity(), PermissionResultListener, View.OnClickListener {
    /**
     * Its activity property, not this screen, is the context used for the clipboard, the share
     * chooser and the app settings screen, and each of those paths checks it for null first.
     */
    lateinit var barcodePresenter: CameraPermissionHelper
    lateinit var barcodeText: TextView
    lateinit var scanLayout: RelativeLayout
    lateinit var copyButton: Button
    lateinit var shareButton: Button
    lateinit var rippleBackground: RippleBackground
    lateinit var preferenceAdapter: AppPreferences
    // One listener for the screen: registered before the first clip is set, removed with the screen.
    private val copyListener by lazy { ClipboardCopyListener(barcodePresenter, barcodeText.text.toString()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_barcode)
        barcodeText = findViewById(R.id.tv_barcode)
        scanLayout = findViewById(R.id.iv_barscan)
        copyButton = findViewById(R.id.btn_copy_barcode)
        shareButton = findViewById(R.id.btn_share_barcode)
        rippleBackground = findViewById(R.id.ripple_image)
        preferenceAdapter = AppPreferences.getInstance(this)
        barcodePresenter = CameraPermissionHelper(this, this)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (supportActionBar != null) {
            supportActionBar!!.title = resources.getString(R.string.barcode)
        }

        scanLayout.setOnClickListener(this)
        copyButton.setOnClickListener(this)
        shareButton.setOnClickListener(this)
        rippleBackground.startRippleAnimation()

        // Asks for the camera as soon as the screen opens; a tap on the scan area in onClick makes
        // the same request again.
        barcodePresenter.requestCameraPermission()

        // Only non-purchased users get this call, and only while the interstitial used by
        // onBackPressed is not yet ready.
        if (!preferenceAdapter.isAppPurchased) {
            if (!InterstitialAdManager.isAdmobSplashReady()) {
                InterstitialAdManager.isBackSecondReady(
                    applicationContext, true
                )
            }
        }

        // Leave the screen once the interstitial shown on back is closed
        InterstitialAdManager.closeCallback = object : InterstitialAdManager.AdCloseCallback() {
            override fun onSplashClosed() {
                super.onSplashClosed()
                finish()
            }


        }


    }

    override fun onDestroy() {
        // Drops the helper's link back to this screen and unregisters the clipboard listener
        // before the base teardown. Reading copyListener here creates it if no copy happened,
        // which works only because onCreate has already set barcodePresenter and barcodeText.
        barcodePresenter.callback = null
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).removePrimaryClipChangedListener(copyListener)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, allPermissions: Array<String>, grantResults: IntArray) {
        // 4 is the request code of the camera permission
        if (requestCode != 4) {
            return
        }
        // An empty result, as when the request is interrupted, does nothing.
        if (grantResults.size > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Once permission is granted, the helper is asked again so the normal granted path
                // runs.
                barcodePresenter.requestCameraPermission()
            } else if (!shouldShowRequestPermissionRationale(allPermissions[0])) {
                Toast.makeText(this, "Need camera permission", Toast.LENGTH_SHORT).show()
                if (barcodePresenter.activity != null) {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", barcodePresenter.activity!!.packageName, null)
                    // Starting the settings screen can throw if no activity handles it; the error
                    // is only logged.
                    try {
                        barcodePresenter.activity!!.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onPermissionResult(granted: Boolean) {
        val integrator = IntentIntegrator(this)
        integrator.setOrientationLocked(false)
        integrator.setCaptureActivity(SmallCaptureActivity::class.java)
        integrator.initiateScan();
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every activity result is parsed as a scan. A cancelled scan or an empty intent gives
        // null contents and the Cancelled toast, and barcodeText keeps its old text.
        val scanningResult = IntentIntegrator.parseActivityResult(resultCode, data)

        if (scanningResult.contents != null) {
            barcodeText.text = scanningResult.contents.toString()

            Toast.makeText(this,
                "Scanned: " + scanningResult.contents, Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(this,
                "Cancelled", Toast.LENGTH_LONG).show()
        }
    }

    override fun onBackPressed() {
        if (!preferenceAdapter.isAppPurchased) {
            // When the interstitial is ready it is shown and the screen stays open; the close
            // callback set in onCreate calls finish.
            if (InterstitialAdManager.isAdmobSplashReady()) {
                InterstitialAdManager.showSplashAd()
                return
            } else {

                val connMgr = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val isConnected = connMgr?.activeNetworkInfo?.isConnected ?: false

                if (isConnected) {
                    val intent = Intent(this, FacebookInterAdActivity::class.java)
                    intent.putExtra("extra", "FB_BARCODE_BACK_INTER")
                    startActivity(intent)
                }
            }
        }

        // Reached when the user has purchased, or when no interstitial was ready; in the second
        // case it runs after the ad screen has been started.
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        // Every item counts as handled, including ones other than home.
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_barscan -> barcodePresenter.requestCameraPermission()
            R.id.btn_copy_barcode -> {
                if (barcodeText.text.toString().isNotEmpty()) {
                    val textToCopy = barcodeText.text.toString()

                    if (barcodePresenter.activity != null) {
                        val clipboard = barcodePresenter.activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("QRCODE", textToCopy)
                        // Removing before adding keeps a single registration after repeated
                        // copies. Adding before setPrimaryClip lets the listener see this change.
                        // The text passed to the listener is the one barcodeText held when
                        // copyListener was first read.
                        clipboard.removePrimaryClipChangedListener(copyListener)
                        clipboard.addPrimaryClipChangedListener(copyListener)
                        clipboard.setPrimaryClip(clip)
                    }

                } else {
                    Toast.makeText(this, "Please scan barcode first!", Toast.LENGTH_SHORT).show()
                }
            }
            R.id.btn_share_barcode -> {
                if (barcodeText.text.toString().isNotEmpty()) {
                    val textToShare = barcodeText.text.toString()
                    if (barcodePresenter.activity != null) {
                        with(barcodePresenter) {
                            // Inside run, startActivity and resources refer to the helper's
                            // activity. The chooser title comes from R.string.qr_code, and a null
                            // resources passes a null title.
                            activity?.run {
                                val sendIntent: Intent = Intent().apply {
                                    action = Intent.ACTION_SEND
                                    putExtra(Intent.EXTRA_TEXT, textToShare)
                                    type = "text/plain"
                                }

                                val shareIntent = Intent.createChooser(sendIntent, resources?.getString(R.string.qr_code))
                                startActivity(shareIntent)
                            }
                        }
                    }
                } else {
                    Toast.makeText(this, "Please scan barcode first!", Toast.LENGTH_SHORT).show()
                }
            }
        }

    }


}
