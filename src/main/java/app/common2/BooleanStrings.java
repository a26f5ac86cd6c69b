/*
 * Joins a prefix with the boolean, giving "true" or "false" after it.
 */
package app.common2;

public final class BooleanStrings {

    public static String concatBoolean(String prefix, boolean value) {
        return prefix + value;
    }
}
