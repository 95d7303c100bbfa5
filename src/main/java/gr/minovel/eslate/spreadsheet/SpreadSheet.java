package gr.minovel.eslate.spreadsheet;

import gr.norrinex.eslate.base.ComponentNameChangedEvent;
import gr.norrinex.eslate.base.ConnectionEvent;
import gr.norrinex.eslate.base.ConnectionListener;
import gr.norrinex.eslate.base.DisconnectionEvent;
import gr.norrinex.eslate.base.DisconnectionListener;
import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateAdapter;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.ESlateInfo;
import gr.norrinex.eslate.base.ESlatePart;
import gr.norrinex.eslate.base.HandleDisposalEvent;
import gr.norrinex.eslate.base.MultipleInputMultipleOutputPin;
import gr.norrinex.eslate.base.RenamingForbiddenException;
import gr.norrinex.eslate.base.SingleInputPin;
import gr.norrinex.eslate.base.sharedObject.SharedObjectEvent;
import gr.norrinex.eslate.base.sharedObject.SharedObjectListener;
import gr.norrinex.eslate.birbilis.BaseComponent;
import gr.norrinex.eslate.logo.Logo;
import gr.norrinex.eslate.scripting.HasFacets;
import gr.norrinex.eslate.scripting.LogoScriptable;
import gr.norrinex.eslate.sharedObject.DataSetSO;
import gr.norrinex.eslate.sharedObject.MachineSO;
import gr.norrinex.eslate.utils.ESlateFieldMap;
import gr.norrinex.utils.JComponentFrame;
import gr.minovel.eslate.spreadsheet.gui.SpreadSheetGUI;
import gr.minovel.eslate.spreadsheet.gui.WorkSheetGrid;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.UIManager;

import virtuoso.logo.MyMachine;

/**
* A <I>SpreadSheetable</I> component.
* Can either run in the Logo or the Excel spreadsheet engine.
*/
public class SpreadSheet extends JPanel implements ESlatePart, Externalizable, LogoScriptable, HasFacets
{
	static	final	long	serialVersionUID		= 22022001L;
	private			static final	String	VERSION	= "3.9";
	private			ESlateHandle              handle = null;
	private			static final	Color MACHINESO_COLOR	= new Color(70, 0, 90);
	private			static final	Color DATASETSO_COLOR	= new Color(25, 128, 87);
	private			DataSetSO                       dataSetSO= null;
	private			SpreadSheetGUI            gui      = new SpreadSheetGUI();
	private			static final	String	EXCEL_ENGINE	= "Excel";
	private			static final	String	LOGO_ENGINE				= "Logo";
	private			static final	String	UNKNOWN_ENGINE		= "Unknown";
	// Property keys
	public static final		String	SPREADSHEET_ENGINE_PROPERTY			= "spreadSheetEngine";
	public static final		String	MENUBAR_VISIBLE_PROPERTY				= "menuBarVisible";
	public static final		String	TOOLBAR_VISIBLE_PROPERTY				= "toolBarVisible";
	public static final		String	WORKSHEETGRIDS_PROPERTY					= "worksheetgrids";
	public static final		String	LOGO_PROPERTY										= "logo";

	public static boolean runningAsApplication;

    /**
     * Requires the top-level ancestor to be a Frame when this is added; a null or non-Frame
     * ancestor throws. The listener from an earlier call is replaced.
     */
    private java.awt.event.WindowListener shutdownHelper = null;
    private Frame shutdownFrame = null;

    public void addNotify()
    {
			// w h e n   f r a m e   c l o s i n g ,   w o r k b o o k   i s   c l o s e d
			// ============================================================================
        if ( shutdownFrame != null )
            shutdownFrame.removeWindowListener(shutdownHelper);
        shutdownFrame = (Frame) getTopLevelAncestor();
        shutdownHelper = new gr.minovel.eslate.spreadsheet.workbook.ExcelShutdownHelper();
        shutdownFrame.addWindowListener(shutdownHelper);
        super.addNotify();
    }

	/**
	* ESlatePart interface implementation
	* Connects the component to the eSlate environment
	*/
	public ESlateHandle getESlateHandle()
	{
		// Registers with E-Slate on first use only; later calls return the same handle.
		if ( handle == null )
			handle = ESlate.registerPart(this);
		return handle;
	}

	/**
	* disposing the component
	*/
	protected void finalize()
	{
		try
		{
			gr.minovel.eslate.spreadsheet.utils.Trace.out("SpreadSheet.finalize()");
			if ( handle != null )
				handle.dispose();
		} catch(Exception e)
		{
		}
	}

