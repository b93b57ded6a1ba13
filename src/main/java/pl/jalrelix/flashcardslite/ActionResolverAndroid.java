/*
 * Implements the game's ActionResolver on Android by handing work to the MainActivity passed in
 * and to that activity's static state. Visual work is posted to the UI thread, through this
 * object's own Handler or through MainActivity.handler messages. Purchases go through the bound
 * billing service: makePurchase stores the callback on the activity and launches the buy flow, and
 * MainActivity.onActivityResult later reports the outcome. Analytics screen hits use
 * MainActivity's static tracker, so the activity's onCreate must have run first.
 */
package pl.jalrelix.flashcardslite;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.Settings;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.Map;

import pl.jalrelix.flashcards.ActionResolver;
import pl.jalrelix.flashcards.CheckPurchasesCallback;
import pl.jalrelix.flashcards.PurchaseCallback;

public class ActionResolverAndroid implements ActionResolver {

	private MainActivity appContext;
	/**
	 * Created along with this object, so it posts to the looper of the thread that builds it;
	 * MainActivity builds it in onCreate, which ties it to the UI thread.
	 */
	private Handler uiThread = new Handler();

	public ActionResolverAndroid(MainActivity appContext) {
		this.appContext = appContext;
	}

	@Override
	public void showToast(String message) {
		// The message is a string resource name, not display text; getIdentifier returns 0 for an
		// unknown name, and then nothing is shown.
		int resId = appContext.getResources().getIdentifier(message, "string",
				appContext.getPackageName());
		if (resId > 0) {
			uiThread.post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(appContext,
							appContext.getResources().getString(resId),
							Toast.LENGTH_LONG).show();
				}

			});
		}
	}

	@Override
	public String getVersion() {
		String version = "";
		try {
			PackageInfo pInfo = appContext.getPackageManager().getPackageInfo(
					appContext.getPackageName(), 0);
			version += pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	@Override
	public void openURI(String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// If no app can open the URI, the exception is swallowed and nothing happens.
			appContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}

	}

	@Override
	public void showAds(boolean show) {
		// These messages only toggle adView visibility and leave unchanged the isAdViewVisible
		// flag that showAdMobBanner and hideAdMobBanner rely on.
		MainActivity.handler.sendEmptyMessage(show ? MainActivity.SHOW_ADS : MainActivity.HIDE_ADS);
	}

	@Override
	public String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// Avoids repeating the brand when the model already contains it, with a case-sensitive
		// check: manufacturer abc and model X1 give Abc X1, while model abc X1 also gives Abc X1.
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	/**
	 * Upper-cases only the first character; null or empty input yields an empty string.
	 */
	private String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	public void showAdLoop() {
		uiThread.post(new Runnable() {

			@Override
			public void run() {
				MainActivity.showInterstitial();
			}

		});
	}

	public void runLeadboltAudio() {
		showAdLoop();
	}

	public void showStartApp() {
		if (MainActivity.STARTAPP)
			MainActivity.handler.sendEmptyMessage(MainActivity.SHOW_STARTAPP);
	}

	@Override
	public String getDeviceId() {
		return Settings.Secure.getString(appContext.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public void showChartBoost() {
	}

	@Override
   	public void changeScreen(String screenName) {
                System.out.println("Sending screen hit: " + screenName);
                MainActivity.tracker.setScreenName("123 Kids Fun Flash Cards Free Android - " + screenName);
                Map<String, String> hit = new HitBuilders.AppViewBuilder().build();
                MainActivity.tracker.send(hit);
                MainActivity.dispatchHits();
	}

	@Override
	public void makePurchase(String product, String payload, PurchaseCallback callback) {

		// mService is null until the billing service connects, and again after it disconnects.
		if (appContext.mService == null) {
			callback.purchaseCancelled();
			return;
		}

		// onActivityResult reads this field to report the result of the flow started below.
		appContext.callback = callback;
		
		try {
			Bundle buyIntentBundle = appContext.mService.getBuyIntent(3,
					appContext.getPackageName(), "full", "inapp", payload);

			int response = buyIntentBundle.getInt("RESPONSE_CODE");

			System.out.println("RESPONSE_CODE: " + response);

			PendingIntent pendingIntent = buyIntentBundle
					.getParcelable("BUY_INTENT");

			try {

				if (pendingIntent == null) {
					callback.purchaseCancelled();
					return;
				}

				// onActivityResult matches request code 1001 to recognise this purchase.
				appContext.startIntentSenderForResult(
						pendingIntent.getIntentSender(), 1001, new Intent(),
						0, 0, 0);
			} catch (IntentSender.SendIntentException e) {
				e.printStackTrace();
				callback.purchaseCancelled();
			}

		} catch (RemoteException e) {
			e.printStackTrace();
			callback.purchaseCancelled();
		}
	}

	@Override
	public void checkPurchases(CheckPurchasesCallback callback) {
		// A null mService raises an exception here, which the catch turns into checkingFailed; a
		// non-zero response code calls neither callback method.
		try {

			// get a list of current owned products
			Bundle ownedItems = appContext.mService.getPurchases(3,
					appContext.getPackageName(), "inapp", null);

			// check result code, get data if available or handle error
			int response = ownedItems.getInt("RESPONSE_CODE");

			if (response == 0) {
				ArrayList<String> purchaseDataList = ownedItems
						.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");

				callback.purchasesList(purchaseDataList);
			}

		} catch (Exception e) {
			callback.checkingFailed();
			e.printStackTrace();
		}
	}

}
