// Stand-in for the ej.bon library.
package ej.bon;

/**
 * Application constants, here the system properties.
 */
public class Constants {

	/**
	 * Gets an int constant; throws when it is undefined or not a number.
	 */
	public static int getInt(String name) {
		return Integer.parseInt(System.getProperty(name));
	}

}
