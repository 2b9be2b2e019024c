/*
 * Stand-in for the outside SDK's executor registrar, which cannot be had here: it makes real
 * scheduled executors, each on first use.
 */
package com.google.firebase.concurrent;

import java.util.concurrent.Executors;

import app.startup.ExecutorHolder;

public final class ExecutorsRegistrar {
    /** Background work: one thread a core. */
    public static final ExecutorHolder a = new ExecutorHolder(() -> Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors()));
    /** Blocking work. */
    public static final ExecutorHolder b = new ExecutorHolder(() -> Executors.newScheduledThreadPool(4));
    /** Light work: one thread. */
    public static final ExecutorHolder c = new ExecutorHolder(Executors::newSingleThreadScheduledExecutor);
}
