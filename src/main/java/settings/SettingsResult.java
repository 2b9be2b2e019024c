package settings;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The settings of one app; a key missing from the file leaves its field null.
 */
public final class SettingsResult {
    public final JSONArray allowlistEntries;
    public final JSONArray sessionEntries;
    public final JSONArray features;
    public final JSONObject customEventConfig;
    public final JSONObject nativeConfig;

    public SettingsResult(JSONObject json) {
        this.allowlistEntries = json.optJSONArray("allowlistEntries");
        this.sessionEntries = json.optJSONArray("sessionEntries");
        this.features = json.optJSONArray("features");
        this.customEventConfig = json.optJSONObject("customEventConfig");
        this.nativeConfig = json.optJSONObject("nativeConfig");
    }
}
