/*
 * Keeps a Planet3D globe, a celestial WorldMap panel and a planets table in step with a table of
 * latitude and longitude records held in a microworld's database. The constructor finds the
 * database, the WorldMap whose map has the celestial name, the Planet3D and the cockpit's combo
 * box, then resolves both tables and the coordinate field indices, setting the error flag if any
 * piece is missing. updateFL picks the first table's record nearest the globe's view. When that
 * record moved past the angle threshold, it draws the record's image for the combo box selection,
 * places or hides the explorers and marks the active planet, then snaps the globe onto the record.
 * Images loaded from files are cached by name and trimmed by a third when memory runs low. The
 * static ArScHe holds the live instance and is cleared when a database handle is disposed.
 */
package gr.elrerix.gaia.util;

import com.objectspace.jgl.Array;

import gr.norrinex.eslate.base.ComponentNameChangedEvent;
import gr.norrinex.eslate.base.ESlateListener;
import gr.norrinex.eslate.base.ESlateMicroworld;
import gr.norrinex.eslate.base.HandleDisposalEvent;
import gr.norrinex.eslate.database.Database;
import gr.norrinex.eslate.database.engine.CDatabase;
import gr.norrinex.eslate.database.engine.CImageIcon;
import gr.norrinex.eslate.database.engine.CTable;
import gr.elrerix.gaia.planet3d.Planet3D;
import gr.minovel.gaia.cockpit.Cockpit;
import gr.minovel.gaia.cockpit.widgets.CockpitComboBox;
import gr.minovel.gaia.cockpit.widgets.ComponentCollection;
import gr.minovel.gaia.scripting.AsLambdaPhi2;
import gr.minovel.gaia.scripting.HasSelectableItems;
import gr.minovel.gaia.worldmap.IWorldMapPanel;
import gr.minovel.gaia.worldmap.WorldMap;
import gr.minovel.gaia.worldmap.explorer.Explorer;
import gr.minovel.gaia.worldmap.explorer.IExplorer;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;

