/*
 * Implements a feature toggle and a component factory in one class, with both behaviours picked by
 * the integer given at construction. enableFeatures switches on that id to set SDK flags, register
 * a crash listener, or load settings into one of several gate classes and then decide their static
 * enabled flag. Most feature branches first check CrashGuard.crashingObjects and send any
 * Throwable to CrashGuard.handleThrowable, so a component already recorded there is skipped on
 * later calls. create returns an executor or a transport object for the same id. The static
 * helpers always throw, with a message built by concatenating their arguments.
 */
package app.startup;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;

import anr.AnrDetector;
import crash.CrashListener;
import crash.CrashReportingComponent;
import errors.ValidationException;
import executors.DefaultExecutor;
import gates.AllowlistGate;
import gates.CustomEventGate;
import gates.ExceptionGate;
import gates.NativeGate;
import gates.SessionGate;
import nativecrash.NativeCrashHandler;
import nativecrash.NativeCrashInstaller;
import platform.NativeSupport;
import reports.ReportTask;
import safety.CrashGuard;
import sdk.FeatureFlags;
import sdk.Sdk;
import sdk.SdkException;
import settings.ConfigParser;
import settings.EventLogger;
import settings.FeatureToggle;
import settings.ReportType;
import settings.SettingsLoader;
import settings.SettingsResult;
import tasks.SdkTask;

import java.io.FileNotFoundException;
import java.io.InvalidObjectException;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;

/**
 * Feature callback and component factory whose behaviour is selected by its class id.
 */
public final class StartupTask implements ComponentFactory, FeatureToggle {
    /**
     * Fixed at construction and read by both switches; any id not listed falls to the default
     * branch, which means SessionGate loading in enableFeatures and TransportRegistrar.a in
     * create.
     */
    public final int classId;

    public StartupTask(int id) {
        this.classId = id;
    }

