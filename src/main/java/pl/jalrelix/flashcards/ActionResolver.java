/*
 * Platform services the game calls for purchases, ads, screen-change reports, toasts, opening
 * links and device details; the screens shown test it for null before each use.
 */
package pl.jalrelix.flashcards;

public interface ActionResolver {

    void checkPurchases(CheckPurchasesCallback callback);

    void makePurchase(String sku, String itemType, PurchaseCallback callback);

    void runLeadboltAudio();

    void changeScreen(String screenName);

    void showAdLoop();

    void showToast(String string);

    void showChartBoost();

    void showStartApp();

    void showAds(boolean showOrHide);

    void openURI(String uri);

    String getDeviceName();

    String getDeviceId();

    String getVersion();

}
