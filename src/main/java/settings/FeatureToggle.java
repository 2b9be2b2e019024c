/*
 * Switches a feature on or off from one boolean.
 */
package settings;

public interface FeatureToggle {
    void enableFeatures(boolean enabled);
}
