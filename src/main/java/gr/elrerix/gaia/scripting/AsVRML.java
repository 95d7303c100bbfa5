package gr.elrerix.gaia.scripting;

/**
 * The same string may hold a local path or a URL. saveVRML receives the script's word unchanged.
 */
public interface AsVRML {

    /**
	 * Get vrml pathname
	 * @return vrml path or URL
	 */
    public abstract String getVRMLPathOrURL() ;

    /**
	 * Set vrml path for component
	 * @param vrmlPathOrURL
	 */
    public abstract void setVRMLPathOrURL(String vrmlPathOrURL) ;

    /**
	 * Save the component to a vrml file
	 * @param vrmlPathOrURL
	 */
    public abstract void saveVRML(String vrmlPathOrURL) ;
}