	/**
	* initializes the eSlate component properties
	*/
	private void doESlateInit()
	{

		try
		{
			// If renaming is refused, the component keeps whatever name it already has.
			getESlateHandle().setUniqueComponentName(Res.localize("name"));
		} catch (RenamingForbiddenException rfe)
		{
		}
		getESlateHandle().setInfo(new ESlateInfo(Res.localize("title") + " (" + VERSION + ")", Res.localize_array("info")));
		// Keeps a Logo workbook's copy of the component name in step with renames, and closes the
		// workbook when the handle is disposed.
		getESlateHandle().addESlateListener(new ESlateAdapter()
		{	public void componentNameChanged(ComponentNameChangedEvent e)
			{	gr.minovel.eslate.spreadsheet.workbook.IWorkBook workbook = getWorkBook();
				if ( workbook instanceof gr.minovel.eslate.spreadsheet.workbook.WorkBookLogo )
					( (gr.minovel.eslate.spreadsheet.workbook.WorkBookLogo) workbook ).setSpreadSheetComponentName(e.getNewName());
			}
			public void handleDisposed(HandleDisposalEvent e)
			{
				dispose();
			}
		});
		createPlugs();
	}


	/**
	* Creates the input and output plugs.
	* The spreadsheet provides a Logo plug as a SingleInputPin capable
	* of connecting at most one machine.
	* The spreadsheet provides also a DataSetSO MultipleInputMultipleOutputPin.
	*/
	public void createPlugs()
	{
		ESlateHandle h = getESlateHandle();
		// Each plug has its own try, so failure to build one still lets the other be added.
		try{
			SingleInputPin sip = new gr.norrinex.eslate.base.SingleInputPin( h,Res.bundle,"LogoPlug", MACHINESO_COLOR,
                gr.norrinex.eslate.sharedObject.MachineSO.class ,
				new SharedObjectListener()
				{
					public void handleSharedObjectEvent(SharedObjectEvent soe)
					{
						MachineSO mso =
                            (MachineSO) (Object) soe.getSharedObject();
                            // Every shared-object event replaces the workbook with a new Logo
                            // workbook, even when the machine is unchanged.
                            setLogoMachine( mso.getMachine() );
					}
				}
	        );
			sip.addConnectionListener( new ConnectionListener()
				{	public void handleConnectionEvent(ConnectionEvent ce)
					{
						setLogoMachine
                                ( ((MachineSO) (Object)
                        ce.getPin().getSharedObject()
                        ).getMachine() );
					}
				}
			);
            sip.addDisconnectionListener(
                new DisconnectionListener()
                {
                    public void handleDisconnectionEvent(DisconnectionEvent ce)
                    {
                        // Only a current Logo workbook is dropped, which falls back to the default
                        // Excel workbook.
                        setLogoMachine( null );
                    }
                }
            );
            h.addPin(sip);
		}
		catch (Throwable t)
		{
			gr.minovel.eslate.spreadsheet.utils.Trace.err("SpreadSheet: failed to create MachineSO input plug",t);
		}
		try{
			// This object is published to connected components through the output pin.
			dataSetSO= new DataSetSO( getESlateHandle() );
			MultipleInputMultipleOutputPin miop= new MultipleInputMultipleOutputPin
			(
				getESlateHandle(),
				Res.bundle,"ValuesPlug",
				DATASETSO_COLOR,gr.norrinex.eslate.sharedObject.DataSetSO.class,dataSetSO,
				new SharedObjectListener()
				{
					public void handleSharedObjectEvent(SharedObjectEvent soe)
					{
						// incoming data sets are ignored
					}
				}
			);
			getESlateHandle().addPin(miop);
		}
		catch (Throwable t)
		{
			gr.minovel.eslate.spreadsheet.utils.Trace.err("SpreadSheet: failed to create DataSetSO output plug",t);
		}
	}
    /**
	* Returns a list with the names of components directly supported by the scripting layer.
	* Each name represented by a string must be the complete package path and class name of
	* the primitive specifications class.
	* Each one of this pacakges must contain two classes:
	* one ending in "Specs" (i.e. MinimalPrimitivesSpecs) which should be the actual specs of the primitives, and one more
	* ending in "Impl" (i.e. MinimalPrimitivesImpl) which should be the actual implementation, binded to the method bindings
	* specified in the our (ending in "Specs") class.
	*
	*/
	public String[] getSupportedPrimitiveGroups()
	{
		return new String[] {"gr.minovel.eslate.scripting.logo.SpreadSheetPrimitives"};
	}

