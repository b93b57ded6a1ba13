/*
 * Receives a purchase outcome: two detail strings on success, or a cancellation.
 */
package pl.jalrelix.flashcards;

public interface PurchaseCallback {
	
	public void purchasedItem(String block, String extras);
	public void purchaseCancelled();
	
}
