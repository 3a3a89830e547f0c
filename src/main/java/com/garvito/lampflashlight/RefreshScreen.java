/*
 * Calls finish in onCreate, so it closes again as soon as it starts.
 */
package com.garvito.lampflashlight;

import android.app.Activity;
import android.os.Bundle;

public class RefreshScreen extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		finish();
	}
}
