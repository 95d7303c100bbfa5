// Stand-in for the Logo interpreter: what a primitive is run in.
package virtuoso.logo;

public class InterpEnviron {
}
