// Stand-in for Google Mobile Ads: a blank banner view of the set AdSize; loadAd reports it loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	private AdSize mAdSize;
	private AdListener mAdListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
		mAdSize = adSize;
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	/** Nothing is fetched; the blank banner counts as loaded at once. */
	public void loadAd(AdRequest request) {
		if (mAdListener != null) {
			mAdListener.onAdLoaded();
		}
	}

	public void destroy() {
		mAdListener = null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (mAdSize.getWidth() * density), widthMeasureSpec),
				resolveSize((int) (mAdSize.getHeight() * density), heightMeasureSpec));
	}
}
