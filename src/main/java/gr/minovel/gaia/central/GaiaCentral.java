/*
 * Draws a background map with seven angular sectors around its centre and twenty-two polygon hot
 * spots. It highlights whichever sector and hot spot lie under the pointer, and on a press it
 * loads a microworld file, opens an external browser window, shows the credits image or ends the
 * program. mouseMoved keeps currentSector and currentMicroworld together with their overlay images
 * and offsets; paintComponent draws them over the background, and mousePressed and loadMicroworld
 * read that same state. A hot spot is identified by its position in POLYGONS, and that index
 * selects the entry in microworldImages, MICROWORLD_XY, microworlds and microworldToolTips, so
 * these arrays must keep one order. The microworld names, tooltips, URL and browser size are bean
 * properties saved and restored through an ESlateFieldMap, and the component reports INIT, CLOSE,
 * NEW_MICROWORLD and EXIT to property change listeners.
 */
package gr.minovel.gaia.central;

import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateAdapter;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.ESlatePart;
import gr.norrinex.eslate.base.HandleDisposalEvent;
import gr.norrinex.eslate.base.container.ESlateContainer;
import gr.norrinex.eslate.utils.ESlateFieldMap;
import gr.norrinex.utils.JComponentFrame;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.io.Externalizable;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.ToolTipManager;
import javax.swing.event.MouseInputListener;

/**
 * Title: GaiaCentral class.<p>
 * Description: A clickable map of the different microworlds and sectors the GAIA environment consists of.<p>
 */
