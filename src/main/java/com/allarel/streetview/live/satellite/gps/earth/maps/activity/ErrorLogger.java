/*
 * Logs the message of each failed Volley request under the MyLog tag, through one shared listener
 * instance.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorLogger implements Response.ErrorListener {
  public static final ErrorLogger INSTANCE = new ErrorLogger();

  @Override
  public final void onErrorResponse(VolleyError error) {
    // A null message is logged as the text null.
    Log.e("MyLog", String.valueOf(error.getMessage()));
  }
}
