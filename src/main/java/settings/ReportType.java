package settings;

/**
 * Each name is looked for in the features of the app's settings.
 */
public enum ReportType {
    CrashReport,
    ErrorReport,
    AnrReport
}
