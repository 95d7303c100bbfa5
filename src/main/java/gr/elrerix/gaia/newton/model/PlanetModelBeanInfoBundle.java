/*
 * Supplies the English display strings for PlanetModel's bean metadata as key/value pairs that
 * ResourceBundle lookups read by key. Keys name listener methods and bean properties, and each
 * property key has a companion key ending in "Tip" that holds a longer description. The Greek
 * bundle carries the same keys, so both locales resolve the same set.
 */
package gr.elrerix.gaia.newton.model;

import java.util.ListResourceBundle;

/**
 * BeanInfo strings resource bundle for PlanetModel class (english).
 */
public class PlanetModelBeanInfoBundle extends ListResourceBundle
{
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static array itself, not a copy; ListResourceBundle reads it into its
        // own lookup map once, on first use.
        return contents;
    }

    /**
     * Each row is a {key, value} pair. A null key or value makes the bundle fail when it first
     * loads, and a key absent here and in the locale bundle raises MissingResourceException on
     * lookup.
     */
    static final Object[][] contents =
    {
        // Listener methods
        {"mouseEntered", "Mouse entered"},
        {"mouseExited", "Mouse exited"},
        {"mouseMoved", "Mouse moved"},
        {"propertyChange", "Property change"},
        {"vetoableChange", "Vetoable change"},
        {"componentHidden", "Component hidden"},
        {"componentShown", "Component shown"},

        // Property identifiable names (DisplayName)
        {"toolbarVisible", "Show toolbar?"},
        {"toolbarVisibleTip", "Show - Hide toolbar."},
        {"stroboVisible", "Show stroboscopic orbit button;"},
        {"stroboVisibleTip", "Show - Hide stroboscopic orbit button."},
        {"statusbarVisible", "Show information bar?"},
        {"statusbarVisibleTip", "Show - Hide information bar."},
        {"graphicsCollisionEnabled", "Collision based on graphics?"},
        {"graphicsCollisionEnabledTip", "Collision based on graphics (ticked) or on mathematic model (not ticked)."},
        {"collisionWithSatellitesEnabled", "Satellite to satellite collision enabled?"},
        {"collisionWithSatellitesEnabledTip", "Enable/disable satellite to satellite collision."},
        {"collisionWithTargetEnabled", "Satellite to target collision enabled?"},
        {"collisionWithTargetEnabledTip", "Enable/disable satellite to target collision."},
        {"orbitColor", "The colour of the strobo orbit?"},
        {"orbitColorTip", "Strobo orbit Color."},
        {"threadPriority", "Set orbit calculation thread priority (1-3):"},
        {"threadPriorityTip", "1:Minimum, 2:Normal, 3:Maximum priority."}
    };
}
