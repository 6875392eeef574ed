// Stand-in for the Facebook Audience Network Ad interface (com.facebook.ads): what the ad
// listeners are handed back; the app calls nothing on it.
package com.facebook.ads;

public interface Ad {
}
