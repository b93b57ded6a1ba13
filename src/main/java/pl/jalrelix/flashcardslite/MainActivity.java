/*
 * Hosts the libGDX game in a full-screen activity with an AdMob banner pinned to the bottom and an
 * interstitial, and sets up analytics, app indexing and in-app billing. onCreate sets the static
 * fields that ActionResolverAndroid and the static ad helpers depend on, binds the billing service
 * and starts InitAdsTask, whose result decides which ads initAds loads. Most ad state is static,
 * so these helpers assume a single instance whose onCreate has already run. Purchases started by
 * ActionResolverAndroid.makePurchase return here through onActivityResult, which reports to the
 * stored callback.
 */
package pl.jalrelix.flashcardslite;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.android.vending.billing.IInAppBillingService;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.ads.conversiontracking.AdWordsAutomatedUsageReporter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.AppIndexApi;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import pl.jalrelix.flashcards.FlashCards;
import pl.jalrelix.flashcards.PurchaseCallback;

public class MainActivity extends AndroidApplication {
	public static final String ANALYTICS_ID = "YOUR_ANALYTICS_ID";
	private static final String ADMOB_UNIT_ID = "YOUR_ADMOB_BANNER_UNIT_ID";
	private static final String ADMOB_INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

	/**
	 * Message codes for handler, which acts on HIDE_ADS and SHOW_ADS.
	 */
	protected static final int HIDE_ADS = 0;
	protected static final int SHOW_ADS = 1;
	protected static final int SHOW_STARTAPP = 2;

	public static boolean STARTAPP;
	
	/**
	 * Set asynchronously by mServiceConn once the billing service connects and cleared on
	 * disconnect; null means purchases cannot start.
	 */
	public IInAppBillingService mService;
	/**
	 * Stored by makePurchase and read by onActivityResult; it is null if no purchase was started.
	 */
	public PurchaseCallback callback;
	
	private static final String[] TEST_DEVICES = {};

	/**
	 * Created in onCreate. The static banner helpers use it without a null check, so onCreate must
	 * run before they are called.
	 */
	public static AdView adView;
	/**
	 * Stays null until initAds runs, and showInterstitial checks for that before showing.
	 */
	public static InterstitialAd interstitial;
	
	/**
	 * Holds the defaults until InitAdsTask succeeds, when the UI thread swaps in the downloaded
	 * settings.
	 */
	public static AdsSettings settings = new AdsSettings();

	public static Activity activity;

	/**
	 * Mirrors the banner state set by showAdMobBanner and hideAdMobBanner, so each acts only on a
	 * real change.
	 */
	private static boolean isAdViewVisible = false;
	private static boolean isStoreVersion = true;

	private GoogleApiClient mClient;
    private Uri APP_URI;
	
	private ActionResolverAndroid actionResolver;
	
    public ServiceConnection mServiceConn;

	public static Tracker tracker;

