package crash;

import settings.SettingsLoader;
import settings.SettingsResult;

/**
 * Turns crash reporting on when the app's settings were found.
 */
public final class CrashListener implements SettingsLoader.Listener {
    @Override
    public void onLoaded(SettingsResult result) {
        CrashReportingComponent.enabled = result != null;
    }
}
