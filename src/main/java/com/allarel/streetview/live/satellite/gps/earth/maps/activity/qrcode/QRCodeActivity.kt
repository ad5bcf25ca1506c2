/*
 * Lets the user scan a QR code with the blikoon scanner and then show, share or copy the decoded
 * text. PermissionChecker checks permissions on create and on each tap of the scan area. When
 * onPermissionResult reports a grant, the scanner activity is launched for a result, and
 * onActivityResult writes the text into qrCodeText and shows it in a dialog. Share and Copy both
 * read qrCodeText and only show a toast while it is empty. Back, Up and a cancelled scan all go
 * through onBackPressed, which may show an ad before the screen finishes; when a splash ad is
 * shown instead, the ad close callback finishes the screen.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.qrcode

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.ads.AppPreferences
import app.ads.InterstitialAdManager
import app.permission.ClipboardCopyListener
import app.permission.PermissionChecker
import app.permission.PermissionResultListener
import com.blikoon.qrcodescanner.QrCodeActivity
import com.allarel.streetview.live.satellite.gps.earth.maps.R
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.FacebookInterAdActivity
import com.allarel.streetview.live.satellite.gps.earth.maps.utils.Constants
import com.skyfishjy.library.RippleBackground

class QRCodeActivity : AppCompatActivity(), PermissionResultListener, View.OnClickListener {


    private lateinit var qrCodeText: TextView
    private lateinit var shareButton:Button
    private lateinit var copyButton:Button
    private lateinit var scanLayout:RelativeLayout
    /**
     * Constructed with this activity as its listener; it also supplies the activity used for
     * sharing and copying and opens app settings after a permanent denial.
     */
    private lateinit var presenter: PermissionChecker

    private lateinit var rippleBackground:RippleBackground

    private lateinit var preferenceAdapter: AppPreferences

    // One listener for the screen: registered before the first clip is set, removed with the screen.
    private val copyListener by lazy { ClipboardCopyListener(presenter, qrCodeText.text.toString()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrcode)
        qrCodeText = findViewById(R.id.tv_qrcode)
        shareButton = findViewById(R.id.btn_share)
        copyButton = findViewById(R.id.btn_copy)
        scanLayout = findViewById(R.id.iv_scan)
        rippleBackground = findViewById(R.id.ripple_image)

        preferenceAdapter = AppPreferences.getInstance(this)


        presenter = PermissionChecker(this, this)


        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(resources.getString(R.string.qr_code))

        shareButton.setOnClickListener(this)
        copyButton.setOnClickListener(this)
        scanLayout.setOnClickListener(this)
        rippleBackground.startRippleAnimation()

        // Checking at start lets the scanner open as soon as permission is granted, without a tap
        // on the scan area.
        presenter.checkPermissions()

        // A back ad is prepared only for unpurchased users when no splash ad is ready; if one is
        // ready, onBackPressed shows it instead.
        if (!preferenceAdapter.isAppPurchased()
            && !InterstitialAdManager.isAdmobSplashReady()
        ) {
            //show back inter

            InterstitialAdManager.isBackFirstReady(applicationContext, true)
        }



        // This assignment replaces any callback held on InterstitialAdManager. Closing the splash
        // ad finishes this screen, which onBackPressed depends on because it returns without
        // finishing when it shows that ad.
        InterstitialAdManager.closeCallback = object : InterstitialAdManager.AdCloseCallback() {
            override fun onSplashClosed() {
                super.onSplashClosed()
                finish()
            }
        }

    }





    /**
     * A denial does nothing here; the case where permission is denied for good is handled in
     * onRequestPermissionsResult.
     */
    override fun onPermissionResult(granted: Boolean) {
        if (granted) {
            val intent = Intent(this@QRCodeActivity, QrCodeActivity::class.java)
            startActivityForResult(intent, Constants.REQUEST_CODE_QR_SCAN)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A successful scan replaces the shown text and repeats it in a dialog; a null data intent
        // is ignored.
        if (resultCode == AppCompatActivity.RESULT_OK) {
            if (requestCode == Constants.REQUEST_CODE_QR_SCAN) {

                if (data == null)
                    return

                val result = data.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult")
                Log.d("QRCodeActivity", result)
                qrCodeText.text = result


                val alert = AlertDialog.Builder(this).create()

                alert.setTitle("Scan result")
                alert.setMessage(result)

                alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", DialogDismissListener.DISMISS_RESULT)
                alert.show()
            }
        } else {
            // Any non-OK result without data, such as the user backing out of the scanner, closes
            // this screen through onBackPressed; with data, only a decoding error shows a dialog.
            if (data == null) {
                onBackPressed()
                return
            }
            val error = data.getStringExtra("com.blikoon.qrcodescanner.error_decoding_image")
            if (error != null) {
                val alert = AlertDialog.Builder(this).create()
                alert.setTitle("Scan Error")
                alert.setMessage("QR Code could not be scanned")
                alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", DialogDismissListener.DISMISS_ERROR)
                alert.show()
            }
        }
    }


    /**
     * Dialog button handler: both shared instances just dismiss the dialog, and kind only
     * separates the result dialog (1) from the error dialog (0).
     */
    class DialogDismissListener(val kind: Int) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            when (kind) {
                1 -> {
                    dialog.dismiss()
                }
                0 -> {
                    dialog.dismiss()
                }
                else -> throw NullPointerException()
            }
        }

        /**
         * Two shared instances reused by every dialog, so no new listener is created for each
         * scan.
         */
        companion object {
            val DISMISS_ERROR = DialogDismissListener(0)
            val DISMISS_RESULT = DialogDismissListener(1)
        }
    }


    override fun onClick(p0: View?) {
        val id = p0?.id
        when(id){
            R.id.btn_share ->{
                if(qrCodeText.text.toString().isNotEmpty()){
                    val value = qrCodeText.text.toString()
                    // Sharing goes through the checker's activity; when that is null the tap does
                    // nothing, not even a toast.
                    val activity = presenter.activity
                    if (activity != null) {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "text/plain"
                        intent.putExtra(Intent.EXTRA_TEXT, value)
                        val resources = activity.resources
                        activity.startActivity(Intent.createChooser(intent, resources?.getString(R.string.qr_code)))
                    }
                }else{
                    Toast.makeText(this,"Please scan QRCODE first!",Toast.LENGTH_SHORT).show()
                }
            }

            R.id.btn_copy ->{
                if(qrCodeText.text.toString().isNotEmpty()){
                    val value = qrCodeText.text.toString()
                    val activity = presenter.activity
                    if (activity != null) {
                        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // Removing before adding keeps a single registration of copyListener
                        // however many times Copy is tapped, and adding before setPrimaryClip lets
                        // it see this change. The lazy listener is built on first use with the
                        // text shown at that moment.
                        clipboard.removePrimaryClipChangedListener(copyListener)
                        clipboard.addPrimaryClipChangedListener(copyListener)
                        clipboard.setPrimaryClip(ClipData.newPlainText("QRCODE", value))
                    }
                }else{
                    Toast.makeText(this,"Please scan QRCODE first!",Toast.LENGTH_SHORT).show()
                }
            }

            R.id.iv_scan->{
                // Rechecks permissions; a grant leads to onPermissionResult and then the scanner.
                presenter?.checkPermissions()
            }


        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // Codes 4, 6 and 5 are handled alike and differ only in their toast text. A grant
            // rechecks, which opens the scanner; a denial with no rationale left sends the user to
            // app settings; an ordinary denial or a cancelled request does nothing.
            4 -> {
                // If request is cancelled, the result arrays are empty
                if (grantResults.isNotEmpty()) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Permission is granted
                        presenter.checkPermissions()
                    } else if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        // Permission denied for good: send the user to the app settings
                        Toast.makeText(this, "Need camera permission", Toast.LENGTH_SHORT).show()
                        presenter.openAppSettings()
                    }
                }
            }
            6 -> {
                // If request is cancelled, the result arrays are empty
                if (grantResults.isNotEmpty()) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Permission is granted
                        presenter.checkPermissions()
                    } else if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        // Permission denied for good: send the user to the app settings
                        Toast.makeText(this, "Need camera and storage permission", Toast.LENGTH_SHORT).show()
                        presenter.openAppSettings()
                    }
                }
            }
            5 -> {
                // If request is cancelled, the result arrays are empty
                if (grantResults.isNotEmpty()) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Permission is granted
                        presenter.checkPermissions()
                    } else if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        // Permission denied for good: send the user to the app settings
                        Toast.makeText(this, "Need storage permission", Toast.LENGTH_SHORT).show()
                        presenter.openAppSettings()
                    }
                }
            }
            else -> { }
        }
    }
    override fun onBackPressed() {
        // Purchased users finish at once. Otherwise a ready splash ad is shown and finishing waits
        // for its close callback. Without one, FacebookInterAdActivity is started with
        // FB_QRCODE_BACK_INTER when the network is connected, and the screen finishes either way.
        if (!preferenceAdapter.isAppPurchased()) {
            //show back inter
            if (InterstitialAdManager.isAdmobSplashReady()) {
                InterstitialAdManager.showSplashAd()
                return
            } else {
                val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val activeNetwork = connectivityManager?.activeNetworkInfo
                if (activeNetwork != null && activeNetwork.isConnected) {
                    val intent = Intent(this@QRCodeActivity,
                            FacebookInterAdActivity::class.java)
                    intent.putExtra(
                            "extra",
                            "FB_QRCODE_BACK_INTER"
                    )
                    startActivity(intent)

                }
            }
        }


        finish()
    }

    override fun onDestroy() {
        // Sets the checker's callback to null before teardown and unregisters copyListener from
        // the clipboard.
        presenter.callback = null
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).removePrimaryClipChangedListener(copyListener)
        super.onDestroy()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home ->{
                // Up goes through the same ad-and-finish path as Back.
                onBackPressed()
            }
        }
        return true
    }


}