public class AristarhosScriptingHelp
{
  /**
   * A null microworld returns at once, leaving error false and every reference null.
   */
  public AristarhosScriptingHelp(ESlateMicroworld microworld) {
    // Initialize data
    if (microworld == null) {
      System.err.println("Error during AristarhosScriptingHelp initialisation, ESlateMicroworld is null.");
      return;
    }
    mwd = microworld;
    Object[] comps = mwd.getComponents();

    CDatabase cdb = null;
    WorldMap wm   = null;
    // Find the database, the celestial map, the Planet3D and the cockpit's combo box.
    for (int i = 0; i < comps.length; i++) {
      // Every Database gets a disposal listener, but cdb keeps only the last one seen.
      if (comps[i] instanceof Database) {
        Database db = (Database)comps[i];
        db.getESlateHandle().addESlateListener(new ImplementedESlateListener());
        cdb = (db).getCDatabase();
      } else if (comps[i] instanceof WorldMap && wm == null) {
        // Any throwable while reading the map name is swallowed so one unreadable WorldMap does
        // not stop the scan; only the first WorldMap whose map name matches, ignoring case, is
        // kept.
        try {
          if (CELESTIAL_MAP_NAME.equalsIgnoreCase(((WorldMap)(comps[i])).getMap().getName()))
            wm = (WorldMap)(comps[i]);
        } catch (Throwable thr) {} // Ignore
      } else if (comps[i] instanceof Planet3D){
        // With several Planet3D components the last one in the array wins.
        p3d = (Planet3D)comps[i];
      } else if(comps[i] instanceof Cockpit){
        ComponentCollection ckComps = ((Cockpit)(comps[i])).getChildren();
        Component comp = null;
        // Every CockpitComboBox found gets a listener that redraws the image on selection, while
        // cb ends up as the last one.
        for (int j = 0; j < ckComps.getComponentsCount(); j++) {
          comp = ckComps.getComponent(j);
          if (comp instanceof CockpitComboBox) {
            cb = (CockpitComboBox)(comp);
            // Add action listener for ComboBox here.
            ((JComboBox)(cb)).addActionListener(new ImplementedActionListener());
          }
        }
      }
    }

    // Initialize the needed variables.
    if (cdb == null) {
      System.err.println("Error during AristarhosScriptingHelp initialisation, CDatabase is null.");
      error = true;
    } else {
      // The tables are looked up by fixed names and may come back null; that is checked below.
      t1 = cdb.getCTable(TABLE_1_NAME);
      t2 = cdb.getCTable(TABLE_2_NAME);
      try {
        // If the named field lookup throws, fixed column indices are used instead.
        longitudePointer = t2.getFieldIndex(LONGITUDE_NAME);
      } catch (Throwable thr) {
        longitudePointer = 12;
      }
      try {
        latitudePointer = t2.getFieldIndex(LATITUDE_NAME);
      } catch (Throwable thr) {
        latitudePointer = 13;
      }
    }

    // When cdb was null this and the next check also report, since neither table was assigned.
    if (t1 == null) {
      System.err.println("Error during AristarhosScriptingHelp initialisation, CTable 1 is null.");
      error = true;
    }
    if (t2 == null) {
      System.err.println("Error during AristarhosScriptingHelp initialisation, CTable 2 is null.");
      error = true;
    }
    if (wm == null) {
      System.err.println("Error during AristarhosScriptingHelp initialisation, WorldMap is null.");
      error = true;
    } else
      wmp = wm.getMap();
    // This also reports after a missing WorldMap, because wmp then stays null.
    if (wmp == null) {
      System.err.println("Error during AristarhosScriptingHelp initialisation, WorldMapPanel is null.");
      error = true;
    }
    if (cb == null) {
      System.err.println("Error during AristarhosScriptingHelp initialisation, CockpitComboBox is null.");
      error = true;
    }
    if (p3d == null) {
      System.err.println("Error during AristarhosScriptingHelp initialisation, Planet3D is null.");
      error = true;
    }
    // Only an error-free instance can become the static ArScHe, and only if none is registered
    // yet; check clears it so a replacement can take over.
    if ((!error) && (ArScHe == null)) ArScHe = this;
    // With a piece missing, nothing is listened to or changed.
    if (error) return;

    // Walk up to the top-level container of the Planet3D.
    Object p3d1 = p3d;
    // The loop ends when getParent returns null, leaving father as the top-level ancestor that
    // receives the cursor listener.
    while (p3d1 != null) {
      father = (Component)p3d1;
      p3d1 = father.getParent();
    }
    mml = new ImplementedMouseMotionListener(this);
    father.addMouseMotionListener(mml);

    // Add EventListeners
    esl = new ExplorerListener(this);

    // Adding listeners for the first time to the explorers.
    updateListeners();
  }


  /**
   * A different microworld builds a new helper; ArScHe is cleared first so that helper can
   * register itself if it initialises without error.
   */
  public AristarhosScriptingHelp check(ESlateMicroworld microworld) {
    if (microworld != mwd) {
      ArScHe = null;
      return new AristarhosScriptingHelp(microworld);
    } else
      return this;
  }

  /**
   * Removing before adding keeps esl from being registered twice on an explorer when this runs
   * again.
   */
  private void updateListeners() {
    IExplorer[] es = wmp.getExplorersArray();
    for (int i = 0; i < es.length; i++) {
      ((Explorer)(es[i])).removeMouseListener(esl);
      ((Explorer)(es[i])).removeMouseMotionListener(esl);
      ((Explorer)(es[i])).addMouseListener(esl);
      ((Explorer)(es[i])).addMouseMotionListener(esl);
    }
  }


  public boolean isErrorOccurred() {
    return error;
  }


