/*
 * Holds three public one-element int arrays of attribute ids, named for layout, style and theme.
 */
package app.attrs2;

/**
 * The attributes of this application.
 */


public final class ResourceAttrs {

    public static final int[] layoutAttrs = {16842755};

    public static final int[] styleAttrs = {2130969411};

    public static final int[] themeAttrs = {2130968941};
}
