package gates;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ExceptionGate {
    public static final ExceptionGate instance = new ExceptionGate();
    public static boolean enabled;
    public static final List errors = Collections.synchronizedList(new ArrayList());

    /**
     * Becomes the default uncaught-exception handler: each uncaught throwable is recorded in errors
     * and handed on to the handler it replaced.
     */
    public void start() {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            errors.add(error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }
}
