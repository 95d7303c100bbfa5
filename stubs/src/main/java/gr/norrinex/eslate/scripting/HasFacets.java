// Stand-in for the component platform: a part that hands scripts the object that does the work of
// a scripting interface (its facet of that type).
package gr.norrinex.eslate.scripting;

public interface HasFacets {
  Object getFacet(Class facetType);
  Class[] getFacetTypes();
}
