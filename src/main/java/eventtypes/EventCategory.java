package eventtypes;

/**
 * An event type that can be declared.
 */
public interface EventCategory {
}
