package eventtypes;

/**
 * A declared event type; EventPublisherGate forwards only when its class is declared.
 */
public interface EventCategory {
}
