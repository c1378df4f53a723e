/*
 * Main screen where the user enters a birth date and a today date, checks both, and opens the
 * result screen; it also hosts a navigation drawer, share options, ads and exit prompts. onCreate
 * applies the app language before inflating the layout, fills today's fields with the current
 * date, restores any saved birth date from the "myprefs" preferences, and wires up the drawer.
 * Dates travel through three channels kept in step: the EditText fields, the static
 * todayMillis/birthMillis fields, and the today_millis/birth_millis preference keys, which
 * validateAndSaveDates and onDateChosen both rewrite. Back presses alternate between two dialog
 * fragments whose listener callbacks, implemented here, either finish the activity or open store
 * pages.
 */
package com.apps.age_calculator_bangla.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.amaderlab.bangla_age_calculator.R;
import com.apps.age_calculator_bangla.ads.AdRequestFactory;
import com.apps.age_calculator_bangla.ads.InterstitialAdManager;
import com.apps.age_calculator_bangla.listener.InterstitialCallback;
import com.apps.age_calculator_bangla.ui.DatePickerFragment.DateSelectionListener;
import com.apps.age_calculator_bangla.ui.dialog.BackAlertDialog.BackAlertListener;
import com.apps.age_calculator_bangla.ui.dialog.BackAlertDialog;
import com.apps.age_calculator_bangla.ui.dialog.ExitAlertDialog.ExitAlertListener;
import com.apps.age_calculator_bangla.ui.dialog.ExitAlertDialog;
import com.apps.age_calculator_bangla.utility.AppHelper;
import com.apps.age_calculator_bangla.utility.BanglaText;
import com.facebook.share.model.ShareLinkContent;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.romainpiel.shimmer.ShimmerButton;

import java.util.Calendar;
import java.util.Locale;

/**
 * Acts as its own listener for drawer menu taps, interstitial readiness checks, date picker
 * results and both alert dialogs.
 */
