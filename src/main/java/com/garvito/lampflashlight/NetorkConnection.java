/*
 * Gets the system ConnectivityManager from the wrapped Context and reports true only when an
 * active network exists and is connected. A missing service and no active network both give false,
 * so callers never receive null.
 */
package com.garvito.lampflashlight;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network; Action_Baar checks it before each menu item.
 */
public class NetorkConnection {
	private Context _context;

	public NetorkConnection(Context context) {
		_context = context;
	}

	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) _context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		}
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
