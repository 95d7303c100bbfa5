package gr.minovel.gaia.scripting;

/**
 * Methods required for scripting apps centering on a coordinate system
 * with values in lambda/phi.
 */
public interface AsLambdaPhi {
    /**
     * Scripts set these on every targeted component but read them from the first one only.
     */
    public void setLambda(double lambdaValue);
    public double getLambda();
    public void setPhi(double phiValue);
    public double getPhi();
}
