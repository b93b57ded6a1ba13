/*
 * Application subclass that adds nothing beyond the default startup.
 */
package pl.jalrelix.flashcardslite;

import android.app.Application;

public class MyApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
}