public class GaiaCentral extends JComponent
		implements MouseInputListener, Externalizable, ESlatePart {

	/**
	 * Access the ESlate handle of this part.
	 */
	public ESlateHandle getESlateHandle() {
		// The handle is created lazily on first access. The constructor reaches this through
		// doESlateInit, so the part is registered with ESlate while it is being built, and later
		// calls reuse the same handle.
		if (handle == null)
			handle = ESlate.registerPart(this);
		return handle;
	}

	/**
	 * Registers a listener that fires CLOSE both while the handle is being disposed and after it
	 * has been disposed, so a listener may receive CLOSE twice. The old and new values 0 and 1
	 * differ, which firePropertyChange requires before it delivers an event.
	 */
	private void doESlateInit() {
		getESlateHandle().addESlateListener(new ESlateAdapter() {
			public void disposingHandle(HandleDisposalEvent e) {
				firePropertyChange("CLOSE", 0, 1);
			}
			public void handleDisposed(HandleDisposalEvent e) {
				firePropertyChange("CLOSE", 0, 1);
			}
		});
	}

	/**
	 * Static resource loader.
	 */
	public static Image loadImage(String filename) {
		// Looks up the file under the images/ prefix through Res. A missing icon yields null, and
		// the field initializers below store that null without complaint.
		ImageIcon icon = Res.loadImageIcon("images/" + filename);
		return icon != null ? icon.getImage() : null;
	}
	/**
	 * Creates the map, sized to the background image, and installs the mouse listeners.
	 */
	public GaiaCentral() {
		// Every image field is set by its initializer before this body runs, so imgBackground is
		// already available here. The background must load, because a null image would throw when
		// its size is read on the next line.
		doESlateInit();
		setPreferredSize(new Dimension(imgBackground.getWidth(this), imgBackground.getHeight(this)));
		addMouseListener(this);
		addMouseMotionListener(this);
		// Half the background size is the centre about which findSector measures its angle.
		// Integer division rounds down, so a background 1001 wide and 700 high gives a centre of
		// (500, 350).
		bkgrHalfWidth = imgBackground.getWidth(this) / 2;
		bkgrHalfHeight = imgBackground.getHeight(this) / 2;
	}
	/**
	 * Due to the use of an animated gif for the Earth, we need to register an image observer.
	 * If the image to be updated is the Earth, then we repaint and return true;
	 * otherwise let the super method handle the update.
	 */
	public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
		// This is an identity check, so only the current Earth animation object matches, which is
		// why mouseMoved stores each reloaded image back into imgEarthAnimated. Each frame
		// repaints only the rectangle at the Earth hot spot's offset, MICROWORLD_XY[36] and [37]
		// (347, 239), sized to the image, and returning true asks the image to keep reporting
		// frames.
		if( img == imgEarthAnimated ) {
			repaint(MICROWORLD_XY[18 * 2], MICROWORLD_XY[(18 * 2) + 1], imgEarthAnimated.getWidth(this), imgEarthAnimated.getHeight(this));
			return true;
		}
		else
			return super.imageUpdate(img, infoflags, x, y, width, height);
	}

	/**
	 * Layers are drawn as background, then hot spot overlay, then sector overlay, so the sector
	 * overlay covers the hot spot overlay where they meet. A layer is skipped when its image is
	 * null.
	 */
	public void paintComponent(Graphics g) {
		if (imgBackground != null)
			g.drawImage(imgBackground, 0, 0, this);
		if (imgCurrentMicroworld != null)
			g.drawImage(imgCurrentMicroworld, currentMicroworldX, currentMicroworldY, this);
		if (imgCurrentSector != null)
			g.drawImage(imgCurrentSector, currentSectorX, currentSectorY, this);
	}

	/**
	 * Outlines every hit polygon in the graphics' current colour, in POLYGONS order, without
	 * filling it.
	 */
	public void drawPolygons(Graphics g) {
		for (int i = 0; i < POLYGONS.length; i++)
		    g.drawPolygon(POLYGONS[i]);
	}
	/**
	 * Index of the first polygon containing the point, or -1.
	 */
	public int findPolygon(int x, int y) {
		// Scans in POLYGONS order and stops at the first match, so where polygons overlap the one
		// with the lower index wins. A point outside every polygon gives -1.
		for (int i = 0; i < POLYGONS.length; i++)
			if (POLYGONS[i].contains(x, y))
				return i;
	    return -1;
    }
    /**
	 * Index of the sector containing the point, by its angle around the background centre, or -1.
	 */
	public int findSector(int x, int y) {
		// The angle of the point about the background centre is compared with the ascending end
		// angles, and the first end it falls below names the sector. For an angle of 120, the
		// tests against 51 and 103 fail and the test against 154 passes, giving sector 2; an angle
		// of 360 or more gives -1.
		double angle = Geometry.calculateAngle(bkgrHalfWidth, bkgrHalfHeight, x, y);
		for (int i = 0; i < SECTOR_END_ANGLES.length; i++)
			if (angle < SECTOR_END_ANGLES[i])
				return i;
		return -1;
    }
    /**
	 * Return the ESlateContainer in which GaiaCentral is running.
	 */
	public ESlateContainer getESlateContainer() {
		// The environment of the handle's microworld is cast to ESlateContainer. A null
		// environment passes through the cast as null, which getMicroworldFolder checks for, while
		// an environment of another type throws ClassCastException.
		return
			(ESlateContainer)
				getESlateHandle()
					.getESlateMicroworld()
						.getMicroworldEnvironment();
	}
	/**
	 * Return the microworld folder, or null if there is no container.
	 */
	public String getMicroworldFolder() {
		// Both the credits path and the microworld paths are built under the directory this
		// returns.
		ESlateContainer container = getESlateContainer();
		if (container == null)
			return null;
		else
			return container.getMicroworldDirectory();
	}
	/**
	 * Open a browser window showing the credits image of the microworld folder.
	 */
	public void showCredits() {
		String mwFolder = getMicroworldFolder();
		// Without a container there is no folder, so nothing is opened.
		if (mwFolder == null)
			return;
		// Uses its own window size of 1024 by 760 and no toolbar, independent of the browserWidth
		// and browserHeight properties.
		navigateTo(
			mwFolder
			+ File.separator
			+ CREDITS,
			"ΓΑΙΑ ΙΙ - Συντελεστές",
			false,
			1024,
			760);
	}
	/**
	 * Load a microworld located in a file associated with the current sector.
	 */
	public void loadMicroworld(String microworldFilename) {
		// Returning early when there is no container means a press does nothing unless the part
		// runs inside an ESlateContainer.
		String mwFolder = getMicroworldFolder();
		if (mwFolder == null)
			return;
		// The path is the microworld folder, then the sector name, then the given name plus .gaia,
		// joined with the platform separator; for sector 1 and a name s it becomes
		// folder/Gilbert/s.gaia. The sector comes from currentSector, which mouseMoved set on the
		// last pointer move, not from the press itself, and it must be 0 to 6 to index
		// SECTOR_NAMES.
		microworldFilename =
			mwFolder
			+ File.separator
			+ SECTOR_NAMES[currentSector]
			+ File.separator
			+ microworldFilename + ".gaia";
		ESlateContainer container = getESlateContainer();
		if (container == null)
			return;
		// NEW_MICROWORLD reaches listeners before the container starts loading the new file.
		firePropertyChange( "NEW_MICROWORLD", 0, 1 );
		container.loadLocalMicroworld(
			microworldFilename,
			false,
			false);
	}
	/**
	 * Open a web browser and load a URL.
	 */
	public void navigateTo(String url, String title, boolean toolbar) {
		// Delegates using the browserWidth and browserHeight properties, which are 800 by 600
		// unless changed.
		navigateTo(url, title, toolbar, browserWidth, browserHeight);
	}
	/**
	 * Open a web browser and load a URL in a window of specific dimensions.
	 */
	public void navigateTo(String url, String title, boolean toolbar, int width, int height) {
		// Runs the native navigate.exe program that ESlate resolves. The arguments are an optional
		// -toolbar flag, the title, the URL, two -1 values, then the width and height as decimal
		// strings. exec starts the process and returns without waiting for it.
		File f = ESlate.getNativeProgram("navigate.exe");
		try {
			if (toolbar)
				Runtime.getRuntime().exec(new String[] {
					f.toString(), "-toolbar", title, url, "-1", "-1", String.valueOf(width), String.valueOf(height) });
			else
				Runtime.getRuntime().exec(new String[] {
					f.toString(), title, url, "-1", "-1", String.valueOf(width), String.valueOf(height) });
		}
		catch (IOException e) {
			// A failure to start the program is printed to standard error and swallowed, so
			// callers receive no signal.
			System.err.println("navigateTo failed:");
			e.printStackTrace();
		}
	}
	/**
	 * Fires an INIT notification whenever a listener is added.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// Each registration fires INIT to all listeners, including those added earlier, so a
		// listener sees INIT again whenever another listener is added.
		super.addPropertyChangeListener(listener);
		firePropertyChange( "INIT", 0, 1 );
	}

	/**
	 * Press handling lives in mousePressed, so a click adds nothing.
	 */
	public void mouseClicked(MouseEvent e) {}

	/**
	 * When findSector gives -1, the press is ignored even if it lies over a hot spot.
	 */
	public void mousePressed(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();
		int sector = findSector(x, y);			
		if (sector == -1)
			return;
		int microworld = findPolygon(x, y);
		// Prints the hit index to standard output on every press inside a sector, including -1.
		System.out.println(microworld);
		switch (microworld) {
			case -1:
				return;
			// System.exit ends the whole virtual machine right after EXIT is fired, so the break
			// below is never reached. Listeners must finish their reaction inside the synchronous
			// property change call.
			case 20: // Exit
				firePropertyChange( "EXIT", 0, 1 );
				System.exit(0);
				break;
			case 21: // Info
				showCredits();
				break;
			// The WWW hot spot opens the url property with a toolbar, at the browser size
			// properties, instead of loading a microworld.
			case 18: // WWW
				navigateTo(url, "ΓΑΙΑ ΙΙ - Διαδίκτυο", true);
				break;
			default:
				// Indices 0 to 17 and 19 arrive here. microworlds has twenty entries, so indices
				// 20 and 21 must keep their own cases above. A null entry, set through a property
				// setter, makes the hot spot load nothing.
				String microworldFile = microworlds[microworld];
				if (microworldFile != null) {
					loadMicroworld(microworldFile);
				}
		}
	}

	/**
	 * Release, enter, exit and drag events need no action; only presses and moves drive the map.
	 */
	public void mouseReleased(MouseEvent e) {}

	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}

	public void mouseDragged(MouseEvent e) {}
    /**
	 * Highlights the sector and microworld under the mouse and updates cursor and tooltip.
	 */
	public void mouseMoved(MouseEvent e) {
		// State changes only when the pointer crosses into a different sector or hot spot, so
		// moving within one region causes no repaint or tooltip update.
		int x = e.getX();
		int y = e.getY();
		boolean doRepaint = false;
		int sector = findSector(x, y);
		if (sector != currentSector) {
			currentSector = sector;
			// A value of -1 clears the sector overlay. Otherwise the overlay comes from
			// sectorImages and its offset from SECTOR_XY at 2i and 2i+1; for sector 3 that is
			// indexes 6 and 7, (413, 643).
			if (sector < 0) {
				imgCurrentSector = null;
			}
			else {
				currentSectorX = SECTOR_XY[(sector * 2)];
				currentSectorY = SECTOR_XY[(sector * 2) + 1];
				imgCurrentSector = sectorImages[sector];
			}
			doRepaint = true;
		}
		try {
			// Mouse listeners run on the event dispatch thread, which pauses about 10 ms here and
			// again at the end. Each move event therefore holds up that thread for roughly 20 ms,
			// and an interruption is ignored.
			Thread.currentThread().sleep(10);
		}
		catch (Exception ex) {}
		int microworld = findPolygon(x, y);
		if (microworld != currentMicroworld) {
			currentMicroworld = microworld;
			// Leaving every hot spot restores the default cursor and removes the tooltip.
			if (microworld < 0) {
				imgCurrentMicroworld = null;
				setCursor(Cursor.getDefaultCursor());
				setToolTipText(null);
				// Calling the shared tooltip manager's mouseEntered with this event makes it treat
				// the pointer as newly arrived after the tooltip text has changed.
				ToolTipManager.sharedInstance().mouseEntered(e);
			}
			else {
				// For hot spot 5, the offset is MICROWORLD_XY[10] and [11], (650, 117).
				currentMicroworldX = MICROWORLD_XY[microworld * 2];
				currentMicroworldY = MICROWORLD_XY[(microworld * 2) + 1];
				// Entering the Earth hot spot flushes the old animation and loads a fresh one, so
				// the animation starts again from its first frame. The new image is stored in both
				// imgEarthAnimated and microworldImages, so paintComponent and the identity check
				// in imageUpdate use the same object.
				if (microworldImages[microworld] == imgEarthAnimated) {
					imgEarthAnimated.flush();
					imgEarthAnimated = loadImage(IMAGE_EARTH_ANIMATED);
					microworldImages[microworld] = imgEarthAnimated;
				}
				imgCurrentMicroworld = microworldImages[microworld];
				setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				setToolTipText(microworldToolTips[microworld]);
				ToolTipManager.sharedInstance().mouseEntered(e);
			}
			doRepaint = true;
		}
		// One repaint of the whole component covers a change of sector, of hot spot, or of both.
		if (doRepaint)
			repaint();
		try {
			Thread.currentThread().sleep(10);
		}
		catch (Exception ex) {}
	}
	/**
	 * Static resources
	 */
	public static final String IMAGE_BACKGROUND = "Background.jpg";
		/**
		 * Instance field initializers run in textual order before the constructor body, which is
		 * how the constructor can read this image's size.
		 */
		protected Image imgBackground = loadImage(IMAGE_BACKGROUND);

	public static final String IMAGE_EARTH_ANIMATED = "EarthAnimated.gif";
		/**
		 * Replaced by a freshly loaded image each time the pointer enters the Earth hot spot;
		 * imageUpdate matches on this exact object.
		 */
		protected Image imgEarthAnimated = loadImage(IMAGE_EARTH_ANIMATED);

	/**
	 * Internals
	 */
	protected int bkgrHalfWidth;
	protected int bkgrHalfHeight;

	/**
	 * Ascending upper bounds, each exclusive: sector i covers angles from the previous end up to,
	 * but not including, its own. The seven entries stay aligned with SECTOR_NAMES, the SECTOR_XY
	 * pairs and sectorImages.
	 */
	public static final int[] SECTOR_END_ANGLES = { 51, 103, 154, 207, 258, 309, 360 };
	/**
	 * Besides labelling a sector, each name is the subfolder under the microworld folder where
	 * loadMicroworld looks for files, so renaming one changes the path searched.
	 */
	public static final String[] SECTOR_NAMES = {
		/* Ιάσων			*/	"Ιάσων",
		/* Gilbert			*/	"Gilbert",
		/* Torricelli		*/	"Torricelli",
		/* Ερατοσθένης		*/  "Ερατοσθένης",
		/* Εγκέλαδος		*/	"Εγκέλαδος",
		/* Newton			*/	"Newton",
		/* Αρίσταρχος		*/	"Αρίσταρχος"
	};

		public static final String IMAGE_JASON_SECTOR = "sector_Jason.png";
			/**
			 * Each sector overlay is loaded once per instance. A missing file leaves null, which
			 * paintComponent skips.
			 */
			protected Image imgJasonSector = loadImage(IMAGE_JASON_SECTOR);

		public static final String IMAGE_GILBERT_SECTOR = "sector_Gilbert.png";
			protected Image imgGilbertSector = loadImage(IMAGE_GILBERT_SECTOR);

		public static final String IMAGE_TORRICELLI_SECTOR = "sector_Torricelli.png";
			protected Image imgTorricelliSector = loadImage(IMAGE_TORRICELLI_SECTOR);

		public static final String IMAGE_ERATOSTHENES_SECTOR = "sector_Eratosthenes.png";
			protected Image imgEratosthenesSector = loadImage(IMAGE_ERATOSTHENES_SECTOR);

		public static final String IMAGE_EGKELADOS_SECTOR = "sector_Egkelados.png";
			protected Image imgEgkeladosSector = loadImage(IMAGE_EGKELADOS_SECTOR);

		public static final String IMAGE_NEWTON_SECTOR = "sector_Newton.png";
			protected Image imgNewtonSector = loadImage(IMAGE_NEWTON_SECTOR);

		public static final String IMAGE_ARISTARCHOS_SECTOR = "sector_Aristarchos.png";
			protected Image imgAristarchosSector = loadImage(IMAGE_ARISTARCHOS_SECTOR);

	/**
	 * Internals
	 */
	protected int currentSector = -1;
	/**
	 * Null whenever the pointer is outside every sector. mouseMoved sets it together with
	 * currentSectorX and currentSectorY.
	 */
	protected Image imgCurrentSector;
	protected int currentSectorX;
	protected int currentSectorY;
	/**
	 * Java forbids an instance initializer from reading, by simple name, a field declared after
	 * it, so this array must stay below the seven sector image fields. Its order follows
	 * SECTOR_NAMES.
	 */
	protected Image sectorImages[] = {
		imgJasonSector, imgGilbertSector, imgTorricelliSector, imgEratosthenesSector,
		imgEgkeladosSector, imgNewtonSector, imgAristarchosSector };

	/**
	 * Top-left drawing offsets of the sector overlays as x, y pairs, with sector i at indexes 2i
	 * and 2i+1.
	 */
	public static final int[] SECTOR_XY = {
		/* Ιάσων			*/	585,	 59,
		/* Gilbert			*/	782,	250,
		/* Torricelli		*/	697,	499,
		/* Ερατοσθένης		*/  413,	643,
		/* Εγκέλαδος		*/	218,	491,
		/* Newton			*/	191,	247,
		/* Αρίσταρχος		*/	300,	 62
	};

		/**
		 * Internal polygons
		 */
		public static final Polygon SATELLITE = Geometry.getPolygon(new int[] {
			  160, 162,
			  130, 151,
		   99, 149,
			   59, 142,
			   26, 148,
			   34, 172,
			   41, 197,
			   66, 213,
			  104, 228,
			  134, 244,
			  163, 261,
			  207, 273,
			  254, 270,
			  280, 268,
			  287, 242,
			  276, 207,
			  238, 195});

		/**
		 * Each hot spot polygon is built once, during static initialization, by
		 * Geometry.getPolygon from the listed int array, and all instances share it as a static
		 * constant.
		 */
		public static final Polygon VIEW = Geometry.getPolygon(new int[] {
				  332,  281,
				  288,  269,
				  257,  277,
				  258,  302,
				  281,  335,
				  312,  356,
				  358,  361,
				  372,  342,
				  363,  308});

		public static final Polygon SOLAR_SYSTEM = Geometry.getPolygon(new int[] {
				  450,  224,
				  475,  219,
				  499,  202,
				  517,  191,
				  518,  172,
				  531,  155,
				  535,  126,
				  513,  111,
				  474,  113,
				  441,  125,
				  404,  129,
				  374,  156,
				  351,  161,
				  319,  192,
				  323,  221,
				  353,  236,
				  379,  247});

		public static final Polygon SKY = Geometry.getPolygon(new int[] {
				  361,  102,
				  397,   85,
				  420,   75,
				  448,   60,
				  447,   38,
				  439,   12,
				  413,   10,
				  376,    7,
				  336,   10,
				  310,   12,
				  300,   15,
				  268,   42,
				  230,   66,
				  230,   95,
				  235, 111,
				  260, 129});

		public static final Polygon COSMOS = Geometry.getPolygon(new int[] {
				  603,   9,
				  576,  19,
				  557,  39,
				  557,  68,
				  577,  88,
				  604,  97,
				  628,  98,
				  636,  82,
				  651,  67,
				  638,  39});

		public static final Polygon LAMBDA_PHI = Geometry.getPolygon(new int[] {
				  707,  105,
				  673,  110,
				  648,  119,
				  641,  136,
				  646,  157,
				  671,  176,
				  693,  196,
				  716,  194,
				  745,  191,
				  768,  169,
				  770,  151,
				  778, 125});

		public static final Polygon DISPLACEMENTS = Geometry.getPolygon(new int[] {
				  752,  19,
				  751,  42,
				  755, 68,
					764,  96,
					773, 114,
					795, 111,
					814,  97,
					822,  72,
					814,  46,
					814,  16,
					812,   3,
				  782,   1});

		public static final Polygon EUROPE = Geometry.getPolygon(new int[] {
				581, 143,
				553, 144,
				535, 150,
				532, 164,
				518, 179,
				517, 202,
				526, 224,
				531, 237,
				555, 252,
				584, 255,
				614, 250,
				633, 249,
				653, 250,
				658, 240,
				658, 221,
				656, 201,
				656, 180,
				668, 172,
				645, 146,
				629, 141});

		public static final Polygon ROCKS = Geometry.getPolygon(new int[] {
				687, 259,
				652, 259,
				636, 271,
				621, 295,
				638, 327,
				669, 333,
				690, 334,
				712, 334,
				728, 311,
				725, 289});

		public static final Polygon MAGNETOMETER = Geometry.getPolygon(new int[] {
				725, 331,
				685, 347,
					684, 363,
					688, 381,
					704, 386,
					725, 393,
					748, 396,
					773, 395,
					786, 381,
					789, 357,
					790, 331,
					790, 311,
					782, 294,
					771, 289,
					757, 299});

		public static final Polygon DIPOLE = Geometry.getPolygon(new int[] {
				799, 159,
				753, 190,
				752, 219,
				748, 250,
				757, 279,
				796, 292,
				831, 301,
				873, 296,
				912, 278,
				921, 246,
				921, 213,
				922, 164,
				892, 153,
				853, 145});

		public static final Polygon ISOGONIES = Geometry.getPolygon(new int[] {
				905, 425,
				941, 433,
				980, 437,
				1001, 430,
				1001, 404,
				1002, 374,
				1002, 340,
				1002, 309,
				978, 297,
				933, 308,
				900, 308,
				854, 311,
				826, 327,
				824, 356,
				826, 386,
				829, 412,
				861, 420});

		public static final Polygon ATMOSPHERE = Geometry.getPolygon(new int[] {
				682, 566,
				705, 540,
				733, 510,
				733, 472,
				731, 438,
				706, 426,
				683, 423,
				660, 423,
				647, 427,
				632, 441,
				612, 472,
				629, 511,
				649, 540});

		public static final Polygon MOTION = Geometry.getPolygon(new int[] {
				839, 453,
				812, 474,
				785, 510,
				764, 537,
				765, 562,
				787, 583,
				817, 580,
				841, 576,
				874, 560,
				872, 526,
				876, 491,
				876, 469});

		public static final Polygon FLIGHT = Geometry.getPolygon(new int[] {
				775, 673,
				821, 661,
				851, 644,
				874, 628,
				878, 597,
				846, 590,
				803, 597,
				756, 598,
				722, 598,
				678, 597,
				654, 597,
				635, 626,
				640, 671,
				663, 673,
				716, 676});

		public static final Polygon ERATOSTHENES = Geometry.getPolygon(new int[] {
				458, 592,
				439, 593,
				423, 622,
				405, 649,
				394, 674,
				386, 696,
				437, 705,
				482, 705,
				517, 705,
				559, 705,
				585, 703,
				612, 704,
				615, 686,
				571, 667,
				566, 638,
				494, 616});

		public static final Polygon DRILL = Geometry.getPolygon(new int[] {
				228, 485,
				268, 487,
				294, 494,
				315, 526,
				321, 570,
				319, 607,
				315, 635,
				292, 664,
				244, 668,
				200, 668,
				166, 640,
				147, 603,
				148, 568,
				153, 540,
				172, 516});

		public static final Polygon EARTHQUAKE = Geometry.getPolygon(new int[] {
				351, 376,
				376, 403,
				383, 430,
				403, 456,
				425, 476,
				435, 499,
				458, 512,
				477, 531,
				454, 551,
				414, 551,
				384, 544,
				345, 526,
				324, 489,
				303, 456,
				305, 419});

		public static final Polygon WWW = Geometry.getPolygon(new int[] {
				498, 246,
				466, 253,
				432, 270,
				401, 302,
				384, 338,
				385, 383,
				394, 415,
				424, 463,
				465, 488,
				496, 495,
				525, 497,
				561, 484,
				587, 468,
				606, 447,
				624, 419,
				634, 393,
				634, 371,
				632, 346,
				620, 321,
				606, 297,
				580, 270,
				559, 258});

		public static final Polygon SUN_EARTH_MOON = Geometry.getPolygon(new int[] {
				91,  0,
				97,  24,
				100, 40,
				142, 63,
				181, 69,
				218, 65,
				227, 41,
				220, 17,
				216, 0});

		// As a special case, the Exit button is handled separately in the click handler.

		public static final Polygon EXIT = Geometry.getPolygon(new int[] {
				14, 662,
				55, 658,
				60, 697,
				13, 703});

		// As a special case, the Credits "i" button is handled separately in the click handler.

		public static final Polygon INFO = Geometry.getPolygon(new int[] {
				975, 655,
				1005, 656,
				1006, 704,
				975,  705});

	/**
	 * Position in this array is the hot spot index used throughout. mousePressed switches on 18,
	 * 20 and 21, imageUpdate and mouseMoved treat 18 as the Earth, and microworldImages,
	 * MICROWORLD_XY, microworlds and microworldToolTips are read at the same index. Inserting or
	 * reordering an entry shifts all of them, and overlapping polygons resolve toward the lower
	 * index.
	 */
	public static final Polygon[] POLYGONS = new Polygon[] {
		/* 0	Σατέλλιτ					*/ SATELLITE,
		/* 1	Θέα						*/ VIEW,
		/* 2	Πλανητικό σύστημα			*/ SOLAR_SYSTEM,
		/* 3	Ουρανός					*/ SKY,
		/* 4	Κόσμος						*/ COSMOS,
		/* 5	Λάμδα-Φι					*/ LAMBDA_PHI,
		/* 6	Μετατοπίσεις				*/ DISPLACEMENTS,
		/* 7	Ευρώπη						*/ EUROPE,
		/* 8	Υπέδαφος					*/ ROCKS,
		/* 9	Δίπολο						*/ DIPOLE,
		/* 10	Πεδίο						*/ MAGNETOMETER,
		/* 11	Ισογώνιες					*/ ISOGONIES,
		/* 12	Ατμόσφαιρα					*/ ATMOSPHERE,
		/* 13	Κίνηση						*/ MOTION,
		/* 14	Αεροτομή					*/ FLIGHT,
		/* 15	Ερατοσθένης				*/ ERATOSTHENES,
		/* 16	Γεώτρηση					*/ DRILL,
		/* 17	Σεισμοί					*/ EARTHQUAKE,
		/* 18	WWW						*/ WWW,
		/* 19	Ήλιος-Γη-Σελήνη			*/ SUN_EARTH_MOON,
		/* 20	Έξοδος						*/ EXIT,
		/* 21	Πληροφορίες				*/ INFO };

	/**
	 * Internals
	 */
	protected int currentMicroworld = -1;
	/**
	 * Null when the pointer is over no hot spot. mouseMoved sets it together with
	 * currentMicroworldX and currentMicroworldY.
	 */
	protected Image imgCurrentMicroworld;

	public static final String IMAGE_FLIGHT = "Flight.png";
		protected Image imgFlight = loadImage(IMAGE_FLIGHT);

	public static final String IMAGE_ATMOSPHERE = "Atmosphere.png";
		protected Image imgAtmosphere = loadImage(IMAGE_ATMOSPHERE);

	public static final String IMAGE_DRILL = "Drill.png";
		protected Image imgDrill = loadImage(IMAGE_DRILL);

	public static final String IMAGE_DIPOLE = "Dipole.png";
		protected Image imgDipole = loadImage(IMAGE_DIPOLE);

	public static final String IMAGE_SATELLITE = "Satellite.png";
		protected Image imgSatellite = loadImage(IMAGE_SATELLITE);

	public static final String IMAGE_ERATOSTHENES = "Eratosthenes.png";
		protected Image imgEratosthenes = loadImage(IMAGE_ERATOSTHENES);

	public static final String IMAGE_EUROPE = "Europe.png";
		protected Image imgEurope = loadImage(IMAGE_EUROPE);

	public static final String IMAGE_VIEW = "View.png";
		protected Image imgView = loadImage(IMAGE_VIEW);

	public static final String IMAGE_ISOGONIES = "Isogonies.png";
		protected Image imgIsogonies = loadImage(IMAGE_ISOGONIES);

	public static final String IMAGE_MOTION = "Motion.png";
		protected Image imgMotion = loadImage(IMAGE_MOTION);

	public static final String IMAGE_COSMOS = "Cosmos.png";
		protected Image imgCosmos = loadImage(IMAGE_COSMOS);

	public static final String IMAGE_LAMBDA_PHI = "LambdaPhi.png";
		protected Image imgLambdaPhi = loadImage(IMAGE_LAMBDA_PHI);

	public static final String IMAGE_MAGNETOMETER = "Magnetometer.png";
		protected Image imgMagnetometer = loadImage(IMAGE_MAGNETOMETER);

	public static final String IMAGE_DISPLACEMENTS = "Displacements.png";
		protected Image imgDisplacements = loadImage(IMAGE_DISPLACEMENTS);

	public static final String IMAGE_SKY = "Sky.png";
		protected Image imgSky = loadImage(IMAGE_SKY);

	public static final String IMAGE_ROCKS = "Rocks.png";
		protected Image imgRocks = loadImage(IMAGE_ROCKS);

	public static final String IMAGE_EARTHQUAKE = "Earthquake.png";
		protected Image imgEarthquake = loadImage(IMAGE_EARTHQUAKE);

	public static final String IMAGE_SOLAR_SYSTEM = "System.png";
		protected Image imgSolarSystem = loadImage(IMAGE_SOLAR_SYSTEM);

	public static final String IMAGE_SUN_EARTH_MOON = "SunEarthMoon.png";
		protected Image imgSunEarthMoon = loadImage(IMAGE_SUN_EARTH_MOON);

	public static final String IMAGE_EXIT = "Exit.png";
		protected Image imgExit = loadImage(IMAGE_EXIT);

	public static final String IMAGE_INFO = "Info.png";
		protected Image imgInfo = loadImage(IMAGE_INFO);

	/**
	 * Internals
	 */
	protected Image microworldImages[] = new Image[] {
		/* Σατέλλιτ					*/ imgSatellite,
		/* Θέα						*/ imgView,
		/* Πλανητικό σύστημα			*/ imgSolarSystem,
		/* Ουρανός					*/ imgSky,
		/* Κόσμος						*/ imgCosmos,
		/* Λάμδα-Φι					*/ imgLambdaPhi,
		/* Μετατοπίσεις				*/ imgDisplacements,
		/* Ευρώπη						*/ imgEurope,
		/* Υπέδαφος					*/ imgRocks,
		/* Δίπολο						*/ imgDipole,
		/* Πεδίο						*/ imgMagnetometer,
		/* Ισογώνιες					*/ imgIsogonies,
		/* Ατμόσφαιρα					*/ imgAtmosphere,
		/* Κίνηση						*/ imgMotion,
		/* Αεροτομή					*/ imgFlight,
		/* Ερατοσθένης				*/ imgEratosthenes,
		/* Γεώτρηση					*/ imgDrill,
		/* Σεισμοί					*/ imgEarthquake,
		/* Eco-WWW					*/ imgEarthAnimated, // reloaded in mouseMoved to restart the animation
		/* Ήλιος-Γη-Σελήνη			*/ imgSunEarthMoon,
		/* Έξοδος						*/ imgExit,
		/* Πληροφορίες				*/ imgInfo };

	/**
	 * Top-left offsets for the overlays in microworldImages, which follows the same 22-entry
	 * POLYGONS order, stored as x, y pairs at 2i and 2i+1. The Earth entry at 36 and 37 also
	 * places the partial repaint in imageUpdate.
	 */
	public static final int[] MICROWORLD_XY = {
		/* Σατέλλιτ					*/    41, 161,
		/* Θέα						*/   278, 285,
		/* Πλανητικό σύστημα			*/   314, 104,
		/* Ουρανός					*/   228,   0,
		/* Κόσμος						*/   512,  20,
		/* Λάμδα-Φι					*/   650, 117,
		/* Μετατοπίσεις				*/   738,   0,
		/* Ευρώπη						*/   510, 145,
		/* Υπέδαφος					*/   634, 272,
		/* Δίπολο						*/   744, 132,
		/* Πεδίο						*/   690, 306,
		/* Ισογώνιες					*/   837, 320,
		/* Ατμόσφαιρα					*/   628, 439,
		/* Κίνηση						*/   777, 468,
		/* Αεροτομή					*/   653, 602,
		/* Ερατοσθένης				*/   398, 599,
		/* Γεώτρηση					*/   163, 504,
		/* Σεισμοί					*/   308, 368,
		/* Eco-WWW					*/   347, 239,
		/* Ήλιος-Γη-Σελήνη			*/    87,   0,
		/* Έξοδος						*/    14, 658,
		/* Πληροφορίες				*/   975, 647 };

	/**
	 * Internals
	 */
	protected int currentMicroworldX;
	protected int currentMicroworldY;

	/**
	 * Default microworld names, used both as the initial microworlds entries and as fallbacks in
	 * readExternal when a key is absent.
	 */
	protected static final String DEFAULT_SATELLITE = "Δορυφόροι";
	protected static final String DEFAULT_VIEW = "Θέα";
	protected static final String DEFAULT_SYSTEM = "Πλανητικό σύστημα";
	protected static final String DEFAULT_SKY = "Ουρανός";
	protected static final String DEFAULT_COSMOS = "Κόσμος";
	protected static final String DEFAULT_LAMBDA_PHI = "Λάμδα-Φι";
	protected static final String DEFAULT_DISPLACEMENTS = "Μετατοπίσεις";
	protected static final String DEFAULT_EUROPE = "Ευρώπη";
	protected static final String DEFAULT_ROCKS = "Υπέδαφος";
	protected static final String DEFAULT_DIPOLE = "Δίπολο";
	protected static final String DEFAULT_MAGNETOMETER = "Πεδίο";
	protected static final String DEFAULT_ISOGONIES = "Ισογώνιες";
	protected static final String DEFAULT_ATMOSPHERE = "Ατμόσφαιρα";
	protected static final String DEFAULT_MOTION = "Κίνηση";
	protected static final String DEFAULT_FLIGHT = "Αεροτομή";
	protected static final String DEFAULT_ERATOSTHENES = "Ερατοσθένης";
	protected static final String DEFAULT_DRILL = "Γεώτρηση";
	protected static final String DEFAULT_EARTHQUAKE = "Σεισμοί";
	protected static final String DEFAULT_SUN_EARTH_MOON = "Ήλιος-Γη-Σελήνη";

	/**
	 * Twenty entries, one for each POLYGONS index up to 19, each holding a file name without the
	 * .gaia suffix. Entry 18 is null because that hot spot opens url instead, and indices 20 and
	 * 21 have no entry because their presses are handled before this array is read.
	 */
	protected String microworlds[] = new String[] {
		/* Σατέλλιτ					*/	DEFAULT_SATELLITE,
		/* Θέα						*/	DEFAULT_VIEW,
		/* Πλανητικό σύστημα			*/	DEFAULT_SYSTEM,
		/* Ουρανός					*/	DEFAULT_SKY,
		/* Κόσμος						*/	DEFAULT_COSMOS,
		/* Λάμδα-Φι					*/	DEFAULT_LAMBDA_PHI,
		/* Μετατοπίσεις				*/	DEFAULT_DISPLACEMENTS,
		/* Ευρώπη						*/	DEFAULT_EUROPE,
		/* Υπέδαφος					*/	DEFAULT_ROCKS,
		/* Δίπολο						*/	DEFAULT_DIPOLE,
		/* Πεδίο						*/	DEFAULT_MAGNETOMETER,
		/* Ισογώνιες					*/	DEFAULT_ISOGONIES,
		/* Ατμόσφαιρα					*/	DEFAULT_ATMOSPHERE,
		/* Κίνηση						*/	DEFAULT_MOTION,
		/* Αεροτομή					*/	DEFAULT_FLIGHT,
		/* Ερατοσθένης				*/	DEFAULT_ERATOSTHENES,
		/* Γεώτρηση					*/	DEFAULT_DRILL,
		/* Σεισμοί					*/	DEFAULT_EARTHQUAKE,
		         /* Eco-WWW			*/	null, // no microworld, opens the URL instead
		/* Ήλιος-Γη-Σελήνη			*/	DEFAULT_SUN_EARTH_MOON };

	/**
	 * Default tooltip texts, shared by microworldToolTips, DEFAULT_TIPS and the fallbacks in
	 * readExternal.
	 */
	protected static final String DEFAULT_SATELLITE_TIP = "Κίνηση δορυφόρων γύρω από πλανήτες";
	protected static final String DEFAULT_VIEW_TIP = "Θέα πλανήτη από δορυφόρο";
	protected static final String DEFAULT_SYSTEM_TIP = "Ηλιακό - εικονικό πλανητικό σύστημα";
	protected static final String DEFAULT_SKY_TIP = "Παρατηρώντας τον ουρανό";
	protected static final String DEFAULT_COSMOS_TIP = "Ταξίδια στον κόσμο";
	protected static final String DEFAULT_LAMBDA_PHI_TIP = "Γεωγραφικές συντεταγμένες";
	protected static final String DEFAULT_DISPLACEMENTS_TIP = "Αποστάσεις στην Ελλάδα";
	protected static final String DEFAULT_EUROPE_TIP = "Ιστορία ευρωπαϊκών πόλεων";
	protected static final String DEFAULT_ROCKS_TIP = "Μαγνητική διασκόπηση";
	protected static final String DEFAULT_DIPOLE_TIP = "Γήινο μαγνητικό δίπολο";
	protected static final String DEFAULT_MAGNETOMETER_TIP = "Μέτρηση γήινου μαγνητικού πεδίου";
	protected static final String DEFAULT_ISOGONIES_TIP = "Μαγνητικοί χάρτες";
	protected static final String DEFAULT_ATMOSPHERE_TIP = "Ατμόσφαιρα";
	protected static final String DEFAULT_MOTION_TIP = "Κίνηση";
	protected static final String DEFAULT_FLIGHT_TIP = "Πτήση αεροσκάφους";
	protected static final String DEFAULT_ERATOSTHENES_TIP = "Μέτρηση ακτίνας της Γης";
	protected static final String DEFAULT_DRILL_TIP = "Δομή εσωτερικού της Γης";
	protected static final String DEFAULT_EARTHQUAKE_TIP = "Διάδοση σεισμικών κυμάτων";
	protected static final String DEFAULT_SUN_EARTH_MOON_TIP = "Ήλιος - Γη - Σελήνη";
	protected static final String DEFAULT_EXIT_TIP = "Έξοδος";
	protected static final String DEFAULT_INFO_TIP = "Πληροφορίες";

	/**
	 * Working tooltips, 22 entries in POLYGONS order, changed by the tip setters. mouseMoved
	 * applies a tip only when the pointer enters a new hot spot, so a change shows on the next
	 * entry.
	 */
	protected String[] microworldToolTips = new String[] {
		/* Σατέλλιτ					*/	DEFAULT_SATELLITE_TIP,
		/* Θέα						*/	DEFAULT_VIEW_TIP,
		/* Πλανητικό σύστημα			*/	DEFAULT_SYSTEM_TIP,
		/* Ουρανός					*/	DEFAULT_SKY_TIP,
		/* Κόσμος						*/	DEFAULT_COSMOS_TIP,
		/* Λάμδα-Φι					*/	DEFAULT_LAMBDA_PHI_TIP,
		/* Μετατοπίσεις				*/	DEFAULT_DISPLACEMENTS_TIP,
		/* Ευρώπη						*/	DEFAULT_EUROPE_TIP,
		/* Υπέδαφος					*/	DEFAULT_ROCKS_TIP,
		/* Δίπολο						*/	DEFAULT_DIPOLE_TIP,
		/* Πεδίο						*/	DEFAULT_MAGNETOMETER_TIP,
		/* Ισογώνιες					*/	DEFAULT_ISOGONIES_TIP,
		/* Ατμόσφαιρα					*/	DEFAULT_ATMOSPHERE_TIP,
		/* Κίνηση						*/	DEFAULT_MOTION_TIP,
		/* Αεροτομή					*/	DEFAULT_FLIGHT_TIP,
		/* Ερατοσθένης				*/	DEFAULT_ERATOSTHENES_TIP,
		/* Γεώτρηση					*/	DEFAULT_DRILL_TIP,
		/* Σεισμοί					*/	DEFAULT_EARTHQUAKE_TIP,
		         /* Eco-WWW			*/	DEFAULT_URL_TIP,
		/* Ήλιος-Γη-Σελήνη			*/	DEFAULT_SUN_EARTH_MOON_TIP,
		/* Έξοδος						*/	DEFAULT_EXIT_TIP,
		/* Πληροφορίες				*/	DEFAULT_INFO_TIP };

	/**
	 * A separate array with the same contents, which the tip setters do not touch; setDefaultTips
	 * restores microworldToolTips from it.
	 */
	protected String DEFAULT_TIPS[] = new String[] {
		/* Σατέλλιτ					*/	DEFAULT_SATELLITE_TIP,
		/* Θέα						*/	DEFAULT_VIEW_TIP,
		/* Πλανητικό σύστημα			*/	DEFAULT_SYSTEM_TIP,
		/* Ουρανός					*/	DEFAULT_SKY_TIP,
		/* Κόσμος						*/	DEFAULT_COSMOS_TIP,
		/* Λάμδα-Φι					*/	DEFAULT_LAMBDA_PHI_TIP,
		/* Μετατοπίσεις				*/	DEFAULT_DISPLACEMENTS_TIP,
		/* Ευρώπη						*/	DEFAULT_EUROPE_TIP,
		/* Υπέδαφος					*/	DEFAULT_ROCKS_TIP,
		/* Δίπολο						*/	DEFAULT_DIPOLE_TIP,
		/* Πεδίο						*/	DEFAULT_MAGNETOMETER_TIP,
		/* Ισογώνιες					*/	DEFAULT_ISOGONIES_TIP,
		/* Ατμόσφαιρα					*/	DEFAULT_ATMOSPHERE_TIP,
		/* Κίνηση						*/	DEFAULT_MOTION_TIP,
		/* Αεροτομή					*/	DEFAULT_FLIGHT_TIP,
		/* Ερατοσθένης				*/	DEFAULT_ERATOSTHENES_TIP,
		/* Γεώτρηση					*/	DEFAULT_DRILL_TIP,
		/* Σεισμοί					*/	DEFAULT_EARTHQUAKE_TIP,
		         /* Eco-WWW			*/	DEFAULT_URL_TIP,
		/* Ήλιος-Γη-Σελήνη			*/	DEFAULT_SUN_EARTH_MOON_TIP,
		/* Έξοδος						*/	DEFAULT_EXIT_TIP,
		/* Πληροφορίες				*/	DEFAULT_INFO_TIP };

	/**
	 * url starts at this default; setURL or readExternal may change it.
	 */
	protected static final String DEFAULT_URL = "http://gaia.example";
	/**
	 * Also used as the tooltip of the WWW hot spot at index 18.
	 */
	protected static final String DEFAULT_URL_TIP = "ΓΑΙΑ ΙΙ - Διαδικτυακός τόπος";
	/**
	 * Opened with a toolbar when the WWW hot spot is pressed, and written to and read from the
	 * stream under URL_PROPERTY.
	 */
	protected String url = DEFAULT_URL;

	/**
	 * Window size for the three-argument navigateTo, and so for the WWW hot spot; the credits
	 * window uses fixed sizes instead. The defaults are static constants declared further down,
	 * which instance initializers may read.
	 */
	protected int browserWidth = DEFAULT_BROWSER_WIDTH;
	protected int browserHeight = DEFAULT_BROWSER_HEIGHT;

	/**
	 * File name of the credits image, looked up directly in the microworld folder rather than in a
	 * sector subfolder.
	 */
	public static final String CREDITS = "Συντελεστές.jpg";
	
	// ESlateHandle
	private ESlateHandle handle;
	
	// Some defaults
	public static final int DEFAULT_BROWSER_WIDTH = 800;
	public static final int DEFAULT_BROWSER_HEIGHT = 600;

	// Property names
	public static final String SATELLITE_PROPERTY = "Satellite";
	/**
	 * Keys in the streamed ESlateFieldMap. Changing a value makes previously saved data fall back
	 * to the default for that property when it is read.
	 */
	public static final String VIEW_PROPERTY = "View";
	public static final String SOLAR_SYSTEM_PROPERTY = "SolarSystem";

	public static final String SKY_PROPERTY = "Sky";
	public static final String COSMOS_PROPERTY = "Cosmos";
	public static final String LAMBDA_PHI_PROPERTY = "LambdaPhi";
	public static final String DISPLACEMENTS_PROPERTY = "Displacements";
	public static final String EUROPE_PROPERTY = "Europe";
	public static final String ROCKS_PROPERTY = "Rocks";
	public static final String DIPOLE_PROPERTY = "Dipole";
	public static final String MAGNETOMETER_PROPERTY = "Magnetometer";
	public static final String ISOGONIES_PROPERTY = "Isogonies";
	public static final String ATMOSPHERE_PROPERTY = "Atmosphere";
	public static final String MOTION_PROPERTY = "Motion";
	public static final String FLIGHT_PROPERTY = "Flight";
	public static final String ERATOSTHENES_PROPERTY = "Eratosthenes";
	public static final String DRILL_PROPERTY = "Drill";
	public static final String EARTHQUAKE_PROPERTY = "Earthquake";
	public static final String SUN_EARTH_MOON_PROPERTY = "SunEarthMoon";

	public static final String URL_PROPERTY = "URL";
	public static final String BROWSER_WIDTH_PROPERTY = "browserWidth";
	public static final String BROWSER_HEIGHT_PROPERTY = "browserHeight";

	public static final String SATELLITE_TIP_PROPERTY = "SatelliteTip";
	public static final String VIEW_TIP_PROPERTY = "ViewTip";
	public static final String SOLAR_SYSTEM_TIP_PROPERTY = "SolarSystemTip";
	
	public static final String SKY_TIP_PROPERTY = "SkyTip";
	public static final String COSMOS_TIP_PROPERTY = "CosmosTip";
	public static final String LAMBDA_PHI_TIP_PROPERTY = "LambdaPhiTip";
	public static final String DISPLACEMENTS_TIP_PROPERTY = "DisplacementsTip";
	public static final String EUROPE_TIP_PROPERTY = "EuropeTip";
	public static final String ROCKS_TIP_PROPERTY = "RocksTip";
	public static final String DIPOLE_TIP_PROPERTY = "DipoleTip";
	public static final String MAGNETOMETER_TIP_PROPERTY = "MagnetometerTip";
	public static final String ISOGONIES_TIP_PROPERTY = "IsogoniesTip";
	public static final String ATMOSPHERE_TIP_PROPERTY = "AtmosphereTip";
	public static final String MOTION_TIP_PROPERTY = "MotionTip";
	public static final String FLIGHT_TIP_PROPERTY = "FlightTip";
	public static final String ERATOSTHENES_TIP_PROPERTY = "EratosthenesTip";
	public static final String DRILL_TIP_PROPERTY = "DrillTip";
	public static final String EARTHQUAKE_TIP_PROPERTY = "EarthquakeTip";
	public static final String SUN_EARTH_MOON_TIP_PROPERTY = "SunEarthMoonTip";

	public static final String URL_TIP_PROPERTY = "URLTip";

	/**
	 * Restores all tooltips to their defaults.
	 */
	 public void setDefaultTips() {
		// Copies all 22 entries, so the exit and info tips, which have no property of their own,
		// are reset too.
		System.arraycopy(DEFAULT_TIPS, 0, microworldToolTips, 0, microworldToolTips.length);
	 }
	// Property accessors

		public void setURL(String s) {
			// Takes effect on the next WWW press, and no notification is fired.
			url = s;
		}

		public String getURL() {
			return url;
		}

		public void setSatellite(String s) {
			// Setters write straight into microworlds at the POLYGONS index without firing events;
			// a null value makes that hot spot's press load nothing.
			microworlds[0] = s;
		}

		public String getSatellite() {
			return microworlds[0];
		}

		public void setView(String s) {
			microworlds[1] = s;
		}

		public String getView() {
			return microworlds[1];
		}

		public void setSolarSystem(String s) {
			microworlds[2] = s;
		}

		public String getSolarSystem() {			
			return microworlds[2];
		}

		public void setSky(String s) {
			microworlds[3] = s;
		}

		public String getSky() {
			return microworlds[3];
		}

		public void setCosmos(String s) {
			microworlds[4] = s;
		}

		public String getCosmos() {
			return microworlds[4];
		}

		public void setLambdaPhi(String s) {
			microworlds[5] = s;
		}

		public String getLambdaPhi() {
			return microworlds[5];
		}

		public void setDisplacements(String s) {
			microworlds[6] = s;
		}

		public String getDisplacements() {
			return microworlds[6];
		}

		public void setEurope(String s) {
			microworlds[7] = s;
		}

		public String getEurope() {
			return microworlds[7];
		}

		public void setRocks(String s) {
			microworlds[8] = s;
		}

		public String getRocks() {
			return microworlds[8];
		}

		public void setDipole(String s) {
			microworlds[9] = s;
		}

		public String getDipole() {
			return microworlds[9];
		}

		public void setMagnetometer(String s) {
			microworlds[10] = s;
		}

		public String getMagnetometer() {
			return microworlds[10];
		}

		public void setIsogonies(String s) {
			microworlds[11] = s;
		}

		public String getIsogonies() {
			return microworlds[11];
		}

		public void setAtmosphere(String s) {
			microworlds[12] = s;
		}

		public String getAtmosphere() {
			return microworlds[12];
		}

		public void setMotion(String s) {
			microworlds[13] = s;
		}

		public String getMotion() {
			return microworlds[13];
		}

		public void setFlight(String s) {
			microworlds[14] = s;
		}

		public String getFlight() {
			return microworlds[14];
		}

		public void setEratosthenes(String s) {
			microworlds[15] = s;
		}

		public String getEratosthenes() {
			return microworlds[15];
		}

		public void setDrill(String s) {
			microworlds[16] = s;
		}

		public String getDrill() {
			return microworlds[16];
		}

		public void setEarthquake(String s) {
			microworlds[17] = s;
		}

		public String getEarthquake() {
			return microworlds[17];
		}

		public void setSunEarthMoon(String s) {
			// Uses index 19, not 18, because 18 belongs to the WWW hot spot, which has no
			// microworld name.
			microworlds[19] = s;
		}

		public String getSunEarthMoon() {
			return microworlds[19];
		}

		public void setSatelliteTip(String s) {
			// Tip setters write into microworldToolTips, and the new text appears the next time
			// the pointer enters that hot spot.
			microworldToolTips[0] = s;
		}

		public String getSatelliteTip() {
			return microworldToolTips[0];
		}

		public void setViewTip(String s) {
			microworldToolTips[1] = s;
		}

		public String getViewTip() {
			return microworldToolTips[1];
		}

		public void setSolarSystemTip(String s) {
			microworldToolTips[2] = s;
		}

		public String getSolarSystemTip() {
			return microworldToolTips[2];
		}

		public void setSkyTip(String s) {
			microworldToolTips[3] = s;
		}

		public String getSkyTip() {
			return microworldToolTips[3];
		}

		public void setCosmosTip(String s) {
			microworldToolTips[4] = s;
		}

		public String getCosmosTip() {
			return microworldToolTips[4];
		}

		public void setLambdaPhiTip(String s) {
			microworldToolTips[5] = s;
		}

		public String getLambdaPhiTip() {
			return microworldToolTips[5];
		}

		public void setDisplacementsTip(String s) {
			microworldToolTips[6] = s;
		}

		public String getDisplacementsTip() {
			return microworldToolTips[6];
		}

		public void setEuropeTip(String s) {
			microworldToolTips[7] = s;
		}

		public String getEuropeTip() {
			return microworldToolTips[7];
		}

		public void setRocksTip(String s) {
			microworldToolTips[8] = s;
		}

		public String getRocksTip() {
			return microworldToolTips[8];
		}

		public void setDipoleTip(String s) {
			microworldToolTips[9] = s;
		}

		public String getDipoleTip() {
			return microworldToolTips[9];
		}

		public void setMagnetometerTip(String s) {
			microworldToolTips[10] = s;
		}

		public String getMagnetometerTip() {
			return microworldToolTips[10];
		}

		public void setIsogoniesTip(String s) {
			microworldToolTips[11] = s;
		}

		public String getIsogoniesTip() {
			return microworldToolTips[11];
		}

		public void setAtmosphereTip(String s) {
			microworldToolTips[12] = s;
		}

		public String getAtmosphereTip() {
			return microworldToolTips[12];
		}

		public void setMotionTip(String s) {
			microworldToolTips[13] = s;
		}

		public String getMotionTip() {
			return microworldToolTips[13];
		}

		public void setFlightTip(String s) {
			microworldToolTips[14] = s;
		}

		public String getFlightTip() {
			return microworldToolTips[14];
		}

		public void setEratosthenesTip(String s) {
			microworldToolTips[15] = s;
		}

		public String getEratosthenesTip() {
			return microworldToolTips[15];
		}

		public void setDrillTip(String s) {
			microworldToolTips[16] = s;
		}

		public String getDrillTip() {
			return microworldToolTips[16];
		}

		public void setEarthquakeTip(String s) {
			microworldToolTips[17] = s;
		}

		public String getEarthquakeTip() {
			return microworldToolTips[17];
		}

		public void setURLTip(String s) {
			// Index 18 holds the WWW hot spot's tip.
			microworldToolTips[18] = s;
		}

		public String getURLTip() {
			return microworldToolTips[18];
		}

		public void setSunEarthMoonTip(String s) {
			microworldToolTips[19] = s;
		}

		public String getSunEarthMoonTip() {
			return microworldToolTips[19];
		}
	
		public void setBrowserWidth(int value) {
			// There is no range check; the value is passed as given to the native browser program.
			browserWidth = value;
		}

		public int getBrowserWidth() {
			return browserWidth;
		}
		
		public void setBrowserHeight(int value) {
			browserHeight = value;
		}

		public int getBrowserHeight() {
			return browserHeight;
		}

	// Property streaming

		public void writeExternal(ObjectOutput out) throws IOException {
		
			// The map is constructed with the version string 1.5. Every property goes in under its
			// key, as integers for the browser size and strings for the rest, and the whole map is
			// written as one object.
			final ESlateFieldMap map = new ESlateFieldMap("1.5");

			map.put(SATELLITE_PROPERTY			, getSatellite());
			map.put(VIEW_PROPERTY				, getView());
			map.put(SOLAR_SYSTEM_PROPERTY		, getSolarSystem());

			map.put(SKY_PROPERTY				, getSky());
			map.put(COSMOS_PROPERTY				, getCosmos());
			map.put(LAMBDA_PHI_PROPERTY			, getLambdaPhi());
			map.put(DISPLACEMENTS_PROPERTY		, getDisplacements());
			map.put(EUROPE_PROPERTY				, getEurope());
			map.put(ROCKS_PROPERTY				, getRocks());
			map.put(DIPOLE_PROPERTY				, getDipole());
			map.put(MAGNETOMETER_PROPERTY		, getMagnetometer());
			map.put(ISOGONIES_PROPERTY			, getIsogonies());
			map.put(ATMOSPHERE_PROPERTY			, getAtmosphere());
			map.put(MOTION_PROPERTY				, getMotion());
			map.put(FLIGHT_PROPERTY				, getFlight());
			map.put(ERATOSTHENES_PROPERTY		, getEratosthenes());
			map.put(DRILL_PROPERTY				, getDrill());
			map.put(EARTHQUAKE_PROPERTY			, getEarthquake());

			map.put(URL_PROPERTY				, getURL());
			map.put(BROWSER_WIDTH_PROPERTY		, getBrowserWidth());
			map.put(BROWSER_HEIGHT_PROPERTY		, getBrowserHeight());

			// Sector names, the exit and info tips and the current highlight state are not
			// written; only the properties with accessors are stored.
			map.put(URL_TIP_PROPERTY			, getURLTip());

			map.put(SATELLITE_TIP_PROPERTY		, getSatelliteTip());
			map.put(VIEW_TIP_PROPERTY			, getViewTip());
			map.put(SOLAR_SYSTEM_TIP_PROPERTY	, getSolarSystemTip());

			map.put(SKY_TIP_PROPERTY			, getSkyTip());
			map.put(COSMOS_TIP_PROPERTY			, getCosmosTip());
			map.put(LAMBDA_PHI_TIP_PROPERTY		, getLambdaPhiTip());
			map.put(DISPLACEMENTS_TIP_PROPERTY	, getDisplacementsTip());
			map.put(EUROPE_TIP_PROPERTY			, getEuropeTip());
			map.put(ROCKS_TIP_PROPERTY			, getRocksTip());
			map.put(DIPOLE_TIP_PROPERTY			, getDipoleTip());
			map.put(MAGNETOMETER_TIP_PROPERTY	, getMagnetometerTip());
			map.put(ISOGONIES_TIP_PROPERTY		, getIsogoniesTip());
			map.put(ATMOSPHERE_TIP_PROPERTY		, getAtmosphereTip());
			map.put(MOTION_TIP_PROPERTY			, getMotionTip());
			map.put(FLIGHT_TIP_PROPERTY			, getFlightTip());
			map.put(ERATOSTHENES_TIP_PROPERTY	, getEratosthenesTip());
			map.put(DRILL_TIP_PROPERTY			, getDrillTip());
			map.put(EARTHQUAKE_TIP_PROPERTY		, getEarthquakeTip());

			map.put(SUN_EARTH_MOON_PROPERTY		, getSunEarthMoon());
			map.put(SUN_EARTH_MOON_TIP_PROPERTY	, getSunEarthMoonTip());

			out.writeObject(map);
		}

		public void readExternal(ObjectInput in) throws ClassNotFoundException, IOException {

			// The stream must hold an ESlateFieldMap next, otherwise the cast throws
			// ClassCastException.
			final ESlateFieldMap map = (ESlateFieldMap) in.readObject();

			// Each property is read with a default, so a map lacking a key leaves that property at
			// its default value instead of failing.
			setSatellite(map.get(			SATELLITE_PROPERTY		, DEFAULT_SATELLITE					));
			setView(map.get(				VIEW_PROPERTY			, DEFAULT_VIEW						));
			setSolarSystem(map.get(			SOLAR_SYSTEM_PROPERTY	, DEFAULT_SYSTEM					));

			setSky(map.get(					SKY_PROPERTY			, DEFAULT_SKY						));
			setCosmos(map.get(				COSMOS_PROPERTY			, DEFAULT_COSMOS					));
			setLambdaPhi(map.get(			LAMBDA_PHI_PROPERTY		, DEFAULT_LAMBDA_PHI				));
			setDisplacements(map.get(		DISPLACEMENTS_PROPERTY	, DEFAULT_DISPLACEMENTS				));
			setEurope(map.get(				EUROPE_PROPERTY			, DEFAULT_EUROPE					));
			setRocks(map.get(				ROCKS_PROPERTY			, DEFAULT_ROCKS						));
			setDipole(map.get(				DIPOLE_PROPERTY			, DEFAULT_DIPOLE					));
			setMagnetometer(map.get(		MAGNETOMETER_PROPERTY	, DEFAULT_MAGNETOMETER				));
			setIsogonies(map.get(			ISOGONIES_PROPERTY		, DEFAULT_ISOGONIES					));
			setAtmosphere(map.get(			ATMOSPHERE_PROPERTY		, DEFAULT_ATMOSPHERE				));
			setMotion(map.get(				MOTION_PROPERTY			, DEFAULT_MOTION					));
			setFlight(map.get(				FLIGHT_PROPERTY			, DEFAULT_FLIGHT					));
			setEratosthenes(map.get(		ERATOSTHENES_PROPERTY	, DEFAULT_ERATOSTHENES				));
			setDrill(map.get(				DRILL_PROPERTY			, DEFAULT_DRILL						));
			setEarthquake(map.get(			EARTHQUAKE_PROPERTY		, DEFAULT_EARTHQUAKE				));

			setSunEarthMoon(map.get(		SUN_EARTH_MOON_PROPERTY	, DEFAULT_SUN_EARTH_MOON			));

			// The int defaults select the integer form of get for the browser size.
			setBrowserWidth(map.get(		BROWSER_WIDTH_PROPERTY	, DEFAULT_BROWSER_WIDTH				));
			setBrowserHeight(map.get(		BROWSER_HEIGHT_PROPERTY	, DEFAULT_BROWSER_HEIGHT			));

			setURL(map.get(					URL_PROPERTY			, DEFAULT_URL						));
			setURLTip(map.get(				URL_TIP_PROPERTY		, DEFAULT_URL_TIP					));

			setSatelliteTip(map.get(		SATELLITE_TIP_PROPERTY	, DEFAULT_SATELLITE_TIP				));
			setViewTip(map.get(				VIEW_TIP_PROPERTY		, DEFAULT_VIEW_TIP					));
			setSolarSystemTip(map.get(		SOLAR_SYSTEM_TIP_PROPERTY, DEFAULT_SYSTEM_TIP				));

			setSkyTip(map.get(				SKY_TIP_PROPERTY		, DEFAULT_SKY_TIP					));
			setCosmosTip(map.get(			COSMOS_TIP_PROPERTY		, DEFAULT_COSMOS_TIP					));
			setLambdaPhiTip(map.get(		LAMBDA_PHI_TIP_PROPERTY	, DEFAULT_LAMBDA_PHI_TIP			));
			setDisplacementsTip(map.get(	DISPLACEMENTS_TIP_PROPERTY, DEFAULT_DISPLACEMENTS_TIP		));
			setEuropeTip(map.get(			EUROPE_TIP_PROPERTY		, DEFAULT_EUROPE_TIP				));
			setRocksTip(map.get(			ROCKS_TIP_PROPERTY		, DEFAULT_ROCKS_TIP					));
			setDipoleTip(map.get(			DIPOLE_TIP_PROPERTY		, DEFAULT_DIPOLE_TIP				));
			setMagnetometerTip(map.get(		MAGNETOMETER_TIP_PROPERTY, DEFAULT_MAGNETOMETER_TIP			));
			setIsogoniesTip(map.get(		ISOGONIES_TIP_PROPERTY	, DEFAULT_ISOGONIES_TIP				));
			setAtmosphereTip(map.get(		ATMOSPHERE_TIP_PROPERTY	, DEFAULT_ATMOSPHERE_TIP			));
			setMotionTip(map.get(			MOTION_TIP_PROPERTY		, DEFAULT_MOTION_TIP				));
			setFlightTip(map.get(			FLIGHT_TIP_PROPERTY		, DEFAULT_FLIGHT_TIP				));
			setEratosthenesTip(map.get(		ERATOSTHENES_TIP_PROPERTY , DEFAULT_ERATOSTHENES_TIP		));
			setDrillTip(map.get(			DRILL_TIP_PROPERTY		, DEFAULT_DRILL_TIP					));
			setEarthquakeTip(map.get(		EARTHQUAKE_TIP_PROPERTY	, DEFAULT_EARTHQUAKE_TIP			));

			setSunEarthMoonTip(map.get(		SUN_EARTH_MOON_TIP_PROPERTY , DEFAULT_SUN_EARTH_MOON_TIP	));
		}
		
		public static void main(String[] args) {
			// Starts this component in a standalone frame titled Gaia Central, naming the class by
			// its fully qualified string.
			JComponentFrame.startJComponent( "gr.minovel.gaia.central.GaiaCentral", "Gaia Central", null);
		}
}