  /**
   * Reads the globe's view in degrees, converts it to radians into lat and lon, which getMinimum
   * measures against, then picks the nearest record.
   */
  public void updateFL() {
    // Return if error occurred.
    if (error) return;

    lat = Math.toRadians(p3d.getLatitude());
    lon = Math.toRadians(p3d.getLongitude());

    // Get the record closest to the current view.
    record = getRecord();
    if (record == null) return;

    double[] angles = getAngles(record);

    // oldLat and oldLon start at 0, so a first nearest record at 0.05° latitude and 0.05°
    // longitude is not drawn, while one at 0.2° is.
    if ((Math.abs(oldLon - angles[1]) > ANGLE_THRESHOLD) ||
        (Math.abs(oldLat - angles[0]) > ANGLE_THRESHOLD)) {
      // update the image
      oldLon = angles[1];
      oldLat = angles[0];
      // The image
      Image img = getImage(record, getImageCount());
      // The explorer's position.
      setExplorers(record);
      if (img != null)
        wmp.setImage(img);
      else
        System.err.println("Error. Could not load Image.");
      // Set active planet.
      String name = getAPlanetName(record);
      if (name != null)
        setActivePlanet(name);
    }
    // Compared against the view read at the top, so a view within 0.1° is left alone; a view at
    // latitude 10.3° with a record at 10° gives setLatitude(10).
    if (Math.abs(lat - angles[0]) > ANGLE_THRESHOLD)
      p3d.setLatitude(Math.toDegrees(angles[0]));
    if (Math.abs(lon - angles[1]) > ANGLE_THRESHOLD)
      p3d.setLongitude(Math.toDegrees(angles[1]));
  }

  /**
   * Unlike updateFL, this redraws unconditionally from the stored record for the current combo
   * selection and neither moves the globe nor sets the active planet; after dispose, record is
   * null, so it falls through to updateFL, which returns on error.
   */
  public void updateImage() {
    if (record == null) {
      // Error, but fix here anyway
      updateFL();
    } else {
      // Get the Image and set it in the WorldMap.
      Image img = getImage(record, getImageCount());
      setExplorers(record);
      if (img != null)
        wmp.setImage(img);
      else
        System.err.println("Could not get Image.");
    }
  }


  /**
   * An empty table gives null, which makes updateFL return without changes. With several records
   * each is compared against the best so far.
   */
  private Array getRecord() {
    Array r1 = null;
    int count = t1.getRecordCount();
    if (count <= 0) return null;
    if (count == 1)
      try { r1 = t1.getRecord(0); } catch (Throwable thr) { System.err.println("Error caught..."); thr.printStackTrace(); }
    else {
      Array r2 = null;
      for (int i = 0; i < t1.getRecordCount(); i++) {
        // If a record fails to load, r2 keeps its previous value and is compared again, which
        // cannot change the result.
        try {r2 = t1.getRecord(i);} catch (Throwable thr) { System.err.println("Error caught..."); thr.printStackTrace(); }
        r1 = getMinimumDistanceRecord(r1, r2);
      }
    }
    return r1;
  }

  /**
   * Record layout: columns 0 and 1 hold the angles, then one image column per combo item from
   * IMAGE_START_POINTER, then a visibility and name pair per explorer; with 3 items, explorer 0
   * reads columns 5 and 6, explorer 1 reads 7 and 8.
   */
  private void setExplorers(Array r) {
      Array record = null;
    IExplorer[] es = wmp.getExplorersArray();
    int eCount = wmp.getExplorersCount();
    int init = ((JComboBox)(cb)).getItemCount() + IMAGE_START_POINTER;
    String ename = "";
    for (int i = 0; i < eCount; i++) {
      // Always!
      ((Explorer)(es[i])).removeMouseListener(esl);
      ((Explorer)(es[i])).addMouseListener(esl);
      ((Explorer)(es[i])).setDraggable(false);
      ((Explorer)(es[i])).setDrawingTrajectory(false);
      // Get the name of the i-th Explorer
      ename = getString(r, init + i * PLANET_NAME_INCREASE + NAME_POINTER);
      // Visibility.
      if (getBoolean(r, init + i * PLANET_NAME_INCREASE + VISIBILITY_POINTER)) {
        // Set the explorer's latitude and longitude.
          record = getPlanetRecordNamed(ename);
          // A visible explorer whose name has no planet row keeps its previous position and
          // visibility.
          if (record != null) {
            ((AsLambdaPhi2)(es[i])).setPhiLambda(getDouble(record, latitudePointer), getDouble(record, longitudePointer));
            ((Explorer)(es[i])).setVisible(true);
          }
      } else {
        es[i].setVisible(false);
      }
    }
  }

