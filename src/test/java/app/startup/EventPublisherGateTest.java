/*
 * Checks that the gate passes an event on when its class is in the declared set. Otherwise it
 * throws ValidationException with a message that names the event.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import errors.ValidationException;
import eventtypes.EventCategory;
import events.Event;

public class EventPublisherGateTest {
    @Test
    public void forwardsDeclaredEventsOnly() {
        List published = new ArrayList();
        Event event = new Event();
        new EventPublisherGate(Collections.singleton(Event.class), published::add).publish(event);
        ValidationException e = assertThrows(ValidationException.class,
                () -> new EventPublisherGate(Collections.singleton(EventCategory.class), published::add).publish(event));
        assertEquals("Attempting to publish an undeclared event " + event + ".", e.getMessage());
        // The rejected publish never reaches the publisher, so the list holds only the first
        // event.
        assertEquals(Collections.singletonList(event), published);
    }
}
