/*
 * Shared native state; the job keeps enabled even without nativeConfig.
 */
package gates;

import org.json.JSONObject;

public final class NativeGate {
    public static final NativeGate instance = new NativeGate();
    public static boolean enabled;
    public static JSONObject config;
}
