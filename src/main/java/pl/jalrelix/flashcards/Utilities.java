/*
 * Static helpers. One builds a random string from a fixed character set. The other joins the
 * platform type with the device name and id when a platform resolver exists.
 */
package pl.jalrelix.flashcards;

import com.badlogic.gdx.Gdx;

import java.util.Random;

public class Utilities {

	public static String randomString(int len) {
	    char[] chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPRSTUWXYZ0123456789,.<>/?+=-_[]{}|!@#$%^&*()`~".toCharArray();
	    StringBuilder sb = new StringBuilder();
	    // A new Random is made per call, and len characters are drawn independently, with
	    // repetition.
	    Random random = new Random();
	    for (int i = 0; i < len; i++) {
	        char c = chars[random.nextInt(chars.length)];
	        sb.append(c);
	    }
	    return sb.toString();
	}

	public static String generateUniqueDeviceString(FlashCards game) {
		String uniqueID = Gdx.app.getType().name();
		// Without a resolver the result is only the platform type name; a null device id is left
		// out.
		if (game.actionResolver != null) {
			uniqueID += game.actionResolver.getDeviceName();
			String deviceID = game.actionResolver.getDeviceId();
			if (deviceID != null) {
				uniqueID += deviceID;
			}
		}
		return uniqueID;
	}
	
}
