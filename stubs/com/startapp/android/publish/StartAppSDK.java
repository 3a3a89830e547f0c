// Stand-in for the StartApp ad SDK, which no registry here serves: it reaches no ad network.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
	/**
	 * Does nothing here; StartApp's init uses these ids.
	 */
	public static void init(Context context, String developerId, String appId, boolean returnAds) {
	}
}