public class MainActivity extends android.support.v7.app.AppCompatActivity
		implements NavigationView.OnNavigationItemSelectedListener,
		InterstitialCallback, DateSelectionListener,
		BackAlertListener, ExitAlertListener
{

	private DrawerLayout drawerLayout;
	private android.support.v7.app.ActionBarDrawerToggle drawerToggle;
	/**
	 * Static, so it is shared across instances; it is true only between onResume and onPause and
	 * is checked before an interstitial is shown.
	 */
	static boolean isResumed;
	/**
	 * fillDateFields writes Bangla digits into these fields, and validateAndSaveDates reads them
	 * back with Integer.parseInt, which accepts any Unicode decimal digits.
	 */
	EditText birthYearField, birthMonthField, birthDayField, todayYearField, todayMonthField, todayDayField;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Set to "today" or "birth" just before the date picker is shown, marking which row the pick
	 * is for.
	 */
	public static String dateTarget;
	/**
	 * Epoch millis of the two dates, mirrored in preferences under today_millis and birth_millis,
	 * where -1 means nothing is saved yet.
	 */
	static long todayMillis, birthMillis;
	InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Runs before the layout is set, so a notification tap can launch the store or the browser
		// at once; the activity still finishes creating afterwards.
		handleNotificationIntent();

		io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
		// Must come before setContentView so the layout is inflated with the chosen language's
		// resources.
		updateLocale();
		setContentView(R.layout.activity_main);
		setupFacebook();
		setupAds();

		ShimmerButton button = (ShimmerButton) findViewById(R.id.shimmer_tv);
		com.romainpiel.shimmer.Shimmer shimmer = new com.romainpiel.shimmer.Shimmer();
		shimmer.start(button);

		button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Log.e("err", "ssssss");


				// Stops after a toast if a date row has an empty field; on success both millis
				// fields are set and saved.
				if (!validateAndSaveDates())
					return;

				// Negative when the birth date is before today: a birth date one day earlier gives
				// -86400 and passes, while the same day gives 0 and is rejected.
				long diffInSeconds = (birthMillis - todayMillis) / 1000;
				if (diffInSeconds >= 0){
					Toast.makeText(getApplicationContext(), AppHelper.todayMustBeBigger, Toast.LENGTH_LONG).show();
					return;
				}

				// The intent carries no extras; validateAndSaveDates has already stored both dates
				// in the static fields and in preferences.
				Intent moveToResultPage = new Intent(MainActivity.this, ResultActivity.class);
				startActivity(moveToResultPage);


			}
		});

		todayYearField = (EditText) findViewById(R.id.year_today);
		birthYearField = (EditText) findViewById(R.id.year_birthday);
		todayMonthField = (EditText) findViewById(R.id.month_today);
		todayDayField = (EditText) findViewById(R.id.date_today);
		birthMonthField = (EditText) findViewById(R.id.month_birthday);
		birthDayField = (EditText) findViewById(R.id.date_birthday);
		birthDayField.requestFocus();

		prefs = getSharedPreferences("myprefs", Context.MODE_PRIVATE);
		// Today resets to the current moment on every launch, overwriting any today date saved
		// before.
		todayMillis = Calendar.getInstance().getTimeInMillis();

		//set default dates
		fillDateFields(todayYearField, todayMonthField, todayDayField, todayMillis);
		prefsEditor = prefs.edit();
		prefsEditor.putLong("today_millis", todayMillis);
		prefsEditor.apply();

		// -1 is the sentinel for no saved birth date, in which case the birth fields are left as
		// inflated.
		birthMillis = prefs.getLong("birth_millis", -1);
		if (birthMillis != -1)
			fillDateFields(birthYearField, birthMonthField, birthDayField, birthMillis);

		setupDrawer();

	}

	/**
	 * Builds a Locale from AppHelper.appLanguage, makes it the JVM default and pushes it into the
	 * base context's resource configuration; newer platforms use setLocale and older ones the
	 * public locale field.
	 */
	void updateLocale()
	{

		Log.e("changeLang", AppHelper.appLanguage);
		String changeLangTo = AppHelper.appLanguage;
		Locale locale = new Locale(changeLangTo);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			config.setLocale(locale);
		else
			config.locale = locale;

		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}

	/**
	 * The toggle links the action bar home button to the drawer, closing the drawer re-checks the
	 * fragment back stack through toggleDrawer, and menu item taps come back to this activity.
	 */
	void setupDrawer()
	{
		drawerLayout = (DrawerLayout) findViewById(R.id.activity_main);


		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close)
		{
			@Override
			public void onDrawerClosed(View view)
			{
				toggleDrawer();
			}

			@Override
			public void onDrawerOpened(View view)
			{

				drawerToggle.setDrawerIndicatorEnabled(true);

			}
		};

		drawerLayout.addDrawerListener(drawerToggle);

		// Where we set menu item click listener

		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
	}

	/**
	 * A package name under extra key "1" opens that app's store page, and otherwise a "url" extra
	 * opens a browser, so the package name wins when both are present. Any failure, such as a
	 * non-String extra throwing ClassCastException, is printed and swallowed so startup continues.
	 */
	void handleNotificationIntent()
	{

		try
		{

			if (getIntent().getExtras() != null)
			{
				String fcmPackageName = (String) getIntent().getExtras().get("1");
				String fcmUrl = (String) getIntent().getExtras().get("url");

				if (fcmPackageName != null)
				{
					Log.e("fcm main pack", fcmPackageName);
					// OPen store page
					try
					{

						// Tries the store app's market scheme first and falls back to the web
						// store URL when no activity handles it.
						Uri uri = Uri.parse("market://details?id=" + fcmPackageName);
						Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
						myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
						startActivity(myAppLinkToMarket);

					}
					catch (ActivityNotFoundException e)
					{
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id=" + fcmPackageName)));
					}
				}
				else if (fcmUrl != null)
				{
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fcmUrl));
					startActivity(browserIntent);

				}

			}
			else
			{
				Log.e("fcm main", "null");
			}


		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Cleared so showInterstitialIfReady refuses to show an ad while the screen is in the
		// background.
		isResumed = false;

	}

	void setupAds()
	{
		// The interstitial starts loading here, and the banner request is issued right after.
		interstitialAd = InterstitialAdManager.loadInterstitial(this);

		//show banner
		AdView mAdView;
		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.loadAd(AdRequestFactory.createRequest());


	}

	/**
	 * Called by the ad side; it shows the ad only when it is loaded and the activity is resumed
	 * and not finishing, and it reports whether it did.
	 */
	@Override
	public boolean showInterstitialIfReady()
	{
		if (interstitialAd.isLoaded() && isResumed && !isFinishing())
		{
			interstitialAd.show();
			Log.e("inter", "has shown");

			return true;
		}
		else
		{
			Log.e("inter", "not shown");
			return false;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		isResumed = true;

		// Registers this activity again as the ad callback each time it returns to the foreground.
		InterstitialAdManager.setCallback(getApplication(), this);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	void showToast(String msg)
	{
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Reads the birth row and then the today row, clamps each to a valid calendar date, and writes
	 * the result back to the fields, the static millis and preferences. It returns false with a
	 * toast at the first row that has an empty field.
	 */
	boolean validateAndSaveDates()
	{


		String dayStr = birthDayField.getText().toString();
		String monthStr = birthMonthField.getText().toString();
		String yearStr = birthYearField.getText().toString();

		if (dayStr.length() != 0 && monthStr.length() != 0 && yearStr.length() != 0)
		{
			int birth_day = Integer.parseInt(dayStr);
			int birth_month = Integer.parseInt(monthStr);
			int birth_year = Integer.parseInt(yearStr);

			//check constraints
			if (birth_month < 1 || birth_month > 12)
				birth_month = 1;

			// Out-of-range months become January and years outside 1900–2100 become a fixed
			// fallback year, so such input is corrected rather than rejected.
			if (birth_year < 1900 || birth_year > 2100)
				birth_year = 1990;


			// Year and month are set first so getActualMaximum returns that month's length; the
			// calendar keeps the current time of day.
			Calendar c = Calendar.getInstance();
			c.set(Calendar.YEAR, birth_year);
			c.set(Calendar.MONTH, birth_month - 1);
			int maxDays = c.getActualMaximum(Calendar.DATE);

			// The day is clamped in two steps: a value outside 1–31 becomes 1, then anything past
			// the month's end is cut to its last day. For example, 31 in February 2001 passes the
			// first check and becomes 28.
			if (birth_day > 31 || birth_day < 1)
				birth_day = 1;

			if (birth_day > maxDays)
				birth_day = maxDays;


			//set calendar
			c.set(Calendar.DATE, birth_day);
			birthMillis = c.getTimeInMillis();

			//save in shared preference
			prefsEditor = prefs.edit();
			// Saved so the birth date is restored on the next launch.
			prefsEditor.putLong("birth_millis", birthMillis);
			prefsEditor.apply();

			Log.e("err", "bday" + birth_day + "-" + birth_month + "-" + birth_year);
			// Rewrites the fields with the clamped date, shown in Bangla digits.
			fillDateFields(birthYearField, birthMonthField, birthDayField, birthMillis);
		}
		else
		{
			showToast(AppHelper.pleaseFillDob);
			return false;
		}

		// The today row gets the same clamping and is reached only when the birth row was
		// complete.
		dayStr = todayDayField.getText().toString();
		monthStr = todayMonthField.getText().toString();
		yearStr = todayYearField.getText().toString();

		if (dayStr.length() != 0 && monthStr.length() != 0 && yearStr.length() != 0)
		{
			int today_day = Integer.parseInt(dayStr);
			int today_month = Integer.parseInt(monthStr);
			int today_year = Integer.parseInt(yearStr);

			//check constraints
			if (today_month < 1 || today_month > 12)
				today_month = 1;

			// Same range rule as the birth year, with its own fallback year.
			if (today_year < 1900 || today_year > 2100)
				today_year = 2016;


			Calendar c = Calendar.getInstance();
			c.set(Calendar.YEAR, today_year);
			c.set(Calendar.MONTH, today_month - 1);
			int maxDays = c.getActualMaximum(Calendar.DATE);

			if (today_day > 31 || today_day < 1)
				today_day = 1;

			if (today_day > maxDays)
				today_day = maxDays;


			//set calendar
			c.set(Calendar.DATE, today_day);

			todayMillis = c.getTimeInMillis();

			//save in shared preference
			prefsEditor = prefs.edit();
			prefsEditor.putLong("today_millis", todayMillis);
			prefsEditor.apply();

			Log.e("err", "today" + today_day + "-" + today_month + "-" + today_year);
			fillDateFields(todayYearField, todayMonthField, todayDayField, todayMillis);

		}
		else
		{

			showToast(AppHelper.pleaseFillToday);
			return false;
		}

		return true;
	}

	/**
	 * Year and month are zero-padded to at least two digits but the day is not, so 5 March 2001
	 * shows as 2001, 03 and 5 before BanglaText.toBanglaDigits converts each.
	 */
	void fillDateFields(EditText yearEditTxt, EditText monthEditTxt, EditText dayEditTxt, long millis)
	{
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		yearEditTxt.setText(BanglaText.toBanglaDigits(String.format("%02d", c.get(Calendar.YEAR))));
		monthEditTxt.setText(BanglaText.toBanglaDigits(String.format("%02d", c.get(Calendar.MONTH) + 1)));
		dayEditTxt.setText(BanglaText.toBanglaDigits(c.get(Calendar.DAY_OF_MONTH) + ""));
	}


	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Syncs the drawer indicator with the drawer state after restoration, which needs the
		// toggle that setupDrawer created in onCreate.
		drawerToggle.syncState();
	}

	/*  Handles the navigation menu item selection */
	@Override
	public boolean onNavigationItemSelected(MenuItem menuItem)
	{


		// Every branch ends by returning true, so each tap counts as handled, and the branches
		// that open the store swallow their errors.
		int id = menuItem.getItemId();
		if (id == R.id.share)
		{
			showShareDialog();

		}
		else if (id == R.id.rate_app)
		{
			try
			{
				try
				{
					// Same market-then-web fallback as for notifications, and the outer catch
					// ignores any other error.
					Uri uri = Uri.parse("market://details?id=com.example.bangla_age_calculator");
					Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
					myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					startActivity(myAppLinkToMarket);

				}
				catch (ActivityNotFoundException e)
				{
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.example.bangla_age_calculator")));
				}
			}
			catch (Throwable t)
			{
				// failures to open the store are ignored
			}
		}
		else if (id == R.id.visit_page)
		{
			try
			{
				startActivity(AppHelper.buildFacebookIntent(getPackageManager(), AppHelper.facebookPage));
			}
			catch (Throwable t)
			{
				// failures to open the page are ignored
			}
		}
		else if (id == R.id.store)
		{
			try
			{
				// Searches the store by publisher name and falls back to the web developer page.
				Uri uri = Uri.parse("market://search?q=pub:" + AppHelper.storeName);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);

			}
			catch (ActivityNotFoundException e)
			{
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/developer?id=" + AppHelper.storeName)));
			}
			catch (Throwable t)
			{
				// other failures to open the store are ignored
			}
		}

		else if (id == R.id.privacy_policy)
		{
			// The privacy policy opens in the in-app web view screen.
			Intent intent = new Intent(this, WebViewActivity.class);
			startActivity(intent);
		}
		else if (id == AppHelper.getResourceId(this, "bmi_calc", "id"))
		{
			// This menu ID and the next one are looked up by name at runtime through
			// AppHelper.getResourceId rather than taken from R constants.
			try
			{
				try
				{
					Uri uri = Uri.parse("market://details?id=com.example.bmi_calculator");
					Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
					myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					startActivity(myAppLinkToMarket);
				}
				catch (ActivityNotFoundException e)
				{
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.example.bmi_calculator")));
				}
			}
			catch (Throwable t)
			{
				// failures to open the store are ignored
			}
		}

		else if (id == AppHelper.getResourceId(this, "talking_clock", "id"))
		{
			try
			{
				try
				{
					Uri uri = Uri.parse("market://details?id=com.example.talking_clock");
					Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
					myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					startActivity(myAppLinkToMarket);
				}
				catch (ActivityNotFoundException e)
				{
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.example.talking_clock")));
				}
			}
			catch (Throwable t)
			{
				// failures to open the store are ignored
			}
		}

		return true;
	}

	/**
	 * Shows a plain dialog with three share buttons. The local shareDialog here shadows the
	 * Facebook ShareDialog field that shareOnFacebook uses.
	 */
	public void showShareDialog()
	{
		final Dialog shareDialog = new Dialog(this);
		shareDialog.setContentView(R.layout.custom_share_dialog);
		// The shared text is the localized question string followed by the store link on a new
		// line.
		final String shareText = getResources().getString(R.string.what_is_your_age_now) + "\n" + "http://play.google.com/store/apps/details?id=com.example.bangla_age_calculator";
		Button facebook = (Button) shareDialog.findViewById(R.id.facebook);
		facebook.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Facebook gets only the question, as a quote, and shareOnFacebook sets the link
				// itself.
				shareOnFacebook(getResources().getString(R.string.what_is_your_age_now));
			}
		});


		Button gplus_share = (Button) shareDialog.findViewById(R.id.gplus);
		gplus_share.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Uri fakeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.bangla_age_calculator");
				// Builds a share intent with the Google Plus share builder, passing the text and
				// the store link as the content URL.
				Intent shareIntent = new com.google.android.gms.plus.PlusShare.Builder(MainActivity.this)
						.setType("text/plain")
						.setText(shareText)
						.setContentUrl(fakeUri)
						.getIntent();
				startActivityForResult(shareIntent, 0);
			}
		});


		Button other_apps = (Button) shareDialog.findViewById(R.id.share_other);
		other_apps.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				AppHelper.shareText(shareText, "Share With Friends", MainActivity.this);
			}

		});

		shareDialog.show();

	}

	/**
	 * Does nothing when the Facebook share dialog cannot show link content, and it relies on
	 * setupFacebook having created the field in onCreate.
	 */
	private void shareOnFacebook(String msg)
	{

		if (com.facebook.share.widget.ShareDialog.canShow(ShareLinkContent.class))
		{
			ShareLinkContent mysharecontent = new ShareLinkContent.Builder()
					.setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.example.bangla_age_calculator"))
					.setQuote(msg)
					.build();
			shareDialog.show(mysharecontent);
		}
	}

	/**
	 * Created in setupFacebook and read only by shareOnFacebook.
	 */
	com.facebook.share.widget.ShareDialog shareDialog;
	com.facebook.CallbackManager callbackManager;// share fb

	void setupFacebook()
	{
		callbackManager = com.facebook.CallbackManager.Factory.create();

		shareDialog = new com.facebook.share.widget.ShareDialog(this);
	}

	/**
	 * Both dialogs use the same fragment tag, so an earlier dialog with that tag is removed before
	 * the new one is shown.
	 */
	private void showExitDialog()
	{
		FragmentManager fm = getSupportFragmentManager();

		// Remove the existing fragment with the given tag
		Fragment prevFragment = fm.findFragmentByTag("fragment_edit_name");
		if (prevFragment != null)
			fm.beginTransaction().remove(prevFragment).commit();

		ExitAlertDialog dialog = ExitAlertDialog.newInstance();

		dialog.show(fm, "fragment_edit_name");
	}

	/**
	 * Same tag handling as showExitDialog, but for the back alert.
	 */
	private void showBackDialog()
	{
		FragmentManager fm = getSupportFragmentManager();

		// Remove the existing fragment with the given tag
		Fragment prevFragment = fm.findFragmentByTag("fragment_edit_name");
		if (prevFragment != null)
			fm.beginTransaction().remove(prevFragment).commit();

		BackAlertDialog dialog = BackAlertDialog.newInstance();

		dialog.show(fm, "fragment_edit_name");
	}

	/**
	 * An open drawer is closed first. Otherwise a counter kept in preferences picks the dialog:
	 * counts 1 and 2 show the exit dialog, 3 shows the back dialog, and the pattern repeats every
	 * third press, even across launches.
	 */
	@Override
	public void onBackPressed()
	{
		if (drawerLayout.isDrawerOpen(Gravity.LEFT))
		{
			drawerLayout.closeDrawers();
		}
		else
		{

			//    for showing the dialog in 3rd,6th,9th button press

			int counter;
			SharedPreferences pref = getSharedPreferences("myprefs", MODE_PRIVATE);
			counter = pref.getInt("back_counter", 0);

			counter++;
			pref.edit().putInt("back_counter", counter).apply();

			if (counter % 3 == 0)
				showBackDialog();
			else
				showExitDialog();
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Lets the toggle adjust its indicator to the new configuration.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	/*
      this forwards the action bar events to the drawerToggle.
  */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The toggle takes the home button tap and opens or closes the drawer.
		if (drawerToggle.onOptionsItemSelected(item))
		{
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The drawer indicator shows only when the fragment back stack is empty.
	 */
	private void toggleDrawer()
	{
		int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
		drawerToggle.setDrawerIndicatorEnabled(backStackCount == 0);
	}

	/**
	 * Marks the pick as being for today and reloads todayMillis from preferences, -1 if never
	 * saved, before showing the picker.
	 */
	public void showDatePickerDialog(View v)
	{
		dateTarget = "today";
		todayMillis = prefs.getLong("today_millis", -1);
		DialogFragment newFragment = new DatePickerFragment();
		newFragment.show(getSupportFragmentManager(), "datePicker");
	}

	/**
	 * Birth counterpart of showDatePickerDialog; any error while showing the picker is swallowed.
	 */
	public void showDatePickerDialog_birth(View v)
	{

		dateTarget = "birth";
		birthMillis = prefs.getLong("birth_millis", -1);
		DialogFragment newFragment = new DatePickerFragment();
		try
		{
			newFragment.show(getSupportFragmentManager(), "datePicker");
		}
		catch (Throwable th)
		{
		}
	}

	/**
	 * month is zero-based, as passed to Calendar.set and shown plus one, and any target other than
	 * "today" updates the birth row. Here the day is zero-padded and the digits go into the fields
	 * unconverted, and the calendar keeps the current time of day.
	 */
	@Override
	public void onDateChosen(int year, int month, int day, String dateTarget, long millis)
	{
		prefsEditor = prefs.edit();

		if (dateTarget.equals("today"))
		{
			Calendar c = Calendar.getInstance();
			c.set(year, month, day);
			todayMillis = c.getTimeInMillis();

			todayDayField.setText(String.format("%02d", day));
			todayMonthField.setText(String.format("%02d", month + 1));
			todayYearField.setText("" + year);

			prefsEditor.putLong("today_millis", todayMillis);
		}
		else
		{
			Calendar c = Calendar.getInstance();
			c.set(year, month, day);
			birthMillis = c.getTimeInMillis();
			birthDayField.setText(String.format("%02d", day));
			birthMonthField.setText(String.format("%02d", month + 1));
			birthYearField.setText("" + year);

			prefsEditor.putLong("birth_millis", birthMillis);
		}

		prefsEditor.apply();
	}

	/**
	 * Opens this app's store page with the market scheme first and a web fallback; other
	 * exceptions reach the caller.
	 */
	private void openAppPage()
	{
		try
		{
			Uri uri = Uri.parse("market://details?id=com.example.bangla_age_calculator");
			Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
			myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			startActivity(myAppLinkToMarket);
		}
		catch (ActivityNotFoundException e)
		{
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.example.bangla_age_calculator")));
		}
	}

	/**
	 * Opens the publisher search page with the same fallback as the drawer's store item.
	 */
	private void openDeveloperPage()
	{
		try
		{
			Uri uri = Uri.parse("market://search?q=pub:" + AppHelper.storeName);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);

		}
		catch (ActivityNotFoundException e)
		{
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id=" + AppHelper.storeName)));
		}
	}


	/**
	 * The cancel callback closes the activity.
	 */
	@Override
	public void onCancelClicked()
	{

		finish();

	}

	/**
	 * Rate opens this app's store page without finishing the activity.
	 */
	@Override
	public void onRateClicked()
	{


		openAppPage();


	}

	/**
	 * Neutral opens the publisher's store listing.
	 */
	@Override
	public void onNeutralClicked()
	{

		openDeveloperPage();


	}

	/**
	 * The yes callback also closes the activity.
	 */
	@Override
	public void onYesClicked()
	{

		finish();

	}

}
