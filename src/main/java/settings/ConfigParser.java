package settings;

import java.util.HashSet;

import org.json.JSONArray;

public final class ConfigParser {
    /**
     * Null for a null array; a non-string entry throws.
     */
    public static HashSet toSet(JSONArray array) {
        if (array == null) {
            return null;
        }
        HashSet set = new HashSet();
        for (int i = 0; i < array.length(); i++) {
            set.add(array.getString(i));
        }
        return set;
    }
}