    @Override
    public void enableFeatures(boolean enabled) {
        // Every case returns on its own, and each branch does nothing unless enabled is true.
        switch (this.classId) {
            case 14:
                // Needs both the argument and the global FeatureFlags check; it then registers
                // three ReportTask instances, with ids 26, 27 and 28, against crash, error and ANR
                // report types.
                if (enabled && FeatureFlags.isEnabled()) {
                    EventLogger.checkFeature(new ReportTask(26), ReportType.CrashReport);
                    EventLogger.checkFeature(new ReportTask(27), ReportType.ErrorReport);
                    EventLogger.checkFeature(new ReportTask(28), ReportType.AnrReport);
                }
                return;
            case 15:
                // Skipped once CrashReportingComponent is in the crashing set; the listener is
                // added to SettingsLoader before loadAsync is called, so it is already registered
                // when loading starts.
                if (enabled && !CrashGuard.crashingObjects.contains(CrashReportingComponent.class)) {
                    try {
                        CrashListener listener = new CrashListener();
                        SettingsLoader.listeners.add(listener);
                        SettingsLoader.loadAsync();
                    } catch (Throwable e) {
                        CrashGuard.handleThrowable(e, CrashReportingComponent.class);
                    }
                }
                return;
            case 16:
                if (enabled) {
                    Sdk.primaryFlag = true;
                }
                return;
            case 17:
                if (enabled) {
                    Sdk.secondaryFlag = true;
                }
                return;
            case 18:
                if (enabled) {
                    Sdk.tertiaryFlag = true;
                }
                return;
            case 23:
                if (enabled && !CrashGuard.crashingObjects.contains(AnrDetector.class)) {
                    try {
                        // The inner catch swallows any Exception from submitting SdkTask(7), so
                        // only non-Exception throwables such as Errors reach the outer handler and
                        // mark AnrDetector.
                        try {
                            Sdk.getExecutor().execute(new SdkTask(7));
                        } catch (Exception e) {
                        }
                    } catch (Throwable e) {
                        CrashGuard.handleThrowable(e, AnrDetector.class);
                    }
                }
                return;
            case 24:
                if (enabled) {
                    Set crashingObjects = CrashGuard.crashingObjects;
                    // Both the gate class and its shared instance are checked, because failures
                    // are recorded against either key depending on which catch caught them.
                    if (!crashingObjects.contains(AllowlistGate.class)) {
                        try {
                            // Settings are loaded only while the gate is still off, so once
                            // enabled, later calls leave its entries alone.
                            if (!AllowlistGate.enabled) {
                                AllowlistGate gateInstance = AllowlistGate.instance;
                                if (!crashingObjects.contains(gateInstance)) {
                                    try {
                                        SettingsResult settings = SettingsLoader.query(Sdk.getAppId(), false);
                                        if (settings != null) {
                                            JSONArray entries = settings.allowlistEntries;
                                            HashSet set = null;
                                            if (!crashingObjects.contains(gateInstance)) {
                                                try {
                                                    try {
                                                        // A null result or an Exception from parsing both
                                                        // become an empty set, so a malformed allowlist
                                                        // behaves as an empty one rather than an error.
                                                        set = ConfigParser.toSet(entries);
                                                        if (set == null) {
                                                            set = new HashSet<>();
                                                        }
                                                    } catch (Exception e) {
                                                        set = new HashSet<>();
                                                    }
                                                } catch (Throwable e) {
                                                    CrashGuard.handleThrowable(e, gateInstance);
                                                }
                                            }
                                            // Runs only when the settings query returned non-null;
                                            // otherwise the previous AllowlistGate.entries are
                                            // kept and judged at the next step.
                                            AllowlistGate.entries = set;
                                        }
                                    } catch (Throwable e) {
                                        CrashGuard.handleThrowable(e, gateInstance);
                                    }
                                }
                                // The gate turns on only when at least one entry exists; for
                                // example, a parsed list with two items enables it and an empty
                                // list leaves it off.
                                AllowlistGate.enabled = !AllowlistGate.entries.isEmpty();
                            }
                        } catch (Throwable e) {
                            CrashGuard.handleThrowable(e, AllowlistGate.class);
                        }
                    }
                }
                return;
            case 25:
                if (enabled) {
                    if (!CrashGuard.crashingObjects.contains(NativeCrashHandler.class)) {
                        try {
                            // Without native support the installer is disabled and the handler is
                            // never started; with it, the active flag is set before start() runs.
                            if (!NativeSupport.isAvailable()) {
                                NativeCrashInstaller.disable();
                            } else {
                                NativeCrashHandler.active.set(true);
                                NativeCrashHandler.start();
                            }
                        } catch (Throwable e) {
                            CrashGuard.handleThrowable(e, NativeCrashHandler.class);
                        }
                    }
                }
                return;
            case 26:
                if (enabled) {
                    Set crashingObjects = CrashGuard.crashingObjects;
                    if (!crashingObjects.contains(CustomEventGate.class)) {
                        try {
                            // As with the allowlist, config is loaded only while the gate is off;
                            // load receives the raw customEventConfig from settings.
                            if (!CustomEventGate.enabled) {
                                CustomEventGate gateInstance = CustomEventGate.instance;
                                if (!crashingObjects.contains(gateInstance)) {
                                    try {
                                        SettingsResult settings = SettingsLoader.query(Sdk.getAppId(), false);
                                        if (settings != null) {
                                            gateInstance.load(settings.customEventConfig);
                                        }
                                    } catch (Throwable e) {
                                        CrashGuard.handleThrowable(e, gateInstance);
                                    }
                                }
                                // Either entry collection being non-empty is enough; both empty
                                // leaves the gate off.
                                CustomEventGate.enabled = !CustomEventGate.primaryEntries.isEmpty() || !CustomEventGate.secondaryEntries.isEmpty();
                            }
                        } catch (Throwable e) {
                            CrashGuard.handleThrowable(e, CustomEventGate.class);
                        }
                    }
                }
                return;
            case 27:
                if (enabled) {
                    if (!CrashGuard.crashingObjects.contains(ExceptionGate.class)) {
                        try {
                            // The flag is set before start(), so it is already true even if
                            // start() throws and the class is then marked as crashing.
                            ExceptionGate.enabled = true;
                            ExceptionGate.instance.start();
                        } catch (Throwable e) {
                            CrashGuard.handleThrowable(e, ExceptionGate.class);
                        }
                    }
                }
                return;
            case 28:
                if (enabled) {
                    Set crashingObjects = CrashGuard.crashingObjects;
                    if (!crashingObjects.contains(NativeGate.class)) {
                        try {
                            NativeGate gateInstance = NativeGate.instance;
                            if (!crashingObjects.contains(gateInstance)) {
                                try {
                                    SettingsResult settings = SettingsLoader.query(Sdk.getAppId(), false);
                                    if (settings != null) {
                                        // A null settings result leaves any earlier config in
                                        // place rather than clearing it.
                                        NativeGate.config = settings.nativeConfig;
                                    }
                                } catch (Throwable e) {
                                    CrashGuard.handleThrowable(e, gateInstance);
                                }
                            }
                            // This branch only ever sets the flag to true; it never turns the gate
                            // off when config is null.
                            if (NativeGate.config != null) {
                                NativeGate.enabled = true;
                            }
                        } catch (Throwable e) {
                            CrashGuard.handleThrowable(e, NativeGate.class);
                        }
                    }
                }
                return;
            default:
                if (enabled) {
                    Set crashingObjects = CrashGuard.crashingObjects;
                    if (!crashingObjects.contains(SessionGate.class)) {
                        try {
                            SessionGate gateInstance = SessionGate.instance;
                            if (!crashingObjects.contains(gateInstance)) {
                                try {
                                    SettingsResult settings = SettingsLoader.query(Sdk.getAppId(), false);
                                    if (settings != null) {
                                        // Entries are replaced only when parsing gives a non-null
                                        // set, so a null parse keeps the earlier
                                        // SessionGate.entries.
                                        HashSet set = ConfigParser.toSet(settings.sessionEntries);
                                        if (set != null) {
                                            SessionGate.entries = set;
                                        }
                                    }
                                } catch (Throwable e) {
                                    CrashGuard.handleThrowable(e, gateInstance);
                                }
                            }
                            HashSet entries = SessionGate.entries;
                            // Enabled only with a non-null, non-empty set; like the native gate,
                            // the flag is never reset to false here.
                            if (entries != null && !entries.isEmpty()) {
                                SessionGate.enabled = true;
                            }
                        } catch (Throwable e) {
                            CrashGuard.handleThrowable(e, SessionGate.class);
                        }
                    }
                }
                return;
        }
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        // Ids 4, 5 and 6 read ExecutorsRegistrar suppliers a, c and b in that order, 7 returns the
        // shared default executor, and only the transport cases use the container.
        switch (this.classId) {
            case 4:
                return ExecutorsRegistrar.a.get();
            case 5:
                return ExecutorsRegistrar.c.get();
            case 6:
                return ExecutorsRegistrar.b.get();
            case 7:
                return DefaultExecutor.INSTANCE;
            case 20:
                return TransportRegistrar.c(componentContainer);
            case 21:
                return TransportRegistrar.b(componentContainer);
            default:
                return TransportRegistrar.a(componentContainer);
        }
    }

