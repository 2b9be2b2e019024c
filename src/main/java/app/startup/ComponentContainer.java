package app.startup;

/**
 * Handed in by the caller of create; it has no members of its own.
 */
public interface ComponentContainer {
}