  /**
   * Column 0 gives angles[0], the latitude, and column 1 gives angles[1], the longitude, both
   * stored in degrees and returned in radians.
   */
  private double[] getAngles(Array r) {
    double[] angles = new double[2];
    angles[0] = Math.toRadians(getDouble(r, 0));
    angles[1] = Math.toRadians(getDouble(r, 1));
    return angles;
  }

  /**
   * Squared distance; skipping the square root keeps the order of distances, which is all
   * getMinimum needs.
   */
  private double getDistance(double[] p1, double[] p2) {
    double dx = p1[0] - p2[0];
    double dy = p1[1] - p2[1];
    double dz = p1[2] - p2[2];
    return dx * dx + dy * dy + dz * dz;
  }

  /**
   * Unit vector for latitude phi and longitude lamda in radians, so points either side of the
   * 0°/360° longitude seam come out close; phi 0 and lamda 0 give (0, 0, 1).
   */
  private double[] getPoint3D(double phi, double lamda) {
    double[] point3d = new double[3];
    point3d[0] = Math.sin(phi);
    point3d[1] = Math.cos(phi) * Math.sin(lamda);
    point3d[2] = Math.cos(phi) * Math.cos(lamda);
    return point3d;
  }

  /**
   * True only when angles1 is strictly nearer the current view; on a tie it is false, so
   * getMinimumDistanceRecord keeps the later record.
   */
  private boolean getMinimum(double[] angles1, double[] angles2) {
    double[] p1 = getPoint3D(angles1[0], angles1[1]);
    double[] p2 = getPoint3D(angles2[0], angles2[1]);
    double[] p3 = getPoint3D(lat, lon);
    return getDistance(p1, p3) < getDistance(p2, p3);
  }

  private Array getMinimumDistanceRecord(Array r1, Array r2) {
    if (r1 == null)
      return r2;
    else if (r2 == null)
      return r1;
    else if (getMinimum(getAngles(r1), getAngles(r2)))
      return r1;
    else
      return r2;
  }

  /**
   * With no selection the index is -1, so getImage reads column 1, finds no image there and
   * returns null.
   */
  private int getImageCount() {
    return ((JComboBox)(cb)).getSelectedIndex();
  }

  private Image getImage(Array r, int count) {
    return getImageOrNull(r,IMAGE_START_POINTER + count);
  }

  /**
   * Every row whose column 0 matches, ignoring case, is made active in turn, so with duplicate
   * names the last match stays active.
   */
  private void setActivePlanet(String name) {
    Array r = null;
    for (int i = 0; i < t2.getRecordCount(); i++) {
      try {r = t2.getRecord(i);} catch (Throwable thr) { System.err.println("Error caught..."); thr.printStackTrace(); }
      if (getString(r, 0).equalsIgnoreCase(name)) {
        t2.setActiveRecord(i);
      }
    }
  }

  /**
   * Returns the first row whose column 0 matches the name ignoring case, or null when none does.
   */
  private Array getPlanetRecordNamed(String name) {
      Array r = null;
      for (int i = 0; i < t2.getRecordCount(); i++) {
        try {r = t2.getRecord(i);} catch (Throwable thr) { System.err.println("Error caught..."); thr.printStackTrace(); }
        if (getString(r, 0).equalsIgnoreCase(name)) {
          return r;
        }
      }
      return null;
  }

  /**
   * Returns the name of the first explorer pair marked visible, scanning pairs to the end of the
   * record, or null if none is visible.
   */
  private String getAPlanetName(Array r) {
      int init = ((JComboBox)(cb)).getItemCount() + IMAGE_START_POINTER;
      for (int i = init; i < r.size(); i += PLANET_NAME_INCREASE)
        if (getBoolean(r, i + VISIBILITY_POINTER))
          return getString(r, i + NAME_POINTER);
      return null;
  }


  /**
   * Out-of-range, null or wrongly typed cells are logged with a 1-based item number and give
   * false.
   */
  private static boolean getBoolean(Array r, int index) {
    if (isPossible(r, index)) {
      Object obj = r.at(index);
      if (obj != null) {
        if (obj instanceof Boolean)
          return ((Boolean)obj).booleanValue();
        else
          System.err.println("Item " + (index + 1) + " is not a Boolean, but a " + obj.getClass());
      } else
        System.err.println("Possible error. Item " + (index + 1) + " is null, it should have been a Boolean");
    }
    return false;
  }

