/*
 * Checks the report jobs of StartupTask. Job 14 reads the features list, and job 15 registers a
 * crash listener that hears the settings once. Job 23 finds blocked threads, job 27 installs the
 * exception gate, and job 25 starts native crash handling only when the library file is found.
 * Work may be queued on the single SDK thread, so such jobs are followed by awaitSdkExecutor
 * before any assertion.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import anr.AnrDetector;
import crash.CrashReportingComponent;
import gates.ExceptionGate;
import nativecrash.NativeCrashHandler;
import nativecrash.NativeCrashInstaller;
import safety.CrashGuard;
import sdk.FeatureFlags;
import sdk.Sdk;
import settings.SettingsLoader;

public class ReportJobsTest {
    @Before
    public void reset() {
        CrashReportingComponent.enabled = false;
        ExceptionGate.enabled = false;
        FeatureFlags.enabled = true;
        NativeCrashInstaller.disabled = false;
        NativeCrashHandler.active.set(false);
        AnrDetector.reports.clear();
        CrashGuard.crashingObjects.clear();
    }

    private static void awaitSdkExecutor() throws Exception {
        // An empty task on the single-thread executor finishes only after all earlier work, so
        // get() acts as a barrier.
        Sdk.getExecutor().submit(() -> { }).get();
    }

    @Test
    public void reportFeaturesFollowTheSettings() throws Exception {
        TestSettings.use("reports", "{\"features\":[\"CrashReport\"]}");
        // With FeatureFlags off, job 14 leaves crash reporting off even though the settings list
        // CrashReport.
        FeatureFlags.enabled = false;
        new StartupTask(14).enableFeatures(true);
        awaitSdkExecutor();
        assertFalse(CrashReportingComponent.enabled);
        FeatureFlags.enabled = true;
        new StartupTask(14).enableFeatures(true);
        awaitSdkExecutor();
        assertTrue(CrashReportingComponent.enabled);
        // The features list names only CrashReport, and the exception gate stays off.
        assertFalse(ExceptionGate.enabled);
    }

    @Test
    public void crashReportingHearsOfTheSettingsOnce() throws Exception {
        // An empty JSON object still gives a non-null result, and that is all CrashListener
        // checks.
        TestSettings.use("crash", "{}");
        new StartupTask(15).enableFeatures(true);
        awaitSdkExecutor();
        assertTrue(CrashReportingComponent.enabled);
        // loadAsync polls the queue until it is empty, so each listener is called once and then
        // dropped.
        assertTrue(SettingsLoader.listeners.isEmpty());
    }

    @Test
    public void anrDetectionReportsBlockedThreads() throws Exception {
        Object lock = new Object();
        Thread blocked = new Thread(() -> {
            synchronized (lock) {
                // entered only once the test lets go of the lock
            }
        }, "blocked-worker");
        // The test holds the lock, so the worker blocks at its synchronized block; the loop spins
        // until the worker's state shows BLOCKED.
        synchronized (lock) {
            blocked.start();
            while (blocked.getState() != Thread.State.BLOCKED) {
                Thread.sleep(1);
            }
            // The await stays inside the lock, so the worker is still blocked whenever the check
            // runs.
            new StartupTask(23).enableFeatures(true);
            awaitSdkExecutor();
        }
        // Leaving the synchronized block frees the worker, so join returns.
        blocked.join();
        assertTrue(AnrDetector.reports.contains("blocked-worker"));
        // The test thread holds the lock rather than waiting for it, so it is not reported.
        assertFalse(AnrDetector.reports.contains(Thread.currentThread().getName()));
    }

    @Test
    public void exceptionGateRecordsAndHandsOnUncaughtThrowables() throws Exception {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List handedOn = new ArrayList();
        // A recording handler is installed first, so the gate's handler has a previous one to hand
        // errors on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.add(error));
        try {
            new StartupTask(27).enableFeatures(true);
            assertTrue(ExceptionGate.enabled);
            RuntimeException error = new RuntimeException("uncaught");
            Thread thread = new Thread(() -> {
                // This throw is uncaught, so it reaches the default handler the gate installed.
                throw error;
            });
            thread.start();
            thread.join();
            assertTrue(ExceptionGate.errors.contains(error));
            // The replaced handler receives the error exactly once.
            assertEquals(Collections.singletonList(error), handedOn);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    @Test
    public void nativeCrashHandlerNeedsTheLibrary() throws Exception {
        String libraryPath = System.getProperty("java.library.path");
        try {
            // With no library file on java.library.path, job 25 disables the installer and leaves
            // the handler inactive.
            new StartupTask(25).enableFeatures(true);
            assertTrue(NativeCrashInstaller.disabled);
            assertFalse(NativeCrashHandler.active.get());
            File folder = Files.createTempDirectory("lib").toFile();
            // An empty file with the platform's library name is enough, because
            // NativeSupport.isAvailable only checks isFile.
            assertTrue(new File(folder, System.mapLibraryName("nativecrash")).createNewFile());
            System.setProperty("java.library.path", folder.getPath());
            new StartupTask(25).enableFeatures(true);
            // The handler is now marked active, but loading the empty file fails, and CrashGuard
            // records NativeCrashHandler.class.
            assertTrue(NativeCrashHandler.active.get());
            assertEquals(Collections.singleton(NativeCrashHandler.class), CrashGuard.crashingObjects);
        } finally {
            // The original path is restored in finally so later tests see it.
            System.setProperty("java.library.path", libraryPath);
        }
    }
}
