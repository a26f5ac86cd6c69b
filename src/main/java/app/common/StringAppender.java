/*
 * Appends a value and then a separator to a builder, and returns the builder's full contents.
 */
package app.common;

public final class StringAppender {

    public static String appendTerminated(StringBuilder builder, String value, char separator) {
        builder.append(value);
        builder.append(separator);
        return builder.toString();
    }
}
