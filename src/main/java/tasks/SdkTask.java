/*
 * Runs the work picked by its id: id 7 records blocked threads through AnrDetector, and any other
 * id does nothing.
 */
package tasks;

import anr.AnrDetector;

public final class SdkTask implements Runnable {
    public final int classId;

    public SdkTask(int id) {
        this.classId = id;
    }

    @Override
    public void run() {
        switch (this.classId) {
            case 7:
                AnrDetector.check();
                return;
        }
    }
}
