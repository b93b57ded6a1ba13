// Stand-in for the store's in-app billing service (version 3): no store app or payment can be
// had here, so it answers unpaid. Only a test's own call to markPaid makes a product owned;
// then it is listed as owned, and a purchase of it gets a buy intent whose result
// (purchaseResult) carries the payload that the app gave.
package pl.jalrelix.flashcardslite.host;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

public class PlayStore extends IInAppBillingService.Stub {

    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;

    private final ArrayList<String> owned = new ArrayList<>();
    private String lastSku;
    private String lastPayload;

    public void markPaid(String sku) {
        owned.add(sku);
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle answer = new Bundle();
        if (!owned.contains(sku)) {
            answer.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
            return answer;
        }
        lastSku = sku;
        lastPayload = developerPayload;
        Intent buy = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku);
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                buy, PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }

    /** What the store app returns for the last buy intent it gave. */
    public Intent purchaseResult() throws JSONException {
        JSONObject data = new JSONObject().put("productId", lastSku).put("developerPayload", lastPayload);
        return new Intent().putExtra("RESPONSE_CODE", RESULT_OK).putExtra("INAPP_PURCHASE_DATA", data.toString());
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(owned));
        return answer;
    }
}
