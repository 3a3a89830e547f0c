/*
 * Builds a custom action bar for the calling activity and the popup menu behind its single button.
 * Customize replaces the stock home and title with an inflated layout, then wires the button so
 * each click inflates a fresh popup. Each of the four menu actions first calls
 * isConnectingToInternet on a NetorkConnection made from the same context. When that returns
 * false, a centered long toast reports no connection and nothing is started.
 */
package com.garvito.lampflashlight;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.PopupMenu.OnMenuItemClickListener;
import android.widget.Toast;

public class Action_Baar extends Activity {
	/**
	 * Supplied by the caller (MainActivity passes itself) and used for every inflate, popup, toast
	 * and startActivity call below.
	 */
	private Context _context;
	/**
	 * Refers to the same button as whiteButton; both are looked up by R.id.whitebuton.
	 */
	Button drop_down;

	public Action_Baar(Context context) {
		_context = context;
	}

	/**
	 * The lint suppression covers looking up R.id.whitebuton twice in the same view.
	 */
	@SuppressLint("CutPasteId")
	public void Customize(ActionBar actionBar) {
		// Final so the nested listeners can read it; one instance serves every menu click.
		final NetorkConnection ntwrk_con = new NetorkConnection(_context);

		// With home and title hidden and custom display enabled, the inflated layout fills the bar
		// on its own.
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);

		LayoutInflater inflator = LayoutInflater.from(_context);
		View mCustomView = inflator.inflate(R.layout.custom_actionbar, null);
		drop_down = (Button) mCustomView.findViewById(R.id.whitebuton);

		actionBar.setCustomView(mCustomView);

		final Button whiteButton = (Button) mCustomView
				.findViewById(R.id.whitebuton);

		whiteButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// A new popup, anchored to the button, is built on every click.
				PopupMenu popup = new PopupMenu(_context, whiteButton);

				popup.getMenuInflater().inflate(R.menu.poupup_menu,
						popup.getMenu());
				popup.setOnMenuItemClickListener(new OnMenuItemClickListener() {

					public boolean onMenuItemClick(MenuItem item) {
						// Returns true for the four handled ids, even when only the no-connection
						// toast was shown; any other id returns false, leaving the event
						// unhandled.
						switch (item.getItemId()) {
						case R.id.one:
							if (ntwrk_con
									.isConnectingToInternet()) {
								// SENDTO with a mailto URI limits the chooser to apps that handle
								// that scheme; the body starts empty.
								Intent email_intent = new Intent(
										Intent.ACTION_SENDTO, Uri.fromParts(
												"mailto", "support@flashlight.example",
												null));
								email_intent.putExtra(Intent.EXTRA_SUBJECT,
										"Lamp Flash Light");
								email_intent.putExtra(Intent.EXTRA_TEXT, "");
								_context.startActivity(Intent.createChooser(
										email_intent, "Choose and Send"));
							} else {
								Toast toast = Toast
										.makeText(
												_context,
												"Internet Connection is Not Available",
												Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
							break;
						case R.id.two:
							
							if (ntwrk_con
									.isConnectingToInternet()) {
								
								// The market scheme opens the store listing for this app's own
								// package name; if no app handles it, the catch below shows a
								// toast instead of letting the exception escape.
								Uri uri = Uri.parse("market://details?id="
										+ _context.getPackageName());
								Intent myAppLinkToMarket = new Intent(
										Intent.ACTION_VIEW, uri);
								try {
									_context.startActivity(myAppLinkToMarket);
								} catch (ActivityNotFoundException e) {
									Toast.makeText(_context,
											" unable to find market app",
											Toast.LENGTH_LONG).show();
								}
							} else {
								Toast toast = Toast
										.makeText(
												_context,
												"Internet Connection is Not Available",
												Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
							break;

						case R.id.three:
							if (ntwrk_con
									.isConnectingToInternet()) {
								String url = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
								Intent i = new Intent(Intent.ACTION_VIEW);
								i.setData(Uri.parse(url));
								_context.startActivity(i);

							} else {
								Toast toast = Toast
										.makeText(
												_context,
												"Internet Connection is Not Available",
												Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
							break;
						case R.id.four:
							if (ntwrk_con
									.isConnectingToInternet()) {
								// Plain-text ACTION_SEND goes through a chooser, so the user picks
								// the target app.
								Intent sharingIntent = new Intent(
										Intent.ACTION_SEND);
								sharingIntent.setType("text/plain");
								// Share text is the fixed line plus the store URL with this
								// package name appended, e.g.
								// "...details?id=com.garvito.lampflashlight".
								String shareBody = "Download Lamp Flash Light App: \n"
										+ "https://play.google.com/store/apps/details?id="
										+ _context.getPackageName();
								sharingIntent.putExtra(Intent.EXTRA_TEXT,
										shareBody);
								_context.startActivity(Intent.createChooser(
										sharingIntent, "Share via"));
						
							} else {
								Toast toast = Toast
										.makeText(
												_context,
												"Internet Connection is Not Available",
												Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
						
							}
							break;

						default:
							return false;
						}
						return true;
					}
				});
				// The listener is set before showing, so the first tap is already handled.
				popup.show();// showing popup menu
			}
		});
	}
}
