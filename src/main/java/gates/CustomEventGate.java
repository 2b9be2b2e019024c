package gates;

import java.util.HashSet;

import org.json.JSONObject;

import settings.ConfigParser;

public final class CustomEventGate {
    public static final CustomEventGate instance = new CustomEventGate();
    public static boolean enabled;
    public static HashSet primaryEntries = new HashSet();
    public static HashSet secondaryEntries = new HashSet();

    /**
     * Replaces both entry sets from the config's "primary" and "secondary" arrays; a null config or
     * a missing array gives an empty set.
     */
    public void load(JSONObject config) {
        HashSet primary = config == null ? null : ConfigParser.toSet(config.optJSONArray("primary"));
        HashSet secondary = config == null ? null : ConfigParser.toSet(config.optJSONArray("secondary"));
        primaryEntries = primary == null ? new HashSet() : primary;
        secondaryEntries = secondary == null ? new HashSet() : secondary;
    }
}
