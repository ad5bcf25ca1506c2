/*
 * Shows a three-page welcome pager on the first run, then moves on to the main screen.
 * Non-purchasing users who are online go to an ad screen first. The IS_INTRO_SHOWN preference flag
 * ties this together: onCreate checks it and leaves at once when it is set, and both exit paths
 * write it before leaving. While the pager is shown, the page change listener rebuilds the dots,
 * recolours the background and relabels the buttons, and IntroClickListener turns taps into page
 * moves or a call to finishIntro.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import app.ads.AppPreferences

import com.allarel.streetview.live.satellite.gps.earth.maps.R
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.main.MainActivity

class IntroScreenActivity : AppCompatActivity() {


    lateinit var view_pager: ViewPager
    lateinit var btn_skip: Button
    lateinit var btn_next: Button
    lateinit var preferenceAdapter: AppPreferences
    /**
     * Layout ids of the pages in order; its size sets the page count, the dot count and which
     * index counts as the last page.
     */
    lateinit var layouts: IntArray
    lateinit var layoutDots: LinearLayout
    lateinit private var dots: Array<TextView?>
    lateinit private var pagerAdapter: IntroPagerAdapter
    private lateinit var main_container_intro: RelativeLayout
    companion object {
        const val initialPage = 0
    }

    //  Function to open the main application
    fun openMainActivity() {
        // commit writes synchronously, so the flag is stored before the next screen starts; the
        // check in onCreate then sends later launches straight here.
        preferenceAdapter.editor.putBoolean("IS_INTRO_SHOWN", true)
        preferenceAdapter.editor.commit()
        startActivity(Intent(this@IntroScreenActivity, MainActivity::class.java))
        finish()
    }

    //  Function invoked when the intro screen is completed
    private fun finishIntro(intro: IntroScreenActivity) {
        // The flag is stored before a route is chosen, so the intro counts as seen even when the
        // ad screen opens instead of MainActivity.
        intro.preferenceAdapter.editor.putBoolean("IS_INTRO_SHOWN", true)
        intro.preferenceAdapter.editor.commit()

        if (!intro.preferenceAdapter.isAppPurchased) {

                val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val netInfo = cm?.activeNetworkInfo
                // Online non-purchasing users go to InterAdActivity and this screen closes;
                // offline users go to openMainActivity.
                if (netInfo != null && netInfo.isConnected) {
                    val intent = Intent(this@IntroScreenActivity, InterAdActivity::class.java)
                    startActivity(intent)
                    finish()
                }            else
                openMainActivity()
        } else
            openMainActivity()
    }

    fun updateDots(position: Int) {

        // Every dot is rebuilt on each call rather than recoloured in place.
        dots = arrayOfNulls(layouts!!.size)
        if (dots != null) {
            // Both colour arrays are indexed by page, so each needs at least as many entries as
            // layouts.
            val activeDots = resources.getIntArray(R.array.array_dot_active)
            val inactiveDots = resources.getIntArray(R.array.array_dot_inactive)
            layoutDots.removeAllViews()
            val length = dots!!.size
            for (i in 0 until length) {
                dots!![i] = TextView(this)
                dots!![i]?.text = Html.fromHtml("&#8226;")
                dots!![i]?.textSize = 35f
                // Example: on page 1 of 3, all three dots get inactiveDots[1], and the second dot
                // is then given activeDots[1] below.
                dots!![i]?.setTextColor(inactiveDots[position])
                layoutDots.addView(dots!![i])
            }
            // Guards the indexing below when layouts is empty.
            if (dots!!.size > 0) {
                dots!![position]?.setTextColor(activeDots[position])
            }
        }
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(p0: Int) {
        }

        override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
        }

        // This is not called for the page shown at start, so onCreate draws the first dots itself.
        override fun onPageSelected(position: Int) {
            updateDots(position)
            // Context.getColor needs API 23, so older devices use the Resources call. Indexes 0
            // and 1 have their own colours, and any other index, here page 2, gets bg_screen3.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (position == 0)
                    main_container_intro.setBackgroundColor(getColor(R.color.bg_screen1))
                else if (position == 1)
                    main_container_intro.setBackgroundColor(getColor(R.color.bg_screen2))
                else
                    main_container_intro.setBackgroundColor(getColor(R.color.bg_screen3))
            } else {
                if (position == 0)
                    main_container_intro.setBackgroundColor(resources.getColor(R.color.bg_screen1))
                else if (position == 1)
                    main_container_intro.setBackgroundColor(resources.getColor(R.color.bg_screen2))
                else
                    main_container_intro.setBackgroundColor(resources.getColor(R.color.bg_screen3))
            }
            // The last index is layouts.size - 1, which is 2 for the three pages.
            if (position == layouts!!.size - 1) {
                // last page: show the start text and hide the skip button
                btn_next!!.text = getString(R.string.start)
                btn_skip!!.visibility = View.GONE
            } else {
                // still pages are left
                btn_next!!.text = getString(R.string.next)
                btn_skip!!.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checking if the user has already seen the introduction
        preferenceAdapter = AppPreferences.getInstance(this)
        // On later launches the activity forwards to MainActivity and returns before
        // setContentView, so none of the lateinit views are set.
        if (preferenceAdapter.prefs.getBoolean("IS_INTRO_SHOWN", false)) {
            // Open the main application if the introduction was shown before
            openMainActivity()
            return
        }
        setContentView(R.layout.activity_intro_screen)
        view_pager = findViewById(R.id.view_pager)
        btn_skip = findViewById(R.id.btn_skip)
        btn_next = findViewById(R.id.btn_next)
        layoutDots = findViewById(R.id.layoutDots)
        main_container_intro = findViewById(R.id.main_container_intro)
        // A transparent status bar needs API 21 and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS so that the
        // window draws the bar's colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }

        layouts = intArrayOf(R.layout.welcome_slide1, R.layout.welcome_slide2, R.layout.welcome_slide3)
        // adding bottom dots
        // first screen
        updateDots(0)

        // With three pages, a limit of 2 keeps every page within range of the current one, so all
        // of them stay instantiated.
        view_pager!!.offscreenPageLimit = 2
        // sending the layouts to the ViewPager adapter
        pagerAdapter = IntroPagerAdapter()
        view_pager!!.adapter = pagerAdapter
        view_pager!!.addOnPageChangeListener(pageChangeListener)
        // adding onClick listeners to both buttons
        btn_next!!.setOnClickListener(IntroClickListener(0, this@IntroScreenActivity))
        // Action code 0 means next and 1 means skip, as IntroClickListener reads them.
        btn_skip!!.setOnClickListener(IntroClickListener(1, this@IntroScreenActivity))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    class IntroClickListener (private val action: Int, val screen: IntroScreenActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            when (action) {
                0 -> {
                        // Example: on the last page, index 2, the next index is 3, which is not
                        // below the size 3, so finishIntro runs.
                        val currentPage = screen.view_pager!!.currentItem + 1
                        if (currentPage < screen.layouts!!.size) {
                            // MOVING TO NEXT SCREEN
                            screen.view_pager!!.currentItem = currentPage
                        } else {
                            // DONE WITH INTRODUCTION
                            screen.finishIntro(screen)
                        }
                }
                1 -> {
                    // Closing Introduction
                    screen.finishIntro(screen)
                }
                else -> {
                }
            }
        }
    }

    // Adapter for the Intro ViewPager
    internal inner class IntroPagerAdapter : PagerAdapter() {
        private lateinit var layoutInflator: LayoutInflater

        // number of intro pages
        override fun getCount(): Int {
            return layouts!!.size
        }

        /**
         * Inflates with attachToRoot false, adds the view itself and returns the view as the page
         * key, which isViewFromObject compares by identity.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // inflating the layout views
            layoutInflator = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflator!!.inflate(layouts!![position], container, false)
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val window = window
            val decorView = window.decorView
            // Hides the status and navigation bars over a stable layout. The flags are set again
            // each time the window regains focus, so the bars are hidden again then. IMMERSIVE
            // keeps the bars hidden until the user swipes from an edge.
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE)
        }
    }
}
