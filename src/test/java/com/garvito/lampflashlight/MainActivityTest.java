package com.garvito.lampflashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private MainActivity start(boolean flash) {
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
		MainActivity.cam = null;
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	private static void assertLamp(MainActivity a, boolean on) {
		assertEquals(on ? R.drawable.on_lamp : R.drawable.off_lamp,
				resId(((ImageView) a.findViewById(R.id.on_off_image_view)).getDrawable()));
		assertEquals(on ? R.drawable.background_on : R.drawable.background_off,
				resId(a.findViewById(R.id.background).getBackground()));
		assertEquals(on ? View.INVISIBLE : View.VISIBLE, a.findViewById(R.id.Button_for_on).getVisibility());
		assertEquals(on ? View.VISIBLE : View.INVISIBLE, a.findViewById(R.id.Button_for_off).getVisibility());
	}

	@Test
	public void startWithFlashShowsOffLampAndMenuButton() {
		MainActivity a = start(true);
		assertLamp(a, false);
		assertNotNull(MainActivity.cam);
		assertFalse(shadowOf(MainActivity.cam).isReleased());
		assertEquals(R.id.whitebuton, a.getActionBar().getCustomView().getId());
	}

	@Test
	public void lampAndButtonsAreSizedByDensity() {
		String[] densities = { "ldpi", "mdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi" };
		int[][] sizes = { { 170, 40 }, { 230, 50 }, { 400, 90 }, { 550, 130 }, { 900, 200 }, { 1100, 350 } };
		for (int i = 0; i < densities.length; i++) {
			RuntimeEnvironment.setQualifiers("+" + densities[i]);
			start(true);
			for (View view : new View[] { MainActivity.on_off_image_view, MainActivity.Button_for_on,
					MainActivity.Button_for_off }) {
				int size = view == MainActivity.on_off_image_view ? sizes[i][0] : sizes[i][1];
				assertEquals(densities[i], size, view.getLayoutParams().width);
				assertEquals(densities[i], size, view.getLayoutParams().height);
			}
		}
	}

	@Test
	public void onLightsTorchOffReleasesItAndOnReopens() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainActivity a = start(true);
		for (int round = 0; round < 2; round++) {
			Camera before = MainActivity.cam;
			a.findViewById(R.id.Button_for_on).performClick();
			idle();
			assertLamp(a, true);
			assertEquals(round == 0, before == MainActivity.cam);
			assertTrue(shadowOf(MainActivity.cam).isPreviewing());
			assertEquals(Camera.Parameters.FLASH_MODE_TORCH, MainActivity.cam.getParameters().getFlashMode());

			a.findViewById(R.id.Button_for_off).performClick();
			idle();
			assertLamp(a, false);
			assertFalse(shadowOf(MainActivity.cam).isPreviewing());
			assertTrue(shadowOf(MainActivity.cam).isReleased());
		}
	}
}
