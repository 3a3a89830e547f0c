// Stand-in for the StartApp ad SDK, which no registry here serves: it shows no ads.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;

public class StartAppAd {
	public StartAppAd(Context context) {
	}

	public static void showSlider(Activity activity) {
	}

	public void loadAd() {
	}

	/**
	 * Always false here, whereas StartApp reports whether an ad showed.
	 */
	public boolean showAd() {
		return false;
	}

	public void onBackPressed() {
	}
}
