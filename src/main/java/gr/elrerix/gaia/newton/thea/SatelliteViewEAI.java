package gr.elrerix.gaia.newton.thea;

/**
 * Drives a loaded VRML world through the External Authoring Interface. It moves the satellite,
 * turns the planet, binds cameras and swaps the planet texture. Angles are in radians unless a
 * method converts them.
 */
public class SatelliteViewEAI {
    private boolean VRMLWasLoaded = false;
    private int currentCamera = 0;
    private double latitude = 0.0;
    private double longitude = 0.0;
    private double prelongitude = 0.0;
    private double altitude = 0.0;
    private double radius = 1.0;
    private double rotation = 0.0;
    private double scale = 1.0;

    private String defaultPath = "";
    private String imagePath = null;

    private vrml.external.Browser  browser = null;
    private vrml.external.field.EventOutObserver otherObserver = null;

    /**
     * Angle changes at or below this are ignored: PI/720 is 0.25 degrees, about 0.00436 rad.
     */
    private static final double ANGLE_THRESHOLD = Math.PI/720;
    /**
     * Indexed by currentCamera, so setActiveCamera accepts only 0 to 5, matching these six names.
     */
    private static final String[] cameraNames = {"Camera_sattelite",
												 "Camera_top",
                                                 "Camera_top_front",
                                                 "Camera_front",
												 "Camera_bottom_front",
												 "Camera_bottom"};

    /**
     * This function sets the url of the vrml file to be loaded to the
     * corresponding vrml viewer. It also waits for the file to load.
     *
     * @param theBrowser The vrml viewer used.
     * @param vrmlPath The path of the vrml file to be loaded
     * @param normalPath The path of the image of normal terrain.
     */
    public SatelliteViewEAI(vrml.external.Browser theBrowser,
                            String vrmlPath,
							String normalPath) {

        // With a null browser or path, browser stays null and isVRMLLoaded returns false.
        if (theBrowser == null || vrmlPath == null)
            return;

		defaultPath = vrmlPath;
		imagePath = normalPath;

        this.browser = theBrowser;
        setUrl(defaultPath);



        int i = 0;
		// Assumed loaded until the wait below runs out.
		VRMLWasLoaded = true;

		/*
		 * this nasty loop is needed because each time the browser loads a new vrml it may not
		 * immediately finish before this loop cycles again so there is a check that
		 * checks if the browser has finished loading the vrml file
		 */
		while(!browser.getWorldURL().endsWith(defaultPath)){
            // Polls every 50 ms. After more than 400 polls (about 20 s) it gives up and reports
            // the load as failed. An interrupt is logged and polling continues.
            try{
                i++;
                Thread.sleep(50);
                if (i > 400) {
					VRMLWasLoaded = false;
                    break;
                }
            }catch (InterruptedException e){
                System.err.println("Exception caught...");
                e.printStackTrace();
            }
        }

    }

    /**
     * Sets the url to be loaded in the vrml viewer.
     *
     * @param path The path of the vrml file to be loaded.
     */
    private void setUrl(String path){
        String url[] = new String[1];
        String param[] = new String[1];

        url[0] = path;
        // One empty parameter goes with the single URL.
        param[0] = "";
        browser.loadURL(url,param);
    }

    /**
     * The function that sets the rotation angle of the earth
     * in the vrml world.
     *
     * @param rotateAngle The rotation angle of the planet.
     */
    private void turnPlanet(double rotateAngle){
        vrml.external.Node planetnode = null;
        float newrotation[] = new float[4];

        try {
            planetnode = browser.getNode("planet");
        } catch (vrml.external.exception.InvalidNodeException e) {
            System.err.println("Exception caught...");
            e.printStackTrace();
        }

        if (planetnode != null) {

            vrml.external.field.EventOutSFRotation outrotation =
                (vrml.external.field.EventOutSFRotation)
                    planetnode.getEventOut("rotation");

            if (outrotation != null) {
                // Keeps the axis from the current rotation (x, y, z) and replaces only the angle,
                // element 3.
                newrotation = outrotation.getValue();
                newrotation[3] = (float)rotateAngle;

				vrml.external.field.EventInSFRotation inrotation =
						(vrml.external.field.EventInSFRotation)planetnode.getEventIn("set_rotation");

				if (inrotation != null)
					inrotation.setValue(newrotation);

            }
        }
    }

