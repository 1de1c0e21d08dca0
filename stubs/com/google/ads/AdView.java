// Stand-in for the ad SDK's AdView (ad services are not rebuilt here): an empty view that a
// layout can hold, whose loadAd shows no ad.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Ignores the request; the SDK's loadAd fetches an ad and shows it in the view.
	 */
	public void loadAd(AdRequest request) {
	}
}