	/**
	 * Lets other threads change banner visibility by message; the no-argument Handler binds to the
	 * looper of the thread that initializes this class.
	 */
	protected static Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HIDE_ADS:
				if (adView != null)
					adView.setVisibility(View.GONE);
				break;
			case SHOW_ADS:
				if (adView != null)
					adView.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	public static void dispatchHits() {
        GoogleAnalytics.getInstance(activity).dispatchLocalHits();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();

		// Must come before anything that calls dispatchHits, which reads this field.
		activity = this;
		
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

		analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
		
		tracker = analytics.newTracker(ANALYTICS_ID);
		
		isStoreVersion = isStoreVersion(this);
		
		actionResolver = new ActionResolverAndroid(this);
		

		// Binding is asynchronous, so mService stays null for a while after onCreate, and a
		// purchase requested in that time is cancelled.
		mServiceConn = new ServiceConnection() {
		   @Override
		   public void onServiceDisconnected(ComponentName name) {
		       mService = null;
		   }

		   @Override
		   public void onServiceConnected(ComponentName name, 
		      IBinder service) {
		       mService = IInAppBillingService.Stub.asInterface(service);
		   }
		};

		Intent serviceIntent =
		    new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// bindService needs an explicit intent, so the Play Store package is set.
		serviceIntent.setPackage("com.android.vending");
		getContext().bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
		
		// The task calls back on a background thread, hence runOnUiThread. Because onCreate holds
		// the UI thread, initAds cannot run before adView is created below. On error the default
		// settings are kept.
		InitAdsTask task = new InitAdsTask(this, new InitAdsCallback() {

			@Override
			public void error() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						initAds();
					}
					
				});
			}

			@Override
			public void complete(final AdsSettings result) {
				
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						settings = result;
						initAds();
					}
					
				});
				
			}
			
		});
		
		task.execute();

		RelativeLayout rl = new RelativeLayout(this);

		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		View gameView = initializeForView(new FlashCards(actionResolver,
				false), cfg);

		adView = new AdView(this);

		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(ADMOB_UNIT_ID);

		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

		for (String testDevice : TEST_DEVICES) {
			adRequestBuilder.addTestDevice(testDevice);
		}

		adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

		rl.addView(gameView);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The banner starts hidden and appears only when showAdMobBanner runs.
		adView.setVisibility(View.GONE);
		rl.addView(adView, params);

		setContentView(rl);

        // Deep-link URI reported to app indexing in onStart and onStop.
        APP_URI = Uri.parse("android-app://" + MainActivity.this.getPackageName() + "/main/");
        mClient = new GoogleApiClient.Builder(this).addApi(AppIndex.APP_INDEX_API).build();

	}


    @Override
    protected void onStart() {
        super.onStart();

        mClient.connect();
        // The app's label resource is passed as the indexed page title.
        String webUrl = getString(getApplicationInfo().labelRes);
        AppIndex.AppIndexApi.view(mClient, this, APP_URI, webUrl, Uri.parse(""), new ArrayList<AppIndexApi.AppIndexingLink>());
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Ends the view begun in onStart before the client disconnects.
        AppIndex.AppIndexApi.viewEnd(mClient, this, APP_URI);
        mClient.disconnect();
    }

	@Override
	protected void onDestroy() {
		if (mServiceConn != null) {
			// Pairs with the bindService call in onCreate.
			unbindService(mServiceConn);
		}
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AdWordsAutomatedUsageReporter.enableAutomatedUsageReporting(this, "YOUR_CONVERSION_ID");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	public static boolean isStoreVersion(Context context) {
		boolean b = false;

		try {
			String installer = context.getPackageManager()
					.getInstallerPackageName(context.getPackageName());
			// An install with no recorded installer counts as not from a store; any error also
			// yields false.
			b = !TextUtils.isEmpty(installer);
		} catch (Throwable e) {

		}

		return b;
	}
	
	public void initAds() {
		System.out.println("initAds");
		// Store installs follow the downloaded flags; other installs always load both the
		// interstitial and the banner.
		if (isStoreVersion) {

			if (settings.AdmobBanner) {
				System.out.println("show admob banner");
				adView.loadAd(newAdRequest());
				adView.setBackgroundColor(Color.TRANSPARENT);
				showAdMobBanner();
			}

			if (settings.AdmobInterstitial) {
				interstitial = new InterstitialAd(this);
				interstitial.setAdUnitId(ADMOB_INTERSTITIAL);
				interstitial.loadAd(newAdRequest());
				// Reloading after each close keeps an ad ready for the next showInterstitial call.
				interstitial.setAdListener(new AdListener() {

					@Override
					public void onAdClosed() {
						super.onAdClosed();
						interstitial.loadAd(newAdRequest());
					}
					
				});
			}
			
			
		}
		else {
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(ADMOB_INTERSTITIAL);
			interstitial.loadAd(newAdRequest());
			interstitial.setAdListener(new AdListener() {

				@Override
				public void onAdClosed() {
					super.onAdClosed();
					interstitial.loadAd(newAdRequest());
				}
				
			});
			
			adView.loadAd(newAdRequest());
			adView.setBackgroundColor(Color.TRANSPARENT);
			showAdMobBanner();
		}
		
		// A repeat call has no further effect because of isAdViewVisible, and it still shows
		// nothing while settings.AdmobBanner is false, even on the non-store path.
		showAdMobBanner();
		
	}

	/**
	 * Every request registers the listed test devices, which receive test ads instead of live
	 * ones.
	 */
	private static AdRequest newAdRequest() {
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

		for (String testDevice : TEST_DEVICES) {
			adRequestBuilder.addTestDevice(testDevice);
		}

		adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
		adRequestBuilder.addTestDevice("239D85234AFB1E56948BC1527BD25911");
		adRequestBuilder.addTestDevice("E7B13F090D7D5598229281466A7B6EEF");

		return adRequestBuilder.build();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		
		// 1001 is the request code used by makePurchase; a null data intent reports nothing to the
		// callback.
		if (requestCode == 1001 && data != null) {
			String ERROR_KEY = "RESPONSE_CODE";
			String RESULT_KEY = "INAPP_PURCHASE_DATA";

			int responseCode = data.getIntExtra(ERROR_KEY, 0);

			String responseJsonString = data.getStringExtra(RESULT_KEY);

			// 0 = OK, 7 = item already owned
			if (resultCode == RESULT_OK && (responseCode == 0 || responseCode == 7)) {
		        try {
		            // Example: response code 7 with valid data still calls purchasedItem, so an
		            // item already owned is treated as bought.
		            JSONObject responseJson = new JSONObject( responseJsonString );

		            String productId = responseJson.getString("productId");
		            String payload   = responseJson.getString("developerPayload");
		            
		            if (callback != null) callback.purchasedItem(productId, payload);

		        } 
				catch (JSONException e) {
					e.printStackTrace();
					if (callback != null) callback.purchaseCancelled();
		        }
			}
			else if(callback != null) callback.purchaseCancelled();
		}
	}

	public static void showAdMobBanner() {
		
		System.out.println("showAdMobBanner: settings = " + settings.AdmobBanner + ", isAdViewVisible = " + isAdViewVisible);
		
		// Does nothing when banners are disabled or already visible; it changes view visibility,
		// so it must run on the UI thread.
		if (settings.AdmobBanner && !isAdViewVisible) {
			System.out.println("showAdMobBanner");
			isAdViewVisible = true;
			adView.setVisibility(View.VISIBLE);
		}
	}

	public static void hideAdMobBanner() {
		if (settings.AdmobBanner && isAdViewVisible) {
			System.out.println("hideAdMobBanner");
			isAdViewVisible = false;
			adView.setVisibility(View.GONE);
		}
	}

	public static void showInterstitial() {
		System.out.println("showInterstitial");
		// Non-store installs ignore settings.AdmobInterstitial; both paths show only an ad that
		// has finished loading.
		if (!isStoreVersion) {
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			}
		} else {
			if (settings.AdmobInterstitial) {
				if (interstitial != null && interstitial.isLoaded()) { 
					interstitial.show();
				}
			}
		}
	}
	
	// The back button does nothing
	@Override
	public void onBackPressed() {
	}

	
}
