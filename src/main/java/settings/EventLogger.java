package settings;

import sdk.Sdk;

public final class EventLogger {
    /**
     * Turns the feature on when the app's settings list the type's name under features, else off.
     */
    public static void checkFeature(FeatureToggle toggle, ReportType type) {
        SettingsResult settings = SettingsLoader.query(Sdk.getAppId(), false);
        toggle.enableFeatures(settings != null && settings.features != null
                && settings.features.toList().contains(type.name()));
    }
}