    /**
     * This function sets the position of the sattellite in the vrml world
     * using spherical coordinates.
     *
     * @param distance The distance from the center of the planet
     * @param longitude The longitude of the sattellite location
     * @param latitude The latitude of the sattelite location
     */
    private void setSatellitePosition(double distance, double longitude, double latitude) {
       vrml.external.Node node = null;

       float[] matrix = {0.0f, 0.0f, (float) distance};

       try {
           node = browser.getNode("distance");
       } catch (vrml.external.exception.InvalidNodeException e) {
           System.err.println("Exception caught...");
           e.printStackTrace();
       }

       if (node != null) {
           vrml.external.field.EventInSFVec3f eventInSFVec3f =
               (vrml.external.field.EventInSFVec3f) node.getEventIn(
               "translation");
           if (eventInSFVec3f != null) {
               eventInSFVec3f.setValue(matrix);
           }
       }

       float[] matrix1 = {0.0f, 1.0f, 0.0f, (float) longitude};

       try {
           node = browser.getNode("angle_lon");
       } catch (vrml.external.exception.InvalidNodeException e) {
           System.err.println("Exception caught...");
           e.printStackTrace();
       }

       if (node != null) {
           vrml.external.field.EventInSFRotation evalr =
                  (vrml.external.field.EventInSFRotation) node.getEventIn("rotation");
           if (evalr != null) {
               evalr.setValue(matrix1);
           }
       }

       float[] matrix3 = {1.0f, 0.0f, 0.0f, (float) latitude};

       try {
           node = browser.getNode("angle_lat");
       } catch (vrml.external.exception.InvalidNodeException e) {
           System.err.println("Exception caught...");
           e.printStackTrace();
       }

       if (node != null) {
           vrml.external.field.EventInSFRotation evalr =
                   (vrml.external.field.EventInSFRotation) node.getEventIn("rotation");
           if (evalr != null) {
               evalr.setValue(matrix3);
           }
       }
    }

    /**
     * Takes l and f in whole degrees and converts them to radians. The distance is fixed at 1000
     * units.
     */
    public void changeAngle(int l, int f) {
       vrml.external.Node node = null;

       float[] matrix = {0.0f, 0.0f, 1000.0f};

       try {
           node = browser.getNode("distance");
       } catch (vrml.external.exception.InvalidNodeException e) {
           System.err.println("Exception caught...");
           e.printStackTrace();
       }

       if (node != null) {
           vrml.external.field.EventInSFVec3f eventInSFVec3f =
               (vrml.external.field.EventInSFVec3f) node.getEventIn(
               "translation");
           if (eventInSFVec3f != null) {
               eventInSFVec3f.setValue(matrix);
           }
       }

       float[] matrix1 = {0.0f, 1.0f, 0.0f, (float) Math.toRadians(l)};

       try {
           node = browser.getNode("angle_l");
       } catch (vrml.external.exception.InvalidNodeException e) {
           System.err.println("Exception caught...");
           e.printStackTrace();
       }

       if (node != null) {
           vrml.external.field.EventInSFRotation evalr =
                  (vrml.external.field.EventInSFRotation) node.getEventIn("rotation");
           if (evalr != null) {
               evalr.setValue(matrix1);
           }
       }

       float[] matrix3 = {1.0f, 0.0f, 0.0f, (float) Math.toRadians(f)};

       try {
           node = browser.getNode("angle_f");
       } catch (vrml.external.exception.InvalidNodeException e) {
           System.err.println("Exception caught...");
           e.printStackTrace();
       }

       if (node != null) {
           vrml.external.field.EventInSFRotation evalr =
                   (vrml.external.field.EventInSFRotation) node.getEventIn("rotation");
           if (evalr != null) {
               evalr.setValue(matrix3);
           }
       }
    }


    /**
     * Updates the camera to the current camera view
     */
    private void setCamera() {
       vrml.external.Node node = null;

       try {
           node = browser.getNode(cameraNames[currentCamera]);
       } catch (vrml.external.exception.InvalidNodeException e) {
           System.err.println("Exception caught...");
           e.printStackTrace();
       }

       if (node != null) {
           vrml.external.field.EventInSFBool eventInSFBool =
               (vrml.external.field.EventInSFBool) node.getEventIn(
               "set_bind");

           if (eventInSFBool != null) {
               eventInSFBool.setValue(true);
           }
       }
    }


    private boolean longitudeSimilar(){
       return Math.abs(Math.abs(prelongitude - longitude) - Math.PI) < ANGLE_THRESHOLD;
    }

    public void reset(){
       prelongitude = longitude;
       updateScene();
    }

    /**
     * Sets fieldOfView on the current camera, which is in radians under VRML, so a smaller value
     * zooms in.
     */
    public void setZoom(float zoomLevel) {
       vrml.external.Node node = null;

       try {
        node = browser.getNode(cameraNames[currentCamera]);
       } catch (vrml.external.exception.InvalidNodeException e) {
        System.err.println("Exception caught...");
            e.printStackTrace();
       }

       if (node != null) {
           vrml.external.field.EventInSFFloat eventInSFFloat =
               (vrml.external.field.EventInSFFloat) node.getEventIn(
               "fieldOfView");

           if (eventInSFFloat != null) {
               eventInSFFloat.setValue(zoomLevel);
           }
       }
    }


    /**
     * Sets the camera to index, index can be from 0 - 5
     * @param index int
     */
    public void setActiveCamera(int index) {
       // Out-of-range indexes are ignored and the current camera stays bound.
       if(index > 5 || index < 0){
           return;
       }
       currentCamera = index;
       setCamera();
    }

