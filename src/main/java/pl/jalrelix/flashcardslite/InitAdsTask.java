/*
 * Downloads ad settings as JSON over HTTP in the background and reports them through an
 * InitAdsCallback. doInBackground builds a URL from the package name, opens the stream, reads it
 * into a string and parses four boolean flags into a fresh AdsSettings. Every return path calls
 * exactly one callback method. It does so on the background thread, so the receiver must move any
 * UI work to the main thread itself.
 */
package pl.jalrelix.flashcardslite;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class InitAdsTask extends AsyncTask<Void, Void, Void> {

	private InitAdsCallback callback;
	private Context context;

	private static final String URL = "http://ads.example/ads/";

	public InitAdsTask(Context context, InitAdsCallback callback) {
		this.callback = callback;
		this.context = context;
	}
	
	/**
	 * Any exception yields null. The HTTP status is not checked, so whatever body comes back is
	 * passed on to the JSON parse.
	 */
	public static InputStream getInputStreamFromUrl(String url) {
		InputStream content = null;
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(new HttpGet(url));
			content = response.getEntity().getContent();
		} catch (Exception e) {
			Log.e("[GET REQUEST]", "Network exception: " + e.getMessage());
		}
		return content;
	}
	
	private static StringBuilder inputStreamToString(InputStream is) {
		String line = "";

		StringBuilder total = new StringBuilder();

		// Wrap a BufferedReader around the InputStream
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));

		try {
			// Read response until the end
			while ((line = rd.readLine()) != null) {
				// readLine drops line breaks, so the lines are joined directly, which JSON parsing
				// tolerates.
				total.append(line);
			}
		} catch (IOException e) {
			Log.e("[GET REQUEST]", e.getMessage());
			return null;
		} finally {
			// Closing the reader also closes the response stream and frees its connection.
			try {
				rd.close();
			} catch (IOException e) {
			}
		}

		return total;
	}


	@Override
	protected Void doInBackground(Void... params) {
		
		// For package a.b.c the requested file is a.b.c.json under the base URL.
		String url = URL + context.getPackageName() + ".json";

		InputStream stream = getInputStreamFromUrl(url);
		
		if (stream == null) {
			callback.error();
			return null;
		}
		
		StringBuilder sb = inputStreamToString(stream);
		
		if (sb == null) {
			callback.error();
			return null;
		}
		
		String response = sb.toString();
		AdsSettings result = new AdsSettings();
		
		if (response != null) {
			try {
				JSONObject json = new JSONObject(response);
				
				// A missing or non-boolean key throws JSONException, which reports error() and
				// discards the values already set.
				result.AdmobBanner = json.getBoolean("AdmobBanner");
				result.AdmobInterstitial = json.getBoolean("AdmobInterstitial");
				result.Ad4kidsInterstitial = json.getBoolean("Ad4kidsInterstitial");
				result.ChartboostInterstitial = json.getBoolean("ChartboostInterstitial");
				
				callback.complete(result);
				return null;
			} catch (JSONException e) {
				e.printStackTrace();
				callback.error();
				return null;
			}
			
		}
		
		callback.error();
		return null;
	}

}
