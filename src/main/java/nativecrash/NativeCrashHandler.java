package nativecrash;

import java.util.concurrent.atomic.AtomicBoolean;

public final class NativeCrashHandler {
    public static final NativeCrashHandler instance = new NativeCrashHandler();
    public static final AtomicBoolean active = new AtomicBoolean();

    /**
     * Loads the native crash library, which installs its handlers; it is not part of this project.
     */
    public static void start() {
        System.loadLibrary("nativecrash");
    }
}
