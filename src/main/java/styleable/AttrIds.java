/*
 * Holds five constant int arrays of attribute ids. The same id, 16842960, appears first in
 * attrsMain and second in attrsExtra. Each entry's position within its array is fixed by the order
 * written here.
 */
package styleable;

/**
 * Attribute id arrays used for styled attribute lookups.
 */
public final class AttrIds {
    public static final int[] attrsMain = new int[]{
            16842960,
            2130968947,
            2130968999,
            2130969007,
            2130969197,
            2130969466,
            2130969467,
            2130969468,
            2130969469,
            2130969470,
            2130969517
    };
    public static final int[] attrsLabel = new int[]{
            16842755,
            16843245,
            2130968636,
            2130969422
    };
    public static final int[] attrsColor = new int[]{
            16844014,
            2130968578,
            2130969369,
            2130969771
    };
    public static final int[] attrsShape = new int[]{
            2130969585
    };
    public static final int[] attrsExtra = new int[]{
            16842753,
            16842960,
            2130969523
    };
}
