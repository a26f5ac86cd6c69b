/*
 * Holds one public array of twelve int constants, listed in ascending order.
 */
package app.attrs;

public final class StyleableAttrs {
  public static final int[] attrs = new int[] { 0x10100c4, 0x10100eb, 0x10100f1,
      0x7f0401c4, 0x7f0401c5, 0x7f0401c6, 0x7f0401c7, 0x7f0401c8, 0x7f040271,
      0x7f0403ae, 0x7f0403e0, 0x7f0403ef };
}