    /**
     * Updates the vrml representation to the current values
     */
    private void updateScene(){
        // Events between beginUpdate and endUpdate reach the world together, so the planet and
        // satellite do not show a half-applied state.
        browser.beginUpdate();
        turnPlanet(rotation);
        if(latitude==0)
           setSatellitePosition(scale*(altitude + radius), longitude, latitude);
        else{
           // When prelongitude differs from longitude, the satellite stays at prelongitude and is
           // turned about x by PI minus latitude. For example, latitude 0.5 gives 2.6416.
           if(prelongitude==longitude)
              setSatellitePosition(scale * (altitude + radius), longitude, latitude);
           else
              setSatellitePosition(scale*(altitude+radius), prelongitude, (Math.PI - latitude));
        }
        browser.endUpdate();
    }

    /**
     * Returns the altitude of the satellite
     * @return double
     */
    public double getAltitude() {
        return altitude;
    }

    /**
     * Sets the altitude of the satellite
     * @param newValue double
     */
    public void setAltitude(double newValue) {
        altitude = newValue;
        updateScene();
    }

    /**
     * Sets the longitude of the satellite
     * @param newValue double
     */
    public void setLongitude(double newValue) {
       if (Math.abs(longitude - newValue) > ANGLE_THRESHOLD){
          longitude = newValue;
          if(!(longitudeSimilar()))
             prelongitude = longitude;
          updateScene();
       }
    }

    /**
     * Returns the longitude of the satellite
     * @return double
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * Sets the latitude of the satellite
     * @param newValue double
     */
    public void setLatitude(double newValue) {
       if (Math.abs(latitude + newValue) > ANGLE_THRESHOLD) {
           latitude = -newValue;
           updateScene();
       }
    }

    /**
     * Returns the latitude of the satellite
     * @return double
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Returns the rotation value
     * @return double
     */
    public double getRotation() {
        return rotation;
    }

    /**
     * Sets the rotation value
     * @param newValue double
     */
    public void setRotation(double newValue) {
       rotation = newValue;
    }

    /**
     * Returns the radius of the planet
     * @return double
     */
    public double getRadius() {
        return radius;
    }

    /**
     * Sets the radius of the planet
     * @param newValue double
     */
    public void setRadius(double newValue) {
       if(newValue>0)
          radius = newValue;
       else
          radius = 100d;

       scale = 100d/radius;
       updateScene();
    }

    /**
     * Sets the longitude, latitude simultaneously
     * @param newLatitude double
     * @param newLongitude double
     */
    public void setLatLon(double newLatitude, double newLongitude) {
       // Each coordinate changes only if it moved more than ANGLE_THRESHOLD, but the scene is
       // redrawn either way.
       if (Math.abs(longitude - newLongitude) > ANGLE_THRESHOLD)
           longitude = newLongitude;
       if (Math.abs(latitude + newLatitude) > ANGLE_THRESHOLD)
           latitude = -newLatitude;

           if(!(longitudeSimilar()))
             prelongitude = longitude;

       updateScene();
    }

    /**
     * Sets longitude, latitude altitude simultaneously
     * @param newLatitude double
     * @param newLongitude double
     * @param newAltitude double
     */
    public void set3DValues(double newLatitude, double newLongitude, double newAltitude) {
       if (Math.abs(longitude - newLongitude) > ANGLE_THRESHOLD)
           longitude = newLongitude;
       if (Math.abs(latitude + newLatitude) > ANGLE_THRESHOLD)
           latitude = -newLatitude;
       // Altitude is always taken, with no threshold.
       altitude = newAltitude;

           if(!(longitudeSimilar()))
             prelongitude = longitude;

       updateScene();
    }

    /**
     * Returns the image path string
     * @return String
     */
    public String getImagePath() {
       return imagePath;
    }

    /**
     * Sets the image path string
     * @param newValue String
     */
    public void setImagePath(String newValue) {
       imagePath = newValue;
       vrml.external.Node m_Aux = null;

       try {
           // The texture node's set_url gets the new image path as its first entry. If the node is
           // missing, only an error message is printed, and imagePath still keeps the new value.
           m_Aux = browser.getNode("earthTexture");
       } catch (vrml.external.exception.InvalidNodeException e) {
           System.err.println("Exception caught...");
           e.printStackTrace();
       }

       if (m_Aux != null) {
           vrml.external.field.EventInMFString AppearanceProtoField =
               (vrml.external.field.EventInMFString) m_Aux.getEventIn("set_url");
           AppearanceProtoField.set1Value(0, imagePath);
       } else {
           System.err.println("Error occurred, node \"earthTexture\" was null.");
       }
    }


    /**
     * Returns true if the vrml was successfully loaded, false otherwise
     * @return boolean
     */
    public boolean isVRMLLoaded() {
       return VRMLWasLoaded;
    }

}
