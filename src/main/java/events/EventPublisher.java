/*
 * Receives events one at a time, with no return value.
 */
package events;

public interface EventPublisher {
    void publish(Event event);
}
