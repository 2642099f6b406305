package app.main;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

// Lookup tables between display labels, resource keys and resource names
public final class ResourceKeys {

    // Returns a fixed-size empty `List`
    @SuppressWarnings("unchecked")
    public static List<String> emptyList() {
        // Calling add or remove on the returned list throws UnsupportedOperationException.
        return Arrays.asList();
    }

    // Build a localized key for a shared resource name
    public static String buildKey(String name, String baseKey) {
        // Only spaces are replaced. For example, buildKey("numbers", "arabic base") returns
        // "arabic_base_numbers".
        return baseKey.replace(' ', '_') + '_' + name;
    }

    // Mapping from in-app resource key to resource name
    public static final HashMap<String, String> keysByResource = new HashMap<String, String>() {{
        put("arabic.alphabets", "alphabets");
        put("arabic.numbers", "numbers");
    }};

    // Mapping from display label to in-app resource key
    public static final HashMap<String, String> resourcesByLabel = new HashMap<String, String>() {{
        put("Alphabets", "arabic.alphabets");
        put("Numbers", "arabic.numbers");
    }};

    // Mapping from in-app resource key to display label
    public static final HashMap<String, String> labelsByResource = new HashMap<String, String>() {{
        put("arabic.alphabets", "Alphabets");
        put("arabic.numbers", "Numbers");
    }};

}
