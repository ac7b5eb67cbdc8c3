/*
 * Two attribute id constants; as compile-time ints, callers inline their values.
 */
package app.ui.styleables;

public final class ConfigIds {
    // Attribute resource ids.
    public static final int firstConfigId  = 0x7f040000;
    public static final int secondConfigId = 0x7f040312;
}
