package gr.minovel.gaia.scripting;

/**
 * Methods required for scripting apps centering on a coordinate system
 * with values in lambda/phi, adding a combined setter.
 */
public interface AsLambdaPhi2 extends AsLambdaPhi {
    /**
     * The arguments come phi first, then lambda, in the same order as the script inputs.
     */
    public void setPhiLambda( double phiValue, double lambdaValue );
}