	/**
	* Returns a complete list of types of facets offered by the component.
	*/
	public Class[] getFacetTypes()
	{
		return new Class[] {gr.minovel.eslate.scripting.AsSpreadSheet.class};
	}

	/**
	* Get the facet implementation from the part itself.
	*
	* @param facet The class with the facet specifications
	*/
	public Object getFacet(Class facet)
	{
		if ( facet == gr.minovel.eslate.scripting.AsSpreadSheet.class )
			return gui.view.book;
		return null;
	}


	/**
	* constructor
	*
	*/
	public SpreadSheet()
	{
		// Must run before setWorkBook, which reads the component name from the handle for a Logo
		// workbook.
		doESlateInit();

		// A null workbook means the default engine: Excel, or Logo if Excel cannot be created.
		setWorkBook(null);

		this.setLayout(new BorderLayout());
		this.add(gui);
	}

	public void dispose()
	{
		gr.minovel.eslate.spreadsheet.utils.Trace.out("SpreadSheet.dispose()");
		closeWorkBook();
	}

	/**
	 * closes the current workbook
	 */
	private void closeWorkBook()
	{
		gr.minovel.eslate.spreadsheet.workbook.IWorkBook workbook = getWorkBook();
		if (workbook!=null)
		{
			// The Logo frame is disposed before the workbook is closed.
			gui.actions.disposeLogoFrame();
			workbook.close();
			workbook = null;
		}
	}

	public String getSpreadSheetEngine()
	{
		// A workbook of neither class, including null, reports "Unknown".
		if ( gui.getWorkBook() instanceof gr.minovel.eslate.spreadsheet.workbook.WorkBookExcel) return EXCEL_ENGINE;
		if ( gui.getWorkBook() instanceof gr.minovel.eslate.spreadsheet.workbook.WorkBookLogo) return LOGO_ENGINE;
		return UNKNOWN_ENGINE;
	}

	/**
	 * Falls back to a Logo workbook if the Excel one throws, and returns null if both throw.
	 */
	private gr.minovel.eslate.spreadsheet.workbook.IWorkBook createWorkBookExcel()
	{
		gr.minovel.eslate.spreadsheet.workbook.IWorkBook newWorkBook;
		try
		{
			newWorkBook = new gr.minovel.eslate.spreadsheet.workbook.WorkBookExcel();
		} catch (Exception ex)
		{
			try
			{
				newWorkBook = new gr.minovel.eslate.spreadsheet.workbook.WorkBookLogo();
			} catch (Exception exx)
			{
				newWorkBook = null;
			}
		}
		return newWorkBook;
	}

	public void setSpreadSheetEngine(String engineName)
	{
		// Matching ignores case. Any other name selects the default engine, and a null name
		// throws.
		if ( engineName.equalsIgnoreCase(EXCEL_ENGINE) )
			setWorkBook(createWorkBookExcel());
		else
		if ( engineName.equalsIgnoreCase(LOGO_ENGINE) ) setWorkBook ( new gr.minovel.eslate.spreadsheet.workbook.WorkBookLogo() );
		else setWorkBook( null );	// unknown
	}

	public Logo getLogo()
	{
		return gui.getLogo();
	}

	private void addLogoChild(Logo logo)
	{
		// At most one Logo child is kept: the current Logo is removed and destroyed first.
		removeLogoChild();
		if (logo!=null)
		{
			ESlateHandle handle= ((BaseComponent)logo).getESlateHandle();
			getESlateHandle().add(handle);
		}
	}

	private void removeLogoChild()
	{
		Logo logo = gui.getLogo();
		if (logo!=null)
		{
			// destroy logo frame
			gui.actions.disposeLogoFrame();
			// The child handle is removed before the Logo is destroyed.
			ESlateHandle handle= ((BaseComponent)logo).getESlateHandle();
			getESlateHandle().remove(handle);

			logo.destroy();
		}
	}

	public void setLogo(Logo logo)
	{
		gr.minovel.eslate.spreadsheet.workbook.IWorkBook workbook= gui.getWorkBook();
		// Ignored unless the current workbook is a Logo workbook, and without a Logo (a saved Logo
		// workbook computed by a connected machine has none).
		if ( logo != null && workbook instanceof gr.minovel.eslate.spreadsheet.workbook.WorkBookLogo )
		{
			addLogoChild(logo);
			( (gr.minovel.eslate.spreadsheet.workbook.WorkBookLogo) workbook ).setLogo(logo);
		}
	}

