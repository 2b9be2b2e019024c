/*
 * Process-wide crash-reporting switch; volatile, since the SDK thread writes it.
 */
package crash;

public final class CrashReportingComponent {
    public static volatile boolean enabled;
}
