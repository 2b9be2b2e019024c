package anr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AnrDetector {
    public static final List reports = Collections.synchronizedList(new ArrayList());

    /**
     * Reports the name of each live thread that is blocked on a monitor.
     */
    public static void check() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getState() == Thread.State.BLOCKED) {
                reports.add(thread.getName());
            }
        }
    }
}
