// Stand-in for Google Play services' app indexing API: no index service can be had here, so a
// view and its end are written to the log (tag "AppIndex") through a connected client.
package com.google.android.gms.appindexing;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;

public class AppIndexApi {

    public void view(GoogleApiClient client, Activity activity, Uri appUri, String title, Uri webUrl,
            List<AppIndexingLink> outLinks) {
        if (client.isConnected()) {
            Log.i("AppIndex", "view " + appUri + " \"" + title + "\" " + webUrl + " links " + outLinks.size());
        }
    }

    public void viewEnd(GoogleApiClient client, Activity activity, Uri appUri) {
        if (client.isConnected()) {
            Log.i("AppIndex", "viewEnd " + appUri);
        }
    }

    public static final class AppIndexingLink {
    }
}
