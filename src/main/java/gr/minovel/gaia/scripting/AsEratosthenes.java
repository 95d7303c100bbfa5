package gr.minovel.gaia.scripting;

/**
 * Methods required for scripting apps centering on Eratosthenes.
 */
public interface AsEratosthenes {
    /**
     * Each value has a script setter and a script reader in EratosthenesPrimitives.
     */
    public void setF1(double f1Value);
    public double getF1();
    public void setH1(double h1Value);
    public double getH1();
    public void setF2(double f2Value);
    public double getF2();
    public void setH2(double h2Value);
    public double getH2();
}
