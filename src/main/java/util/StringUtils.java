/*
 * Small string helpers: one joins a key and a value with a colon, and the other puts one pair into
 * a new mutable HashMap.
 */
package util;

import java.util.HashMap;
import java.util.Map;

public final class StringUtils {

    // For example, keyValue("rtl", "y") gives "rtl:y".
    public static String keyValue(String key, String value) {
        return key + ":" + value;
    }

    public static Map<String, String> mapOf(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
