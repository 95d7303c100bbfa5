package gr.minovel.gaia.drill;

import gr.minovel.gaia.scripting.AsLambdaPhi;

/**
 * The Drill interface.
 */
public interface IDrill extends AsLambdaPhi {
}
