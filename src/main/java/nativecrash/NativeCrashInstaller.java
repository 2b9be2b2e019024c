/*
 * A one-way flag that disable raises; only a direct write clears it.
 */
package nativecrash;

public final class NativeCrashInstaller {
    public static boolean disabled;

    public static void disable() {
        disabled = true;
    }
}
