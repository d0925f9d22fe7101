/*
 * Maps names to the integer IDs of the app's XML resources, kept in non-final static fields that
 * are read at run time.
 */
package app.billing;

public abstract class XmlResIds {
    public static int backup_rules = 2132148224;
    public static int data_extraction_rules = 2132148226;
    public static int file_paths = 2132148227;
    public static int preferences = 2132148229;
}
