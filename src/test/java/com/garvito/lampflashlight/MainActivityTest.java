/*
 * Robolectric tests that drive MainActivity through its lamp toggle, density sizing, action-bar
 * popup menu, no-flash dialog and back handling, then check the views, camera, intents and toasts
 * left behind. Every test builds the activity through start, which sets whether the shadow package
 * manager reports a camera flash and clears the static MainActivity.cam first. Without that
 * clearing, a camera from an earlier test would carry over. Tests that switch the torch run
 * AsyncTask work inline and idle the main looper, so all posted work has finished before anything
 * is asserted.
 */
package com.garvito.lampflashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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

	/**
	 * The flash feature must be set before setup, because the activity reads it while being
	 * created; start(false) already shows the no-flash dialog right after setup.
	 */
	private MainActivity start(boolean flash) {
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
		MainActivity.cam = null;
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Gives the resource id a drawable was inflated from, so views can be compared with R.drawable
	 * ids.
	 */
	private static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	/**
	 * The on and off states mirror each other: on shows on_lamp, background_on and only
	 * Button_for_off, while off shows the reverse.
	 */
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
		// This custom view is what choose clicks to open the popup menu.
		assertEquals(R.id.whitebuton, a.getActionBar().getCustomView().getId());

		// Recreating destroys the old instance, and the camera it held must then be released.
		Camera held = MainActivity.cam;
		a.recreate();
		idle();
		assertTrue(shadowOf(held).isReleased());
	}

	@Test
	public void lampAndButtonsAreSizedByDensity() {
		String[] densities = { "ldpi", "mdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi", "420dpi" };
		// The first number in each pair is the lamp image's side and the second is both buttons'
		// side; for example, hdpi expects a 400 by 400 lamp and 90 by 90 buttons, and 420dpi
		// expects the same as xxhdpi.
		int[][] sizes = { { 170, 40 }, { 230, 50 }, { 400, 90 }, { 550, 130 }, { 900, 200 }, { 1100, 350 },
				{ 900, 200 } };
		for (int i = 0; i < densities.length; i++) {
			// The leading plus adds the density to the current qualifiers instead of replacing
			// them.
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
		// Runs AsyncTask background work on the calling thread, so idle() sees its result.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainActivity a = start(true);
		for (int round = 0; round < 2; round++) {
			Camera before = MainActivity.cam;
			a.findViewById(R.id.Button_for_on).performClick();
			idle();
			assertLamp(a, true);
			// Round 0 reuses the camera opened at start, while round 1 runs after off has released
			// it, so a new Camera must be opened.
			assertEquals(round == 0, before == MainActivity.cam);
			assertTrue(shadowOf(MainActivity.cam).isPreviewing());
			assertEquals(Camera.Parameters.FLASH_MODE_TORCH, MainActivity.cam.getParameters().getFlashMode());

			a.findViewById(R.id.Button_for_off).performClick();
			idle();
			assertLamp(a, false);
			assertFalse(shadowOf(MainActivity.cam).isPreviewing());
			assertTrue(shadowOf(MainActivity.cam).isReleased());
		}
		// The old instance is gone after recreate, so the static Button_for_on is clicked; it must
		// use the camera the new activity already opened instead of opening another.
		a.recreate();
		idle();
		Camera opened = MainActivity.cam;
		MainActivity.Button_for_on.performClick();
		idle();
		assertSame(opened, MainActivity.cam);
	}

	/**
	 * Fires the menu listener directly with the chosen item and returns the intent that was
	 * started, or null when nothing was started.
	 */
	private static Intent choose(MainActivity a, int item) {
		a.getActionBar().getCustomView().performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void menuItemsStartMailRateMoreAppsAndShare() {
		MainActivity a = start(true);
		Intent mail = choose(a, R.id.one);
		assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
		Intent sendTo = mail.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, sendTo.getAction());
		assertEquals("mailto", sendTo.getScheme());
		assertEquals("support@flashlight.example", sendTo.getData().getSchemeSpecificPart());
		assertEquals("Lamp Flash Light", sendTo.getStringExtra(Intent.EXTRA_SUBJECT));

		Intent rate = choose(a, R.id.two);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.garvito.lampflashlight", rate.getDataString());

		Intent more = choose(a, R.id.three);
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", more.getDataString());

		Intent share = choose(a, R.id.four);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Download Lamp Flash Light App: \n"
				+ "https://play.google.com/store/apps/details?id=com.garvito.lampflashlight",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateWithoutStoreAppShowsToast() {
		MainActivity a = start(true);
		// With activity checking on, starting an intent that no activity resolves throws, which
		// imitates a device without a store app; the test expects a toast and no started intent.
		shadowOf(app).checkActivities(true);
		assertNull(choose(a, R.id.two));
		// The leading space is part of the text the app shows.
		assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineEveryItemShowsCentredToastAndStartsNothing() {
		MainActivity a = start(true);
		// A null active network makes NetorkConnection report false.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		for (int item : new int[] { R.id.one, R.id.two, R.id.three, R.id.four }) {
			// Resetting makes each item's toast be checked on its own.
			ShadowToast.reset();
			assertNull(choose(a, item));
			assertEquals("Internet Connection is Not Available", ShadowToast.getTextOfLatestToast());
			assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
		}
	}

	private static void assertBrightScreen(MainActivity a) {
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// The bright background is checked on the first child of the content frame, not on the
		// frame itself.
		View content = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(0xFFFFFFFF, ((ColorDrawable) content.getBackground()).getColor());
		assertEquals(1f, a.getWindow().getAttributes().screenBrightness, 0f);
		assertEquals(RefreshScreen.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutFlashFirstStartAsksThenLaterStartsGoStraightToBrightScreen() throws Exception {
		MainActivity first = start(false);
		assertNull(first.getActionBar());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Flash Light", ((TextView) dialog.findViewById(R.id.myTitle)).getText());
		assertEquals("Your Mobile Has No Flash Light. So Your Screen Will Be Bright",
				shadowOf(dialog).getMessage());
		// The value stored here lasts for the rest of the test, and it is why the second start
		// below shows no dialog.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("id_splash_add", 0));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertBrightScreen(first);
		// getInt without a default throws SettingNotFoundException when the setting is absent, so
		// this line checks that the brightness setting was written.
		Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
		// RefreshScreen finishes while it is being created.
		assertTrue(Robolectric.buildActivity(RefreshScreen.class).create().get().isFinishing());

		// After the reset, a null latest dialog proves that the second start created none.
		ShadowAlertDialog.reset();
		MainActivity later = start(false);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertBrightScreen(later);
	}

	/**
	 * Swaps in an ad that records its calls, so the test sees both which ad calls back makes and
	 * their order.
	 */
	private static List<String> pressBack(MainActivity a) {
		final List<String> calls = new ArrayList<String>();
		a.startAppAd = new StartAppAd(a) {
			public boolean showAd() {
				calls.add("showAd");
				return false;
			}

			public void onBackPressed() {
				calls.add("onBackPressed");
			}
		};
		a.onBackPressed();
		assertTrue(a.isFinishing());
		return calls;
	}

	@Test
	public void backReleasesCameraShowsAdAndFinishes() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainActivity torchOn = start(true);
		torchOn.findViewById(R.id.Button_for_on).performClick();
		idle();
		Camera lit = MainActivity.cam;
		// Pressing back with the torch lit must stop the preview and release the camera.
		assertEquals(List.of("showAd", "onBackPressed"), pressBack(torchOn));
		assertFalse(shadowOf(lit).isPreviewing());
		assertTrue(shadowOf(lit).isReleased());

		MainActivity torchOff = start(true);
		Camera held = MainActivity.cam;
		pressBack(torchOff);
		assertTrue(shadowOf(held).isReleased());

		// With the preference already stored, the no-flash start skips the dialog and never opens
		// a camera, but back still shows the ad first.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("id_splash_add", 1).commit();
		MainActivity noFlash = start(false);
		assertNull(MainActivity.cam);
		assertEquals(List.of("showAd", "onBackPressed"), pressBack(noFlash));
	}
}
