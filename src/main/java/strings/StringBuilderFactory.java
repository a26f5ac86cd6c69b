/*
 * A static helper that creates a StringBuilder seeded with text, ready for chained appends.
 */
package strings;

/**
 * What the compiler made of string concatenation in the recovered code: a builder that starts
 * with the given text.
 */
public final class StringBuilderFactory {
    private StringBuilderFactory() {
    }

    /**
     * A null start throws NullPointerException.
     */
    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
