/*
 * Reads density from the application context's display metrics and sets the layout params of
 * MainActivity.on_off_image_view, Button_for_on and Button_for_off. The image is always square and
 * both buttons share one size. It holds no views of its own, so MainActivity must have assigned
 * those static fields first, as its onCreate does before calling lamp_button_width_height.
 */
package com.garvito.lampflashlight;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

/**
 * Sizes the lamp image and both buttons in raw pixels by display density, writing into
 * MainActivity's static views.
 */
public class Set_Hieght_Width extends Activity {
	/**
	 * The standard Android density buckets from ldpi (0.75) to xxhdpi (3.0); a density takes the
	 * sizes of the first bucket at or above it, and one above 3.0 the largest sizes.
	 */
	private final float LOW_LEVEL = .75f;
	private final float MEDIUM_LEVEL = 1.0f;
	private final float HIGH_LEVEL = 1.5f;
	private final float X_HIGH_LEVEL = 2.0f;
	private final float XX_HIGH_LEVEL = 3.0f;
	/**
	 * Used only to reach the application resources for the density.
	 */
	private Context _context;

	ImageView img_view;

	public Set_Hieght_Width(Context context) {

		_context = context;
	}

	/**
	 * The branches compare with <= against each bucket in rising order, so an exact bucket value
	 * stays in that bucket. Density 1.0 gets image 230 and buttons 50. A density of 2.625 passes
	 * 2.0 and lands on 900 and 200. A density of 3.5 falls through to the else, giving 1100 and
	 * 350.
	 */
	public void lamp_button_width_height() {
		float level;
		// Density is the scale factor against a 160 dpi baseline, for example 1.5 on an hdpi
		// screen.
		level = _context.getApplicationContext().getResources()
				.getDisplayMetrics().density;

		// LEVEL 1
		if (level <= LOW_LEVEL) {
			// The printed line only logs the chosen density and has no effect on sizing.
			System.out.println("LEVEL " + level);
			MainActivity.on_off_image_view.getLayoutParams().height = 170;
			MainActivity.on_off_image_view.getLayoutParams().width = 170;
			MainActivity.Button_for_on.getLayoutParams().height = 40;
			MainActivity.Button_for_on.getLayoutParams().width = 40;
			MainActivity.Button_for_off.getLayoutParams().height = 40;
			MainActivity.Button_for_off.getLayoutParams().width = 40;
		}

		// LEVEL 2
		else if (level <= MEDIUM_LEVEL) {
			System.out.println("LEVEL " + level);
			MainActivity.on_off_image_view.getLayoutParams().height = 230;
			MainActivity.on_off_image_view.getLayoutParams().width = 230;
			MainActivity.Button_for_on.getLayoutParams().height = 50;
			MainActivity.Button_for_on.getLayoutParams().width = 50;
			MainActivity.Button_for_off.getLayoutParams().height = 50;
			MainActivity.Button_for_off.getLayoutParams().width = 50;
		}
		// LEVEL 3

		else if (level <= HIGH_LEVEL) {
			MainActivity.on_off_image_view.getLayoutParams().height = 400;
			MainActivity.on_off_image_view.getLayoutParams().width = 400;
			MainActivity.Button_for_on.getLayoutParams().height = 90;
			MainActivity.Button_for_on.getLayoutParams().width = 90;
			MainActivity.Button_for_off.getLayoutParams().height = 90;
			MainActivity.Button_for_off.getLayoutParams().width = 90;
			System.out.println("LEVEL " + level);

		}
		// LEVEL 4
		else if (level <= X_HIGH_LEVEL) {
			MainActivity.on_off_image_view.getLayoutParams().height = 550;
			MainActivity.on_off_image_view.getLayoutParams().width = 550;
			MainActivity.Button_for_on.getLayoutParams().height = 130;
			MainActivity.Button_for_on.getLayoutParams().width = 130;
			MainActivity.Button_for_off.getLayoutParams().height = 130;
			MainActivity.Button_for_off.getLayoutParams().width = 130;
			System.out.println("LEVEL " + level);

		}
		// LEVEL 5
		else if (level <= XX_HIGH_LEVEL) {
			MainActivity.on_off_image_view.getLayoutParams().height = 900;
			MainActivity.on_off_image_view.getLayoutParams().width = 900;
			MainActivity.Button_for_on.getLayoutParams().height = 200;
			MainActivity.Button_for_on.getLayoutParams().width = 200;
			MainActivity.Button_for_off.getLayoutParams().height = 200;
			MainActivity.Button_for_off.getLayoutParams().width = 200;
			System.out.println("LEVEL " + level);

		}

		else {

			MainActivity.on_off_image_view.getLayoutParams().height = 1100;
			MainActivity.on_off_image_view.getLayoutParams().width = 1100;
			MainActivity.Button_for_on.getLayoutParams().height = 350;
			MainActivity.Button_for_on.getLayoutParams().width = 350;
			MainActivity.Button_for_off.getLayoutParams().height = 350;
			MainActivity.Button_for_off.getLayoutParams().width = 350;
			System.out.println("LEVEL " + level);

		}
	}
}
