package safety;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Records the classes and instances that threw, so that their callers skip them next time.
 */
public final class CrashGuard {
    public static final Set crashingObjects = ConcurrentHashMap.newKeySet();

    public static void handleThrowable(Throwable throwable, Object object) {
        crashingObjects.add(object);
    }
}
