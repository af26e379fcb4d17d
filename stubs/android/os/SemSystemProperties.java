/*
 * Stand-in for the device platform's android.os.SemSystemProperties, which stock Android lacks.
 * A Java system property of the same key wins, else android.os.SystemProperties answers.
 */
package android.os;

public class SemSystemProperties {

    public static String get(String key) {
        String value = System.getProperty(key);
        return value != null ? value : SystemProperties.get(key);
    }

    public static boolean getBoolean(String key, boolean def) {
        String value = System.getProperty(key);
        return value != null ? Boolean.parseBoolean(value) : SystemProperties.getBoolean(key, def);
    }
}
