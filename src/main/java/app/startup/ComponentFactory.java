/*
 * A single-method hook that builds one component from a container.
 */
package app.startup;

public interface ComponentFactory {
    Object create(ComponentContainer container);
}
