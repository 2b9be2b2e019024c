package app.startup;

import java.util.Set;

import events.Event;
import events.EventPublisher;

public final class EventPublisherGate implements EventPublisher {
    public final Set declaredEvents;
    public final EventPublisher delegate;

    public EventPublisherGate(Set declaredEvents, EventPublisher delegate) {
        this.declaredEvents = declaredEvents;
        this.delegate = delegate;
    }

    @Override
    public final void publish(Event event) {
        // Forwards only when the declared set holds the event's own class; otherwise the event is
        // never passed to the delegate.
        if (this.declaredEvents.contains(event.getClass())) {
            this.delegate.publish(event);
            return;
        }
        // Throws ValidationException reading "Attempting to publish an undeclared event <event>.".
        StartupTask.throwWithParts(event, ".", "Attempting to publish an undeclared event ");
    }
}
