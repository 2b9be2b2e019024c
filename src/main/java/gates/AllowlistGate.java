/*
 * Shared allowlist state: a switch plus the entry set the allowlist job replaces.
 */
package gates;

import java.util.HashSet;

public final class AllowlistGate {
    public static final AllowlistGate instance = new AllowlistGate();
    public static boolean enabled;
    public static HashSet entries = new HashSet();
}
