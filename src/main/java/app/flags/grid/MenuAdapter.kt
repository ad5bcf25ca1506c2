/*
 * Turns a list of MainModel rows into a staggered-grid RecyclerView. Plain entries show an icon
 * and a title, and entries whose title holds certain markers become promo or ad rows.
 * getItemViewType maps each title to a view type. onCreateViewHolder inflates the layout for that
 * type and makes every non-plain row span all columns on its first pre-draw. onBindViewHolder
 * wires taps and ad views back to the AdActionListener, and lastClickTime is shared by all plain
 * rows, so the tap debounce covers the whole grid rather than each cell.
 */
package app.flags.grid

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ads.AppPreferences
import app.model.MainModel
import com.facebook.ads.NativeAdLayout
import com.allarel.streetview.live.satellite.gps.earth.maps.R
import com.google.android.gms.ads.formats.UnifiedNativeAdView

class MenuAdapter(
    private var items: ArrayList<MainModel>,
    private var context: Context,
    private var listener: AdActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Elapsed-realtime of the last accepted tap on a plain row; it starts at 0, so the first tap
     * passes once the device has been up for more than a second.
     */
    private var lastClickTime: Long = 0

    /**
     * Callbacks through which the host fills ad views and handles taps; the adapter itself loads
     * no ad content.
     */
    interface AdActionListener {
        fun onNativeAdSelected(nativeAd: NativeAdLayout?)
        fun onAdViewBound(ad: UnifiedNativeAdView, adContainer: View)
        fun onItemClicked(position: Int, title: String, latitude: Double?, longitude: Double?)
    }

    /**
     * Fixed view types for the promo rows; 0 is the plain grid cell, and any value above
     * STATUS_SAVER_TYPE is an ad row.
     */
    private val REMOVE_AD_TYPE = 4
    private val GPS_AD_TYPE = 5
    private val STATUS_SAVER_TYPE = 6

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    init {
        // The returned instance is not kept; the call is made only for whatever setup getInstance
        // performs.
        AppPreferences.getInstance(context)
    }

    /**
     * Checks run in order, so a title matching several markers takes the first. For example, an
     * "add" title at position 3 gives 6 + 1 + 3 = 10. Because that type is unique to its position,
     * an ad row view is only reused at the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            // ad rows use their own position as view type, counted past the fixed types
            items[position].title.contains("add") -> STATUS_SAVER_TYPE + 1 + position
            items[position].title.contains("remove_ad") -> REMOVE_AD_TYPE
            items[position].title.contains("gps_ad") -> GPS_AD_TYPE
            items[position].title.contains("status_saver_ad") -> STATUS_SAVER_TYPE
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemHolder -> {
                holder.icon.setImageResource(items[position].image)
                holder.title.text = items[position].title
                // The listener receives the position captured when this row was bound, along with
                // that item's title and coordinates.
                holder.itemView.setOnClickListener {
                    val clickTime = SystemClock.elapsedRealtime()
                    val elapsed = clickTime - lastClickTime
                    // Taps within 1000 ms of the last accepted one do nothing. With taps at 5000,
                    // 5600 and 6100 ms, only the first and third reach the listener, since 600 <
                    // 1000 and 500 < 1000 are measured against 5000 and then 6100 - 5000 = 1100.
                    if (elapsed < 1000) {
                    } else {
                        lastClickTime = SystemClock.elapsedRealtime()
                        listener.onItemClicked(position, items[position].title!!, items[position].latitude, items[position].longitude)
                    }
                }
            }
            is AdViewHolder -> {
                // The ad view starts at zero width and height and stays that way unless
                // onAdViewBound gives it new layout params.
                val adViewParams = FrameLayout.LayoutParams(0, 0)
                holder.adView.layoutParams = adViewParams
                listener.onAdViewBound(holder.adView, holder.cardContainer)
            }
            is NativeAdHolder -> {
                // The listener is called with null, not with a view from this holder.
                listener.onNativeAdSelected(null)
            }
            is PlaceholderHolder -> {
                val cardParams = FrameLayout.LayoutParams(0, 0)
                holder.cardContainer.layoutParams = cardParams
            }
            is RemoveAdsHolder -> {
                // Promo buttons pass the tap straight through, without the one-second debounce
                // used for plain rows.
                holder.removeAdsButton.setOnClickListener {
                    listener.onItemClicked(position, items[position].title!!, items[position].latitude, items[position].longitude)
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.gridImage)
        val title: TextView = itemView.findViewById(R.id.gridName)
    }

    class NativeAdHolder protected constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * Both views are looked up once, when the holder is created, and reused on every bind.
     */
    class AdViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val adView : UnifiedNativeAdView = itemView.findViewById(R.id.ad_view)
        val cardContainer : FrameLayout = itemView.findViewById(R.id.cardview_admob_grid)
    }
    class PlaceholderHolder protected constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // never assigned, so any access fails
        val cardContainer : FrameLayout
            get() { throw NullPointerException()
        } }
    /**
     * This holder is built for all three promo layouts, so each of those layouts must contain a
     * btn_remove_ads view.
     */
    class RemoveAdsHolder(itemView : View): RecyclerView.ViewHolder(itemView){
        val removeAdsButton : Button = itemView.findViewById(R.id.btn_remove_ads)
    }

    /**
     * Types 0, 4, 5 and 6 have their own branches; every other value, which covers all ad row
     * types, falls to the last branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val itemLayout =
                inflater.inflate(R.layout.item_grid_view, parent, false)
            ItemHolder(itemLayout)
        }
        else if (viewType == REMOVE_AD_TYPE) {
            val removeAdLayout =
                inflater.inflate(R.layout.remove_ad_list, parent, false)
            val viewTreeObserver: ViewTreeObserver = removeAdLayout.getViewTreeObserver()
            // Layout params from the grid's layout manager only exist once the view is attached.
            // Full span is therefore set in a one-shot pre-draw listener, and
            // invalidateSpanAssignments makes the staggered layout recompute column placement
            // around the wide row. With any other layout manager, the listener only removes
            // itself.
            viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    val layoutParams = removeAdLayout.layoutParams
                    if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                        val lp: StaggeredGridLayoutManager.LayoutParams = layoutParams
                        if (viewType == REMOVE_AD_TYPE) {
                            lp.isFullSpan = true
                        }
                        removeAdLayout.layoutParams = lp
                        ((parent as RecyclerView).layoutManager as StaggeredGridLayoutManager).invalidateSpanAssignments()
                    }
                    // Removing the listener makes the span change run once per created view, and
                    // returning true lets the pending frame draw.
                    removeAdLayout.getViewTreeObserver().removeOnPreDrawListener(this)
                    return true
                }
            })
            RemoveAdsHolder(removeAdLayout)
        }
        else if (viewType == GPS_AD_TYPE) {
            // This has the same one-shot full-span setup as the remove-ads row, using the cp_gps
            // layout and the same button holder.
            val removeAdLayout = inflater.inflate(R.layout.cp_gps, parent, false)
            val viewTreeObserver: ViewTreeObserver = removeAdLayout.getViewTreeObserver()
            viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    val layoutParams = removeAdLayout.layoutParams
                    if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                        val lp: StaggeredGridLayoutManager.LayoutParams = layoutParams
                        if (viewType == GPS_AD_TYPE) {
                            lp.isFullSpan = true
                        }
                        removeAdLayout.layoutParams = lp
                        ((parent as RecyclerView).layoutManager as StaggeredGridLayoutManager).invalidateSpanAssignments()
                    }
                    removeAdLayout.getViewTreeObserver().removeOnPreDrawListener(this)
                    return true
                }
            })
            RemoveAdsHolder(removeAdLayout)
        }
        else if (viewType == STATUS_SAVER_TYPE) {
            // This has the same one-shot full-span setup again, using the cp_status_saver layout.
            val removeAdLayout = inflater.inflate(R.layout.cp_status_saver, parent, false)
            val viewTreeObserver: ViewTreeObserver = removeAdLayout.getViewTreeObserver()
            viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    val layoutParams = removeAdLayout.layoutParams
                    if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                        val lp: StaggeredGridLayoutManager.LayoutParams = layoutParams
                        if (viewType == STATUS_SAVER_TYPE) {
                            lp.isFullSpan = true
                        }
                        removeAdLayout.layoutParams = lp
                        ((parent as RecyclerView).layoutManager as StaggeredGridLayoutManager).invalidateSpanAssignments()
                    }
                    removeAdLayout.getViewTreeObserver().removeOnPreDrawListener(this)
                    return true
                }
            })
            RemoveAdsHolder(removeAdLayout)
        }
        else {
            // Ad rows take the native ad layout and are always made full span, with no type check
            // inside the listener.
            val adLayout = inflater.inflate(R.layout.single_admob_native_medium, parent, false)
            val viewTreeObserver: ViewTreeObserver = adLayout.getViewTreeObserver()
            viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    val layoutParams = adLayout.layoutParams
                    if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                        val lp: StaggeredGridLayoutManager.LayoutParams = layoutParams
                        lp.isFullSpan = true
                        adLayout.layoutParams = lp
                        ((parent as RecyclerView).layoutManager as StaggeredGridLayoutManager).invalidateSpanAssignments()
                    }
                    adLayout.getViewTreeObserver().removeOnPreDrawListener(this)
                    return true
                }
            })

            // The holder's views are found here, before the pre-draw listener has run.
            AdViewHolder(adLayout)
        }
    }
}
