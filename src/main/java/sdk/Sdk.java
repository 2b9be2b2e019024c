package sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Sdk {
    public static boolean primaryFlag;
    public static boolean secondaryFlag;
    public static boolean tertiaryFlag;
    public static final Sdk instance = new Sdk();
    /**
     * Set by the caller; names the settings file of the app.
     */
    public static String appId;

    private static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "sdk");
        thread.setDaemon(true);
        return thread;
    });

    public static String getAppId() {
        return appId;
    }

    /**
     * The one shared executor; its thread is a daemon, so a program that used it still ends.
     */
    public static ExecutorService getExecutor() {
        return executor;
    }
}
