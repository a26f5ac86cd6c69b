/*
 * Appends a, then b in decimal, then c to the builder.
 */
package text;

public final class StringBuilders {

    public static void appendAll(StringBuilder builder, String a, long b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
    }
}
