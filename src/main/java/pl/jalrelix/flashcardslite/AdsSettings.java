/*
 * Holds ad flags; by default only the AdMob banner and interstitial are enabled.
 */
package pl.jalrelix.flashcardslite;

public class AdsSettings {
	
	public boolean AdmobBanner = true;
	public boolean AdmobInterstitial = true;
	
	public boolean Ad4kidsInterstitial = false;
	public boolean ChartboostInterstitial = false;

	public AdsSettings() {
		
	}
	 
}
