// Stand-in for Google Mobile Ads: ad events (only onAdLoaded).
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
