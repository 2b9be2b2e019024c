/*
 * A global switch, on by default; turning it off blocks report features.
 */
package sdk;

public final class FeatureFlags {
    public static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}