  /**
   * Same checks as getBoolean, giving 0.0 on failure, which the explorers and getAngles then use
   * as a real angle.
   */
  private static double getDouble(Array r, int index) {
    if (isPossible(r, index)) {
      Object obj = r.at(index);
      if (obj != null) {
        if (obj instanceof Double)
          return ((Double)obj).doubleValue();
        else
          System.err.println("Item " + (index + 1) + " is not a Double, but a " + obj.getClass());
      } else
        System.err.println("Possible error. Item " + (index + 1) + " is null, it should have been a Double");
    }
    return 0.0;
  }

  /**
   * Same checks, giving an empty string on failure, so callers can call string methods on the
   * result without a null check.
   */
  private static String getString(Array r, int index) {
    if (isPossible(r, index)) {
      Object obj = r.at(index);
      if (obj != null) {
        if (obj instanceof String)
          return (String)obj;
        else
          System.err.println("Item " + (index + 1) + " is not a String, but a " + obj.getClass());
      } else
        System.err.println("Possible error. Item " + (index + 1) + " is null, it should have been a String");
    }
    return "";
  }

  /**
   * Drops the oldest third of the cache, rounded to nearest, from the front of the vector, where
   * the oldest entries sit since new ones are appended; 7 entries drop (int)(2.33 + 0.5) = 2, and
   * a single entry gives 0, so it is kept.
   */
  private void handle_OutOfMemory() {
    int sz = fileIconVector.size();
    int tmp = (int)(sz / 3.0 + 0.5);
    if (tmp < sz) {
      for (int i = 0; i < tmp; i++) {
        StringImageHolder sih = (StringImageHolder)(fileIconVector.elementAt(0));
        sih.dispose();
        fileIconVector.removeElementAt(0);
      }
    }
    System.gc();
  }

  /**
   * Shows a wait cursor, then returns a cached image whose file name matches ignoring case,
   * otherwise loads the file and caches it.
   */
  private Image getLoadedOrLoadImage(String filename) {
    currentCursor = new Cursor(Cursor.WAIT_CURSOR);
    father.setCursor(currentCursor);

    ImageIcon icon = null;
    StringImageHolder holder = null;
    for (int i = 0; i < fileIconVector.size(); i++) {
      holder = (StringImageHolder)(fileIconVector.elementAt(i));
      if (filename.equalsIgnoreCase(holder.getString())) {
          father.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
          return holder.getImage();
      }
    }

    // the image wasn't found. Let's load it once more.
    // First we need to check to see if we have memory.
    holder = null;
    Runtime r = Runtime.getRuntime();
    long fm = r.freeMemory();
    long tm = r.totalMemory();
    // Trims the cache ahead of a load when fewer than 1.1E7 bytes are free while the heap total
    // exceeds 6.3E7 bytes.
    if ((fm < 1.1E7) && (tm > 6.3E7)) {
      handle_OutOfMemory();
    }
    // An OutOfMemoryError trims the cache and retries once; a second error is not caught.
    try { icon = GeneralUtilities.loadIcon(filename); } catch (OutOfMemoryError err) {
      // handle this error.
      handle_OutOfMemory();
      icon = GeneralUtilities.loadIcon(filename);
    }
    // if null, try the other one
    if (icon == null) {
      // When the plain load gives null, Res is tried, then the name prefixed with the Planet3D
      // handle's image path.
      try {icon = Res.loadImageIcon(filename);} catch (OutOfMemoryError err) {
      // handle this error.
      handle_OutOfMemory();
      icon = GeneralUtilities.loadIcon(filename);
    }
      if (icon == null) {
        try {icon = GeneralUtilities.loadIcon(GeneralUtilities.getImagePath(p3d.getESlateHandle()) + filename);} catch (OutOfMemoryError err) {
      // handle this error.
      handle_OutOfMemory();
      icon = GeneralUtilities.loadIcon(filename);
    }
      }
    }
    // Only icons with positive width and height count as loaded and are cached; anything else
    // resets the cursor and returns null.
    if ((icon != null) && (icon.getIconWidth() > 0) && (icon.getIconHeight() > 0)) {
      // The cache stores a buffered copy made by StringImageHolder, while this call returns the
      // icon's own image.
      fileIconVector.add(new StringImageHolder(filename, icon));
      father.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      return icon.getImage();
    } else {
      currentCursor = new Cursor(Cursor.DEFAULT_CURSOR);
      father.setCursor(currentCursor);
      return null;
    }
  }

