/*
 * Checks the components that StartupTask.create builds. Ids 4 to 6 give three distinct scheduled
 * executors, each returned again on a repeat call. Id 7 gives the calling-thread executor. Ids 20,
 * 21 and 0 give transport factories that hold the container they were given.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.firebase.datatransport.TransportRegistrar;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import executors.DefaultExecutor;

public class ComponentJobsTest {
    @Test
    public void executorsAreMadeOnceAndRun() throws Exception {
        Set executors = new HashSet();
        for (int id = 4; id <= 6; id++) {
            ScheduledExecutorService executor = (ScheduledExecutorService) new StartupTask(id).create(null);
            // A new StartupTask with the same id still returns the same executor, so the instance
            // outlives the task object.
            assertSame(executor, new StartupTask(id).create(null));
            // The five-second timeout makes a pool that never runs the task fail the test instead
            // of hanging it.
            assertEquals("ran", executor.schedule(() -> "ran", 1, TimeUnit.MILLISECONDS).get(5, TimeUnit.SECONDS));
            executors.add(executor);
        }
        assertEquals(3, executors.size());
        assertSame(DefaultExecutor.INSTANCE, new StartupTask(7).create(null));
        Thread[] ranOn = new Thread[1];
        DefaultExecutor.INSTANCE.execute(() -> ranOn[0] = Thread.currentThread());
        // DefaultExecutor runs the command before execute returns, on this thread, so the array is
        // already filled.
        assertSame(Thread.currentThread(), ranOn[0]);
    }

    @Test
    public void transportFactoriesAreMadeForTheContainer() {
        ComponentContainer container = new ComponentContainer() { };
        int[] ids = {20, 21, 0};
        // Backends match ids by index: 20 is direct, 21 legacy and 0 default.
        String[] backends = {"direct", "legacy", "default"};
        for (int i = 0; i < ids.length; i++) {
            TransportRegistrar.Factory factory = (TransportRegistrar.Factory) new StartupTask(ids[i]).create(container);
            assertSame(container, factory.container);
            assertEquals(backends[i], factory.backend);
        }
    }
}
