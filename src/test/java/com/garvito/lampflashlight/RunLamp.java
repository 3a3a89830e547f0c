/*
 * Sets the flash feature from a system property, launches MainActivity and lets the main looper
 * settle so that any dialog is up. It then takes the showing dialog's window, or else the
 * activity's window, and prints its visible view tree before rendering it to a PNG. print writes
 * one line per view: class, id entry name, text and drawable names, with name supplying the
 * drawables.
 */
package com.garvito.lampflashlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: Robolectric plays a phone (with a camera flash unless -Dflash=false) and launches
 * MainActivity as a launcher would, then this prints what the screen shows and writes it to
 * target/screen.png. It is named outside surefire's includes, so only -Dtest=RunLamp runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunLamp {
	@Test
	public void run() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH, !"false".equals(System.getProperty("flash")));
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A showing dialog has its own window above the activity, so that window is captured
		// instead.
		View root = (dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow())
				.getDecorView();
		print(root, "");
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		// The relative path resolves against the working directory, and opening the file fails if
		// target does not exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen written to target/screen.png");
	}

	private static void print(View view, String indent) throws Exception {
		// Views that are invisible or gone are skipped together with their subtrees, and each
		// level down is indented two more spaces.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String line = indent + view.getClass().getSimpleName();
		// Views without an id have a negative id, so this test leaves them unnamed.
		if (view.getId() > 0) {
			line += " #" + view.getResources().getResourceEntryName(view.getId());
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line += " \"" + ((TextView) view).getText() + "\"";
		}
		if (view instanceof ImageView) {
			line += name(((ImageView) view).getDrawable());
		}
		System.out.println(line + name(view.getBackground()));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}

	/** The app's drawable that the given one was loaded from, found by its shared state. */
	private static String name(Drawable drawable) throws Exception {
		if (drawable == null) {
			return "";
		}
		// Loads every app drawable and compares constant states by identity; the first match names
		// it, and a drawable not loaded from an app resource gives an empty string.
		for (Field field : R.drawable.class.getFields()) {
			if (drawable.getConstantState() == RuntimeEnvironment.getApplication()
					.getDrawable(field.getInt(null)).getConstantState()) {
				return " drawable/" + field.getName();
			}
		}
		return "";
	}
}
