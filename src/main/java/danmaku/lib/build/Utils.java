/*
 * Holds no members, and the private constructor prevents creating any instance.
 */
package danmaku.lib.build;

public final class Utils {
	
	private Utils() {}
}