  /**
   * An image cell may hold an embedded CImageIcon or a file name string that goes through the
   * cache.
   */
  private Image getImageOrNull(Array r, int index) {
    if (isPossible(r, index)) {
      Object obj = r.at(index);
      if (obj != null) {
        if (obj instanceof CImageIcon)
          return ((CImageIcon)obj).getImage();
        else if (obj instanceof String)
          return getLoadedOrLoadImage((String)obj);
        else
          System.err.println("Item " + (index + 1) + " is not a CImageIcon, but a " + obj.getClass());
      } else
        System.err.println("Possible error. Item " + (index + 1) + " is null, it should have been a CImageIcon");
    }
    return null;
  }

  /**
   * Setting error makes updateFL a no-op from now on; the cache is emptied and references dropped,
   * and the null checks let a second call, from the other disposal callback, run without failing.
   */
  private void dispose() {
      error = true;
      ArScHe = null;
      if (fileIconVector != null)
        fileIconVector.removeAllElements();
      fileIconVector = null;
      record = null;
      t1 = null;
      t2 = null;
      wmp = null;
      cb = null;
      p3d = null;
      mwd = null;
      esl = null;
      if (father != null) {
        father.removeMouseMotionListener(mml);
        mml = null;
      }
      father = null;
      currentCursor = null;
      System.gc();
  }



  // Helping private methods

  private static boolean isPossible(Array r, int index) {
    // Bounds check shared by the cell readers; a failure logs the 1-based item number with the
    // record size.
    if ((index >= 0) && (index < r.size()))
      return true;
    else {
      System.err.println("Possible error. Item " + (index + 1) + " requested while the record has " + r.size() + " cells.");
      return false;
    }
  }

  private static String getFirstWord(String str) {
    int wordEnd = 0;
    for (int i = 0; i < WORD_SPACES.length; i++) {
      wordEnd = Math.max(wordEnd, str.indexOf(WORD_SPACES[i]));
    }
    return str.substring(0, wordEnd);
  }



