package pl.jalrelix.flashcards;

import java.util.ArrayList;

/**
 * An Interface to get a list of purchases
 */
public interface CheckPurchasesCallback {
    /**
     * Receives the list of purchases
     *
     * @param purchases list of purchases
     */
    void purchasesList(ArrayList<String> purchases);

    /**
     * Error - checking failed
     */
    void checkingFailed();
}
