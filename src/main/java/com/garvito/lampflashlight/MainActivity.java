/*
 * Runs the torch screen, or a full-brightness fallback on devices without a camera flash. On a
 * flash device, onCreate opens the camera, sizes and wires the on and off buttons, and installs
 * the custom action bar. Each button swaps the lamp image, the background and which button is
 * visible, then starts a task whose onPostExecute turns the torch on or releases the camera.
 * Views, the camera and flags are static, shared with Set_Hieght_Width and the task classes.
 * Without a flash, the window goes fullscreen at full brightness, after a one-time dialog on first
 * launch.
 */
package com.garvito.lampflashlight;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.List;

public class MainActivity extends Activity {

	private static final String AD_UNIT_ID_INSERTIAL = "YOUR_AD_UNIT_ID";
	RelativeLayout layout;
	/**
	 * Static so Set_Hieght_Width can size them through MainActivity directly.
	 */
	static ImageView on_off_image_view;
	static Button Button_for_on, Button_for_off;
	static TextView text_for_no_camera_flash;
	/**
	 * Read from the camera right after it is opened and reused by the on task.
	 */
	Camera.Parameters p;// For camera Parameters
	static Camera cam;// For camera
	/**
	 * 0 while the torch is on, 1 while it is off; onBackPressed uses it to decide whether to stop
	 * the preview before releasing.
	 */
	int id_for_bacpressed = 1;
	static RelativeLayout main_layout;
	/**
	 * Checked in onRestart; when true the activity calls finish.
	 */
	static boolean isQuit = false;
	List<String> supportedFlashModes;
	static SharedPreferences sharedPreferences; // for create permanent shared
												// preferences
	static SharedPreferences.Editor editor;
	static String about_us;
	/**
	 * Value read from the preference id_splash_add; 0 means the no-flash dialog has not been shown
	 * yet.
	 */
	static int id = 0;
	Action_Baar act_bar;
	/**
	 * 1 while the camera opened in onCreate is still held; the off button sets 0 because its task
	 * releases the camera, which makes the next on press open it again.
	 */
	static int for_open_camera = 1;
	private InterstitialAd interstitial;
	/**
	 * Set to 1 only on the no-flash path, telling onBackPressed there is no camera to release.
	 */
	int fullscreen = 0;
	private ContentResolver cResolver;
	private int brightness;
	/**
	 * Built at field initialization with this activity; its sizing method must wait until onCreate
	 * has found the views.
	 */
	Set_Hieght_Width set_hieght_width = new Set_Hieght_Width(MainActivity.this);
	StartAppAd startAppAd = new StartAppAd(this);

	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The ad SDK is set up before either path runs.
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		if (getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH)) {

			setContentView(R.layout.fragment_main);
			// .....................Ads Slider......................
			StartAppAd.showSlider(this);
			startAppAd.loadAd();
			// ..............................................
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(AD_UNIT_ID_INSERTIAL);
			AdRequest adRequestinsertial = new AdRequest.Builder().build();
			interstitial.loadAd(adRequestinsertial);
			// The listener shows the interstitial as soon as it finishes loading, on top of the
			// torch screen.
			interstitial.setAdListener(new AdListener() {
				public void onAdLoaded() {
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
				}
			});

			// The camera is opened once at start and held until the off button, back press or
			// onDestroy releases it.
			cam = Camera.open();
			p = cam.getParameters();

			on_off_image_view = (ImageView) findViewById(R.id.on_off_image_view);
			layout = (RelativeLayout) findViewById(R.id.background);
			on_off_image_view.setImageResource(R.drawable.on_lamp);
			Button_for_on = (Button) findViewById(R.id.Button_for_on);
			Button_for_off = (Button) findViewById(R.id.Button_for_off);

			// help us to set Lamp button Width nd Height
			set_hieght_width.lamp_button_width_height();

			// Start in the off state: only the on button is visible and the off images are shown.
			Button_for_off.setVisibility(View.INVISIBLE);
			Button_for_on.setVisibility(View.VISIBLE);
			layout.setBackgroundResource(R.drawable.background_off);
			on_off_image_view.setImageResource(R.drawable.off_lamp);

			Button_for_on.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Marks the torch as on before the task runs, so a back press stops the
					// preview first.
					id_for_bacpressed = 0;
					on_off_image_view.setImageResource(R.drawable.on_lamp);
					layout.setBackgroundResource(R.drawable.background_on);
					Button_for_off.setVisibility(View.VISIBLE);
					Button_for_on.setVisibility(View.INVISIBLE);
					// The task does no background work; its onPostExecute does the camera work on
					// the main thread.
					new Thread_for_tourch_on().execute();
				}
			});
			Button_for_off.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					id_for_bacpressed = 1;
					// Tells the next on press to reopen the camera, since this off task releases
					// it.
					for_open_camera = 0;
					on_off_image_view.setImageResource(R.drawable.off_lamp);
					layout.setBackgroundResource(R.drawable.background_off);
					Button_for_off.setVisibility(View.INVISIBLE);
					Button_for_on.setVisibility(View.VISIBLE);
					new Thread_for_tourch_off().execute();
				}
			});

			// for call action bar
			ActionBar actionBar = getActionBar();
			// Passing this activity lets Action_Baar inflate views and start activities from it.
			act_bar = new Action_Baar(MainActivity.this);
			act_bar.Customize(actionBar);

		}

		// ................................................................................for
		// mobile having no camera flash light
		if (!getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH)) {
			// No flash: the same interstitial setup, then the brightness screen instead of the
			// torch.
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(AD_UNIT_ID_INSERTIAL);
			AdRequest adRequestinsertial = new AdRequest.Builder().build();
			interstitial.loadAd(adRequestinsertial);
			interstitial.setAdListener(new AdListener() {
				public void onAdLoaded() {
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
				}
			});
			// .............Create shared preference permanent to store id for
			// first
			// alert click
			sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			editor = sharedPreferences.edit();
			// Defaults to 0 when the key was never written, which is the first launch.
			id = sharedPreferences.getInt("id_splash_add", 0);
			// Only the first launch shows the dialog; the value is written as 1 and committed
			// before the dialog appears, so later launches take the else branch.
			if (id == 0) {
				// Must run before any setContentView; this path sets no content until the dialog
				// is answered.
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				editor.putInt("id_splash_add", id + 1);
				editor.commit();
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// Generate title
				LayoutInflater inflater = getLayoutInflater();
				View dialogLayout = inflater.inflate(
						R.layout.dialog_custom_titile, null);
				TextView title = ((TextView) dialogLayout
						.findViewById(R.id.myTitle));
				title.setText("No Flash Light");
				// Set up the title bar
				builder.setCustomTitle(dialogLayout);

				// Not cancelable, so the bright screen is reached only through the Okay button.
				builder.setMessage(
						"Your Mobile Has No Flash Light. So Your Screen Will Be Bright")
						.setCancelable(false)
						.setPositiveButton("Okay",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int id) {
										// makes it Full screen
										
										getWindow().setFlags(
												WindowManager.LayoutParams.FLAG_FULLSCREEN,
												WindowManager.LayoutParams.FLAG_FULLSCREEN);
										// The fullscreen flag is set first, then the no-flash
										// layout replaces the empty window.
										setContentView(R.layout.fornoflashlight);
										dialog.cancel();


										// .............................to
										// set
										// brightness
										cResolver = getContentResolver();

										// Marks the no-flash path for onBackPressed.
										fullscreen = 1;
										try {
											brightness = Settings.System
													.getInt(cResolver,
															Settings.System.SCREEN_BRIGHTNESS);

										} catch (SettingNotFoundException e) {
											e.printStackTrace();
										}

										Settings.System.putInt(
												getContentResolver(),
												Settings.System.SCREEN_BRIGHTNESS,
												brightness);

										// to make screen Bright
										WindowManager.LayoutParams lp = getWindow()
												.getAttributes();
										// Sets full brightness for this window only, through its
										// layout attributes.
										lp.screenBrightness = WindowManager.LayoutParams
												.BRIGHTNESS_OVERRIDE_FULL;
										getWindow().setAttributes(lp);

										// RefreshScreen finishes as soon as it is created, so
										// control returns to this activity at once.
										Intent intent = new Intent(
												MainActivity.this,
												RefreshScreen.class);
										startActivity(intent);
									}

								});
				AlertDialog alert = builder.create();
				alert.show();
			} else {
				// Repeat launches skip the dialog and do the same fullscreen, full-brightness
				// setup directly.
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				setContentView(R.layout.fornoflashlight);

				

				// .............................to
				// set
				// brightness
				cResolver = getContentResolver();

				fullscreen = 1;
				try {
					brightness = Settings.System.getInt(cResolver,
							Settings.System.SCREEN_BRIGHTNESS);

				} catch (SettingNotFoundException e) {
					e.printStackTrace();
				}

				Settings.System.putInt(getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS, brightness);

				// to make screen Bright
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
				getWindow().setAttributes(lp);

				Intent intent = new Intent(MainActivity.this,
						RefreshScreen.class);
				startActivity(intent);
			}

		}
	}

	// ..................... class for off Thread
	class Thread_for_tourch_off extends AsyncTask<String, Void, Boolean> {

		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * No background work; the camera calls happen in onPostExecute on the main thread.
		 */
		protected Boolean doInBackground(final String... args) {
			return null;
		}

		protected void onPostExecute(final Boolean success) {
			// Stops the torch preview and frees the camera; cam is not used again until the on
			// task reopens it.
			cam.stopPreview();
			cam.release();

		}
	}

	// .......................class for on Thread
	class Thread_for_tourch_on extends AsyncTask<String, Void, Boolean> {

		protected void onPreExecute() {
			super.onPreExecute();

		}

		protected Boolean doInBackground(final String... args) {
			return null;
		}

		protected void onPostExecute(final Boolean success) {

			// 0 means the off task released the camera, so it is opened again and fresh parameters
			// are read; otherwise the camera from onCreate is still held.
			if (for_open_camera == 0) {
				cam = Camera.open();
				p = cam.getParameters();
			}
			// Torch mode is written into the parameters, applied to the camera, and then preview
			// is started.
			p.setFlashMode(Parameters.FLASH_MODE_TORCH);
			cam.setParameters(p); // set camera parameter
			cam.startPreview(); // set preview camera
		}
	}

	/**
	 * Resets for_open_camera, then on the flash path (fullscreen not 1) releases the camera,
	 * stopping the preview first when the torch is on.
	 */
	public void onBackPressed() {
		// .........................for start app full screen Ads
		for_open_camera = 1;
		 if (fullscreen != 1) {
		if (id_for_bacpressed == 0) {
			// to on flash light to off
			cam.stopPreview(); 
			cam.release();
		} else {
			cam.release();
		}
		 }

		// The ad is shown before the default back handling finishes the activity.
		startAppAd.showAd();
		startAppAd.onBackPressed();

		super.onBackPressed();
	}

	protected void onDestroy() {
		// Releases the held camera (e.g. on rotation) so that the recreated activity can open it.
		if (getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH)) {
			cam.release();
			for_open_camera = 1;
		}
		super.onDestroy();
	}

	/**
	 * When isQuit is true, finish is called before the restart continues.
	 */
	public void onRestart() {
		if (isQuit)
			finish();
		super.onRestart();
	}
}