  /**
   * A change of combo selection redraws the map with that item's image column.
   */
  private class ImplementedActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      updateImage();
    }
  }

  /**
   * Both disposal callbacks of a database handle tear the helper down, so dispose can run twice.
   */
  private class ImplementedESlateListener implements ESlateListener {
    public void handleDisposed(HandleDisposalEvent event) {
      dispose();
    }
    public void disposingHandle(HandleDisposalEvent event) {
      dispose();
    }
    public void componentNameChanged(ComponentNameChangedEvent event) {
      // Ignore.
    }
  }

  /**
   * Cache entry pairing a file name with a buffered copy of the icon's image; after dispose,
   * getImage returns null.
   */
  private class StringImageHolder {
    public StringImageHolder(String aStr, ImageIcon anIcon) {
      str = aStr;
      img = (Image)(ImageUtilities.getBufferedImageFromImage(anIcon.getImage()));
    }

    public String getString() { return str; }

    public Image  getImage()  { return img; }

    public void dispose() {
      img.flush();
      img = null;
    }

    private Image img = null;
    private String str = null;
  }

  /**
   * Static nested class that reaches the helper only through outer; presses are handled only when
   * their source is the panel object wmp.
   */
  private static class ExplorerListener extends MouseAdapter implements MouseMotionListener {

    private ExplorerListener(AristarhosScriptingHelp o) { outer = o; }

    // MouseListener methods
    public void mouseClicked(MouseEvent e) { }
    public void mousePressed(MouseEvent event) {
      Object obj = event.getSource();
      if (obj == outer.wmp) {
        String name = ((HasSelectableItems)(outer.wmp)).getSelectedItem();
        String fullPlanetName = null;
        // Steps through the name cells of the stored record; the first name starting with the
        // panel's selected item, such as "Mar" for "Mars", becomes active through the static
        // instance rather than outer.
        for (int i = ((JComboBox)(outer.cb)).getItemCount() + IMAGE_START_POINTER + NAME_POINTER; i < outer.record.size(); i += PLANET_NAME_INCREASE) {
          fullPlanetName = getString(outer.record, i);
          if (fullPlanetName.startsWith(name)) {
            AristarhosScriptingHelp.ArScHe.setActivePlanet(fullPlanetName);
            return;
          }
        }
      }
    }
    public void mouseReleased(MouseEvent e) { }
    public void mouseEntered(MouseEvent e) { }
    public void mouseExited(MouseEvent e) { }

    // MouseMotionListener methods
    public void mouseDragged(MouseEvent e) { }
    public void mouseMoved(MouseEvent e) { }

    // Variables
    private final AristarhosScriptingHelp outer;
  }

  private static class ImplementedMouseMotionListener extends MouseMotionAdapter {
    private ImplementedMouseMotionListener(AristarhosScriptingHelp o) { outer = o; }
    /**
     * Reapplies whatever currentCursor holds on each mouse move over the top-level container.
     */
    public void mouseMoved(MouseEvent e) { outer.father.setCursor(outer.currentCursor); }

    private final AristarhosScriptingHelp outer;
  }


  // My private variables
  private boolean error = false;
  /**
   * Field indices into the planets table for the relative latitude and longitude used to place
   * explorers.
   */
  private int latitudePointer = 0;
  private int longitudePointer = 0;
  /**
   * Current globe view in radians, set by updateFL and read by getMinimum.
   */
  private double lat = 0;
  private double lon = 0;
  /**
   * Angles in radians of the record last drawn, used to skip redraws under the threshold.
   */
  private double oldLat = 0;
  private double oldLon = 0;
  /**
   * Image cache of StringImageHolder entries, oldest first, trimmed by handle_OutOfMemory.
   */
  private Vector fileIconVector = new Vector(6);
  /**
   * Nearest record from the last updateFL, shared with updateImage and the explorer listener.
   */
  private Array record = null;

  // Required variables
  private CTable        t1  = null;
  private CTable        t2  = null;  // Planets
  private IWorldMapPanel wmp = null;
  private CockpitComboBox cb = null;
  private Planet3D      p3d = null;
  private ESlateMicroworld mwd = null;
  private ExplorerListener esl = null;
  private Component father = null;
  private Cursor currentCursor = new Cursor(Cursor.DEFAULT_CURSOR);
  private ImplementedMouseMotionListener mml = null;
  /**
   * The registered live instance, set by an error-free constructor and cleared by check and
   * dispose.
   */
  public static AristarhosScriptingHelp ArScHe = null;

  // Constants
  private final static String[] WORD_SPACES = { " ", "_", "-" };
  private final static int IMAGE_START_POINTER    = 2;  // Map images start after the first 2 elements.
  private final static int PLANET_NAME_INCREASE   = 2;  // Increase of planets record.
  private final static String LATITUDE_NAME       = "Σχετικό_Πλάτος";
  private final static String LONGITUDE_NAME      = "Σχετικό_Μήκος";
  private final static int VISIBILITY_POINTER     = 0;  // visibility of i-th planet
  private final static int NAME_POINTER           = 1;  // name of i-th planet
  private final static int MAXIMUM_NUMBER_OF_IMAGES = 6;
  /**
   * Threshold of 0.1° in radians, about 0.00175, applied to latitude and longitude separately.
   */
  private final static double ANGLE_THRESHOLD     = Math.toRadians(0.1);
  private final static String TABLE_1_NAME        = "ΜηκοςΠλατος";
  private final static String TABLE_2_NAME        = "Τοπικά στοιχεία ουράνιων σωμάτων";  // Planets
  private final static String CELESTIAL_MAP_NAME  = "Ουράνιος χάρτης";
}
