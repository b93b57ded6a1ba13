// Stand-in for Google's conversion tracking library: no reporting server can be had here, so
// enabling the report writes it to the log (tag "Conversion").
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public final class AdWordsAutomatedUsageReporter {

    private AdWordsAutomatedUsageReporter() {
    }

    public static void enableAutomatedUsageReporting(Context context, String conversionId) {
        Log.i("Conversion", "usage reporting enabled for " + context.getPackageName() + " (" + conversionId + ")");
    }
}