    /**
     * Declared void but never returns normally, so callers can use it as a terminal statement.
     */
    public static void unsupported() {
        throw new UnsupportedOperationException();
    }

    /**
     * The prefix comes last in the parameter list but first in the message; EventPublisherGate
     * passes the event and "." to get "Attempting to publish an undeclared event " followed by the
     * event and a period.
     */
    public static void throwWithParts(Object first, Object second, String prefix) {
        throw new ValidationException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    /**
     * Throws a checked exception, so callers must declare or handle FileNotFoundException; the
     * message is prefix followed by detail.
     */
    public static void throwFileNotFound(Object detail, String prefix) throws FileNotFoundException {
        throw new FileNotFoundException(new StringBuilder(prefix).append(detail).toString());
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Appends the int and a trailing period, for example prefix "bad " with value 3 gives "bad
     * 3.".
     */
    public static void throwInvalidObject(String prefix, int value) throws InvalidObjectException {
        throw new InvalidObjectException(new StringBuilder(prefix).append(value).append('.').toString());
    }

    /**
     * The message joins its parts with no separators, in the order prefix, index, first, second,
     * third, so any spacing must come from the arguments themselves.
     */
    public static void throwIndexDetailed(String prefix, int index, Object first, int second, Object third) {
        throw new IndexOutOfBoundsException(new StringBuilder(prefix).append(index).append(first).append(second).append(third).toString());
    }

    /**
     * Joins the prefix and four objects with no separators, so callers must supply any spacing or
     * punctuation in the parts.
     */
    public static void throwIllegalState(String prefix, Object first, Object second, Object third, Object fourth) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString());
    }

    /**
     * Throws the SDK's own exception type with the message unchanged.
     */
    public static void throwSdkException(String message) {
        throw new SdkException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
