/*
 * Concatenates prefix, value and suffix, so join("id-", 7, "") gives "id-7".
 */
package app.bridge;

public final class FormatUtil {
    public static String join(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }
}