	public MyMachine getLogoMachine()
	{
		gr.minovel.eslate.spreadsheet.workbook.IWorkBook workbook= getWorkBook();
		return (workbook instanceof gr.minovel.eslate.spreadsheet.workbook.WorkBookLogo) ? ((gr.minovel.eslate.spreadsheet.workbook.WorkBookLogo)workbook).getLogoMachine() : null;
	}

	public void setLogoMachine(MyMachine logo)
	{
		if ( logo!=null )
		{
				setWorkBook( new gr.minovel.eslate.spreadsheet.workbook.WorkBookLogo(logo) );
		}
		else // disconnect
		if ( getWorkBook() instanceof gr.minovel.eslate.spreadsheet.workbook.WorkBookLogo )
			setWorkBook(null);
	}

	public SpreadSheetGUI getGui()
	{
		return gui;
	}

	public gr.minovel.eslate.spreadsheet.workbook.IWorkBook getWorkBook()
	{
		return gui.getWorkBook();
	}

	public void setWorkBook(gr.minovel.eslate.spreadsheet.workbook.IWorkBook newWorkBook)
	{
		// Null is replaced here, so the GUI always gets a workbook unless both engines fail.
		if (newWorkBook==null)
			newWorkBook = createWorkBookExcel();

		if (newWorkBook instanceof gr.minovel.eslate.spreadsheet.workbook.WorkBookLogo )
		{
			gr.minovel.eslate.spreadsheet.workbook.WorkBookLogo book = (gr.minovel.eslate.spreadsheet.workbook.WorkBookLogo)newWorkBook;

			// Runs before gui.setWorkBook, so removeLogoChild still sees the outgoing workbook's
			// Logo.
			book.setSpreadSheetComponentName(getESlateHandle().getComponentName());
			addLogoChild(book.getLogo());
		}

		gui.setWorkBook	(newWorkBook);
	}


	public void setMenuBarVisible(boolean b)
	{
		gui.menus.setMenuBarVisible(b);
	}

	public boolean isMenuBarVisible()
	{
		return gui.menus.isMenuBarVisible();
	}

	public void setToolBarVisible(boolean b)
	{
		gui.menus.setToolBarVisible(b);
	}

	public boolean isToolBarVisible()
	{
		return gui.menus.isToolBarVisible();
	}

	public WorkSheetGrid getCurrentWorkSheetGrid()
	{
		try
		{
			// Any exception gives null.
			WorkSheetGrid grid = gui.view.book.findSheet(null);
			return grid;
		} catch (Exception ex)
		{
			return null;
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
		// The Logo is stored only when present. On reading it comes back null, and setLogo(null)
		// then removes and destroys the current Logo child.
		ESlateFieldMap properties = new ESlateFieldMap("1.2");
		properties.put(SPREADSHEET_ENGINE_PROPERTY,		getSpreadSheetEngine());
		Logo logo= getLogo();
		if(logo!=null)
			properties.put(LOGO_PROPERTY,	logo);
		properties.put(MENUBAR_VISIBLE_PROPERTY,	isMenuBarVisible());
		properties.put(TOOLBAR_VISIBLE_PROPERTY,	isToolBarVisible());
		properties.put(WORKSHEETGRIDS_PROPERTY,	gui.view.book.getWorkSheetGrids());
		out.writeObject(properties);
	}

	public void readExternal(ObjectInput in) throws ClassNotFoundException, IOException
	{
		ESlateFieldMap properties = (ESlateFieldMap) in.readObject();
		// The engine is set first so that setLogo acts on the new workbook; the Logo is applied
		// only when that workbook is a Logo one. Missing entries default to Excel and to visible
		// bars.
		setSpreadSheetEngine( properties.get(SPREADSHEET_ENGINE_PROPERTY, EXCEL_ENGINE ) );
		setLogo ((Logo)properties	.get(LOGO_PROPERTY));
		setMenuBarVisible(	properties.get(MENUBAR_VISIBLE_PROPERTY,	true));
		setToolBarVisible(	properties.get(TOOLBAR_VISIBLE_PROPERTY,	true));
		// Grids are restored last, after the workbook has been replaced.
		gui.view.book.setWorkSheetGrids(
			(Vector) properties.get(WORKSHEETGRIDS_PROPERTY) );
	}

	public static void main(String[] args)
	{
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception exc)
		{
		}
		// Set before any component is started.
		runningAsApplication= true;
		try
		{
			// Failures here are ignored, and the spreadsheet is started on its own anyway.
			JComponentFrame.startJComponents(args,args);
		} catch (Exception ex)
		{
		}
		JComponentFrame.startJComponent("gr.minovel.eslate.spreadsheet.SpreadSheet",Res.localize("title") + " (" + VERSION + ")",null);
	}

}
