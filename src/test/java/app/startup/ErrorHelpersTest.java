/*
 * Checks that each static throw helper on StartupTask throws its own exception type, with a
 * message built from its arguments. It also checks that unsupported throws with no message at all.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.FileNotFoundException;
import java.io.InvalidObjectException;

import org.junit.Test;

import errors.ValidationException;
import sdk.SdkException;

public class ErrorHelpersTest {
    @Test
    public void eachHelperThrowsItsTypeWithItsMessage() {
        // The last argument leads, so the message reads prefix + -first + -second.
        assertEquals("prefix-first-second", assertThrows(ValidationException.class,
                () -> StartupTask.throwWithParts("-first", "-second", "prefix")).getMessage());
        // The second argument is the prefix, giving "missing: " + "a.txt".
        assertEquals("missing: a.txt", assertThrows(FileNotFoundException.class,
                () -> StartupTask.throwFileNotFound("a.txt", "missing: ")).getMessage());
        assertEquals("out", assertThrows(IndexOutOfBoundsException.class,
                () -> StartupTask.throwIndexOutOfBounds("out")).getMessage());
        // The number is appended and a period ends the message: "Size was " + 3 + ".".
        assertEquals("Size was 3.", assertThrows(InvalidObjectException.class,
                () -> StartupTask.throwInvalidObject("Size was ", 3)).getMessage());
        // All five arguments join in order: "Index " + 2 + " of " + 5 + " items".
        assertEquals("Index 2 of 5 items", assertThrows(IndexOutOfBoundsException.class,
                () -> StartupTask.throwIndexDetailed("Index ", 2, " of ", 5, " items")).getMessage());
        // The four ints follow the text with no separators, which gives state1234.
        assertEquals("state1234", assertThrows(IllegalStateException.class,
                () -> StartupTask.throwIllegalState("state", 1, 2, 3, 4)).getMessage());
        assertEquals("sdk", assertThrows(SdkException.class, () -> StartupTask.throwSdkException("sdk")).getMessage());
        assertEquals("arg", assertThrows(IllegalArgumentException.class,
                () -> StartupTask.throwIllegalArgument("arg")).getMessage());
        assertNull(assertThrows(UnsupportedOperationException.class, StartupTask::unsupported).getMessage());
    }
}
