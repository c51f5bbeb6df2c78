/*
 * Serves as the home screen: it sets up a full-screen layout with a toolbar, a navigation drawer,
 * a native ad, and buttons that open the games screen, a quiz link and one calendar screen per
 * year. The year buttons pass an intent for the chosen screen to AdHelper.showInterstitialAd. The
 * drawer items share the app, open its store page or open a policy page. A connectivity receiver
 * is registered in onCreate and unregistered in onDestroy, and any key press opens a dialog with a
 * quiz link, a smiley rating and an exit to the home screen.
 */
package com.daldania.myanmarcalendar;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.ads.NativeAdLayout;
import com.google.android.material.navigation.NavigationView;
import com.hsalf.smilerating.SmileRating;

import pl.droidsonroids.gif.GifImageView;

public class MainActivity extends AppCompatActivity
		implements NavigationView.OnNavigationItemSelectedListener{
	/**
	 * Reused by all four year buttons; each click overwrites it with its target screen before
	 * handing it to AdHelper.showInterstitialAd.
	 */
	private Intent launchIntent;
	private ImageView gameButton;
	private GifImageView quizButton;
	private Toolbar toolbar;
	private ActionBarDrawerToggle actionBarDrawerToggle;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
	 * unregisterReceiver throws for a receiver that was never registered.
	 */
	private ConnectivityReceiver connectivityReceiver;
	ImageView eighteenButton, nineteenButton, twentyButton, twentyOneButton;
	DrawerLayout drawerLayout;
	/**
	 * Created in onCreate and written by the rating dialog when a high smiley is picked.
	 */
	AppSettings settings;

	@Override
	public boolean onNavigationItemSelected(MenuItem menuItem) {

		int id = menuItem.getItemId();

		// The shared text ends with a store link built from getPackageName, so the link follows
		// the installed app id.
		if (id == R.id.nav_share) {

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.SHARESUBJECT));
			shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.SHARETEXT) + " https://play.google.com/store/apps/details?id=" + getPackageName());
			Intent chooser = Intent.createChooser(shareIntent, "Share via");
			startActivity(chooser);
		} else if (id == R.id.rate) {
			// Tries the market scheme first; if no app handles it, ActivityNotFoundException falls
			// back to the same page over the web.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + getPackageName())));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
			}
		} else if (id == R.id.policy) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://apps.example/2017/10/privacy-policy.html")));
		}

		// Every selection, whether matched above or not, closes the drawer, and returning true
		// marks the item as selected.
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);

		return true;
	}
	public void showQuizDialog()
	{
		// A new dialog is built on every call, so its listeners and ad load are set up again each
		// time.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The transparent window background leaves only the dialog layout's own drawing visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.dialog_layout);

		GifImageView quizImage=dialog.findViewById(R.id.quiz);

		quizImage.setImageResource(R.drawable.quiz);

		quizImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent=new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(getString(R.string.url)));
				startActivity(intent);
			}
		});

		TextView adText=dialog.findViewById(R.id.ntive_banner_ads_text);
		NativeAdLayout adLayout=dialog.findViewById(R.id.native_banner_ad_container);
		AdHelper.loadNativeBannerAd(this,adLayout,adText, getString(R.string.native_banner_ads_id));

		final TextView yesView=dialog.findViewById(R.id.txtYes);
		final TextView exitView=dialog.findViewById(R.id.txtExit);
		SmileRating smileRating=dialog.findViewById(R.id.smile_rating);

		smileRating.setOnSmileySelectionListener(new SmileRating.OnSmileySelectionListener() {
			@Override
			public void onSmileySelected(int smiley, boolean reselected) {
				// Smiley index runs from 0 (terrible) to 4 (great)
				switch (smiley) {
					case 1:
						Log.i("Dialog", "Bad"); break;
					case 3:
						Log.i("Dialog", "Good");
						// startActivity comes before dismiss and setRated inside the try, so if it
						// throws, the dialog stays open and the rated flag is not set.
						try {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
							dialog.dismiss();
							settings.setRated(true);
						}
						catch (Exception e){
							e.printStackTrace();
						}
						break;
					// Handled the same way as case 3.
					case 4:
						Log.i("Dialog", "Great");
						try {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
							dialog.dismiss();
							settings.setRated(true);
						}
						catch (Exception e){
							e.printStackTrace();
						}
						break;
					// Smileys 0 to 2 only log, and the dialog stays open.
					case 2:
						Log.i("Dialog", "Okay");
						break;
					case 0:
						Log.i("Dialog", "Terrible");
						break;
				}
			}


		});

		// Opens the store page and dismisses the dialog but, unlike the smiley path, leaves the
		// rated flag unchanged.
		yesView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent rateIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
				startActivity(rateIntent);
				dialog.dismiss();
			}
		});
		exitView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the launcher home screen in a new task; this activity and the dialog are
				// not finished, only moved to the background.
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_HOME);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		});

		dialog.show();
	}


	@Override
	public void onBackPressed() {
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		// Back first closes an open drawer and only otherwise falls through to the default
		// behavior.
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(connectivityReceiver);
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwarded so the drawer toggle can update its indicator after a configuration change.
		actionBarDrawerToggle.onConfigurationChanged(newConfig);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why these two calls
		// come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		// Must exist before the rating dialog is shown, since its smiley listener writes to it.
		settings = new AppSettings(this);

		connectivityReceiver = new ConnectivityReceiver();
		registerReceiver(connectivityReceiver,new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		RelativeLayout nativeAdContainer=findViewById(R.id.relative_native_ads);
		TextView  adText=findViewById(R.id.ntive_ads_text);
		AdHelper.loadNativeAd(this,nativeAdContainer,adText, getString(R.string.native_ads_id),false);

		gameButton=findViewById(R.id.game);
		gameButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				final Intent intent=new Intent(getApplicationContext(),GamejoActivity.class);
				startActivity(intent);
			}
		});

		quizButton=findViewById(R.id.quiz);
		quizButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
			Intent intent=new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(getString(R.string.url)));
				startActivity(intent);
			}
		});

		Toolbar actionBarToolbar = findViewById(R.id.toolbar);

		setSupportActionBar(actionBarToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		actionBarToolbar.setTitleTextColor(getResources().getColor(R.color.white));
		actionBarToolbar.setTitle(getString(R.string.app_name));
		drawerLayout = findViewById(R.id.drawer_layout);
		actionBarDrawerToggle = new ActionBarDrawerToggle(
				this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		// With the built-in indicator off, the toolbar shows the menu drawable set below, and taps
		// on it reach the navigation click listener, which opens the drawer.
		actionBarDrawerToggle.setDrawerIndicatorEnabled(false);

		actionBarDrawerToggle.setToolbarNavigationClickListener((View v) -> drawerLayout.openDrawer(GravityCompat.START));
		actionBarDrawerToggle.setHomeAsUpIndicator(R.drawable.menu);
		drawerLayout.addDrawerListener(actionBarDrawerToggle);
		// Synced here and again in onPostCreate, after any restored drawer state has been applied.
		actionBarDrawerToggle.syncState();
		NavigationView navigationView = findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);

		eighteenButton =findViewById(R.id.eighteen);
		eighteenButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The four year buttons differ only in the target activity; the helper receives
				// the intent along with the interstitial ad id.
				launchIntent = new Intent(MainActivity.this, Month2018Activity.class);
				AdHelper.showInterstitialAd(MainActivity.this,launchIntent, getString(R.string.intertitial_ads_id),false);
			}
		});

		nineteenButton=findViewById(R.id.nineteen);
		twentyButton=findViewById(R.id.twenty);
		twentyOneButton=findViewById(R.id.twentyone);

		nineteenButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				launchIntent = new Intent(MainActivity.this, Month2019Activity.class);
				AdHelper.showInterstitialAd(MainActivity.this,launchIntent, getString(R.string.intertitial_ads_id),false);
			}
		});
		twentyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				launchIntent = new Intent(MainActivity.this, Month2020Activity.class);
				AdHelper.showInterstitialAd(MainActivity.this,launchIntent, getString(R.string.intertitial_ads_id),false);

			}
		});
		twentyOneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchIntent = new Intent(MainActivity.this, Month2021Activity.class);
				AdHelper.showInterstitialAd(MainActivity.this,launchIntent, getString(R.string.intertitial_ads_id),false);

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, back included, opens the quiz dialog and is reported as handled by returning
		// true.
		showQuizDialog();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle gets the first chance; a home click that it does not consume still opens the
		// drawer.
		if (actionBarDrawerToggle.onOptionsItemSelected(item))
			return true;
		if (item.getItemId() == android.R.id.home) {
			drawerLayout.openDrawer(GravityCompat.START);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		actionBarDrawerToggle.syncState();
	}
}
