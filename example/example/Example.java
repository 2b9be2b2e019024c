/*
 * Runs the startup jobs once against the demo app's settings file and prints the shared static
 * state they leave behind. The app id and the settings folder are set first, because the jobs look
 * up settings through them. The feature loop can queue work on the single SDK thread, so main
 * waits for that thread before printing.
 */
package example;

import java.io.File;
import java.util.Collections;

import app.startup.EventPublisherGate;
import app.startup.StartupTask;
import crash.CrashReportingComponent;
import events.Event;
import gates.AllowlistGate;
import gates.CustomEventGate;
import gates.SessionGate;
import sdk.Sdk;
import settings.SettingsLoader;

/**
 * Runs a few jobs with the settings in example/demo.json and prints what each gave.
 */
public final class Example {
    public static void main(String[] args) throws Exception {
        Sdk.appId = "demo";
        SettingsLoader.directory = new File("example");
        // Event.class is the only declared type, so this publish reaches the printing publisher;
        // an undeclared class would make the gate throw ValidationException instead.
        new EventPublisherGate(Collections.singleton(Event.class), event -> System.out.println("published " + event))
                .publish(new Event());
        // The tests show id 7 creating DefaultExecutor.INSTANCE, which runs each command on the
        // calling thread.
        System.out.println("component 7: " + new StartupTask(7).create(null));
        for (int id : new int[] {16, 24, 26, 0, 14}) {
            new StartupTask(id).enableFeatures(true);
        }
        // An empty task on the single-thread SDK executor completes only after everything queued
        // before it, so get() waits for settings work the loop started.
        Sdk.getExecutor().submit(() -> { }).get();
        System.out.println("primary flag: " + Sdk.primaryFlag);
        System.out.println("allowlist: " + AllowlistGate.enabled + " " + AllowlistGate.entries);
        System.out.println("custom events: " + CustomEventGate.enabled + " " + CustomEventGate.primaryEntries);
        System.out.println("session: " + SessionGate.enabled + " " + SessionGate.entries);
        System.out.println("crash reporting: " + CrashReportingComponent.enabled);
    }
}
