/*
 * Holds a fixed table of eighteen consecutive integer attribute resource ids, exposed as one
 * public static array.
 */
package app.attrs3;

public final class AttrIds {
    // Attribute resource ids of a styleable
    public static final int[] ids = {2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106,
            2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115,
            2130969116, 2130969117};
}
