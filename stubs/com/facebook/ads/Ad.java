// Stand-in for Facebook Audience Network: an ad as handed to listeners.
package com.facebook.ads;

public interface Ad {
}
