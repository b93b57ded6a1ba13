// Stand-in for Google Analytics (Google Play services): no analytics server can be had here, so
// dispatching a queued hit writes it to the log (tag "GAv4") instead of sending it.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final List<Map<String, String>> pending = new ArrayList<>();
    private int logLevel = Logger.LogLevel.WARNING;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Logger getLogger() {
        return level -> logLevel = level;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    synchronized void queue(Map<String, String> hit) {
        pending.add(hit);
    }

    public synchronized void dispatchLocalHits() {
        for (Map<String, String> hit : pending) {
            if (logLevel <= Logger.LogLevel.INFO) {
                Log.i("GAv4", "Dispatched hit: " + hit);
            }
        }
        pending.clear();
    }
}
