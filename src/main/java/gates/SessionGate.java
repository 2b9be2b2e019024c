/*
 * Shared session state; entries starts null, unlike the other gates' sets.
 */
package gates;

import java.util.HashSet;

public final class SessionGate {
    public static final SessionGate instance = new SessionGate();
    public static boolean enabled;
    public static HashSet entries;
}
