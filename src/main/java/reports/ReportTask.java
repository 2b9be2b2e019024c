/*
 * Forwards a report feature's on/off value to a StartupTask chosen by this task's id: 26 goes to
 * job 15, 27 to job 27 and 28 to job 23.
 */
package reports;

import app.startup.StartupTask;
import settings.FeatureToggle;

/**
 * Passes a report feature's switch on to the StartupTask that turns it on.
 */
public final class ReportTask implements FeatureToggle {
    public final int classId;

    public ReportTask(int id) {
        this.classId = id;
    }

    @Override
    public void enableFeatures(boolean enabled) {
        // Any other id has no case, so the switch ends and the value is dropped.
        switch (this.classId) {
            case 26:
                new StartupTask(15).enableFeatures(enabled);
                return;
            case 27:
                new StartupTask(27).enableFeatures(enabled);
                return;
            case 28:
                new StartupTask(23).enableFeatures(enabled);
                return;
        }
    }
}
