/*
 * Receives InitAdsTask's outcome: parsed AdsSettings on success, otherwise error().
 */
package pl.jalrelix.flashcardslite;

public interface InitAdsCallback{
	public void complete(AdsSettings result);
	public void error();
}
