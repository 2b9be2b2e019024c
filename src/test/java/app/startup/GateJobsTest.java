/*
 * Checks the gate jobs of StartupTask against settings files written by TestSettings. Each job
 * fills its gate from the matching settings key and switches the gate on. A false value changes
 * nothing, and missing settings keep the old values. A bad entry is caught and recorded in
 * CrashGuard, and later runs then skip that gate. Gates and flags are static and shared, so each
 * test relies on reset() running first.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;

import gates.AllowlistGate;
import gates.CustomEventGate;
import gates.NativeGate;
import gates.SessionGate;
import safety.CrashGuard;
import sdk.Sdk;

public class GateJobsTest {
    @Before
    public void reset() {
        Sdk.primaryFlag = Sdk.secondaryFlag = Sdk.tertiaryFlag = false;
        AllowlistGate.enabled = CustomEventGate.enabled = NativeGate.enabled = SessionGate.enabled = false;
        AllowlistGate.entries = new HashSet();
        NativeGate.config = null;
        // SessionGate.entries starts null here, and the tests check for that null.
        SessionGate.entries = null;
        CrashGuard.crashingObjects.clear();
    }

    private static HashSet set(String... values) {
        return new HashSet(Arrays.asList(values));
    }

    @Test
    public void flagsTurnOnAndFalseChangesNothing() throws Exception {
        TestSettings.use("flags", "{\"allowlistEntries\":[\"a\"],\"sessionEntries\":[\"s\"],\"nativeConfig\":{}}");
        // Every id from 0 to 28 is passed false; none of them may switch a gate on or fill
        // SessionGate.
        for (int id = 0; id <= 28; id++) {
            new StartupTask(id).enableFeatures(false);
        }
        assertFalse(Sdk.primaryFlag || Sdk.secondaryFlag || AllowlistGate.enabled || NativeGate.enabled);
        assertNull(SessionGate.entries);
        // Ids 16, 17 and 18 together raise all three Sdk flags.
        for (int id = 16; id <= 18; id++) {
            new StartupTask(id).enableFeatures(true);
        }
        assertTrue(Sdk.primaryFlag && Sdk.secondaryFlag && Sdk.tertiaryFlag);
    }

    @Test
    public void allowlistGateTakesTheEntries() throws Exception {
        TestSettings.use("allowlist", "{\"allowlistEntries\":[\"checkout\",\"login\"]}");
        new StartupTask(24).enableFeatures(true);
        // The JSON array of strings becomes a set of those strings.
        assertEquals(set("checkout", "login"), AllowlistGate.entries);
        assertTrue(AllowlistGate.enabled);
    }

    @Test
    public void customEventGateTurnsOnWithEitherList() throws Exception {
        TestSettings.use("custom", "{\"customEventConfig\":{\"secondary\":[\"refund\"]}}");
        new StartupTask(26).enableFeatures(true);
        // The missing primary array gives an empty set rather than null, as CustomEventGate.load
        // replaces null with a new set.
        assertEquals(set(), CustomEventGate.primaryEntries);
        assertEquals(set("refund"), CustomEventGate.secondaryEntries);
        // With only the secondary array given, the gate still switches on.
        assertTrue(CustomEventGate.enabled);
    }

    @Test
    public void nativeGateTakesTheConfigAndKeepsItsFlag() throws Exception {
        TestSettings.use("native", "{\"nativeConfig\":{\"level\":\"full\"}}");
        new StartupTask(28).enableFeatures(true);
        assertEquals("full", NativeGate.config.getString("level"));
        // A second file with no nativeConfig sets the config to null but leaves enabled true.
        TestSettings.use("native-none", "{}");
        new StartupTask(28).enableFeatures(true);
        assertNull(NativeGate.config);
        assertTrue(NativeGate.enabled);
    }

    @Test
    public void sessionGateTakesTheEntries() throws Exception {
        TestSettings.use("session", "{\"sessionEntries\":[\"main\"]}");
        new StartupTask(0).enableFeatures(true);
        assertEquals(set("main"), SessionGate.entries);
        assertTrue(SessionGate.enabled);
    }

    @Test
    public void noSettingsKeepWhatTheGatesHad() throws Exception {
        TestSettings.use("elsewhere", "{}");
        // A null app id and an id with no file both make the settings query return null.
        for (String appId : new String[] {null, "missing"}) {
            Sdk.appId = appId;
            AllowlistGate.entries = set("a");
            SessionGate.entries = set("s");
            // With no settings, neither entry set changes and nothing is recorded as crashing.
            new StartupTask(24).enableFeatures(true);
            new StartupTask(0).enableFeatures(true);
            assertEquals(set("a"), AllowlistGate.entries);
            assertEquals(set("s"), SessionGate.entries);
        }
        assertTrue(CrashGuard.crashingObjects.isEmpty());
    }

    @Test
    public void badEntriesAreGuardedAndRecordedGatesSkipped() throws Exception {
        // The numbers make ConfigParser.toSet throw, because each entry is read with getString.
        TestSettings.use("bad", "{\"allowlistEntries\":[1],\"sessionEntries\":[1]}");
        new StartupTask(24).enableFeatures(true);
        // After the throw, the allowlist entries stay empty and the gate stays off.
        assertEquals(set(), AllowlistGate.entries);
        assertFalse(AllowlistGate.enabled);
        new StartupTask(0).enableFeatures(true);
        // Only the session failure is recorded, as SessionGate.instance; the allowlist failure
        // leaves CrashGuard untouched.
        assertEquals(Collections.singleton(SessionGate.instance), CrashGuard.crashingObjects);

        TestSettings.use("good", "{\"allowlistEntries\":[\"a\"],\"sessionEntries\":[\"s\"]}");
        // With SessionGate.instance recorded, even valid settings are skipped and entries stay
        // null.
        new StartupTask(0).enableFeatures(true);
        assertNull(SessionGate.entries);
        // Recording the AllowlistGate class also makes its job skip, so enabled stays false
        // despite valid entries.
        CrashGuard.crashingObjects.add(AllowlistGate.class);
        new StartupTask(24).enableFeatures(true);
        assertFalse(AllowlistGate.enabled);
    }
}
