/*
 * Builds a Swing menu bar holding a planet menu, a satellite menu and a row of icon buttons for
 * orbit display and animation control, and turns clicks and menu selections into NewtonEvents.
 * Button clicks reach actionPerformed and menu-item state changes reach itemStateChanged; both
 * post a NewtonEvent with an integer ID to the system event queue, and processEvent hands each
 * NewtonEvent it receives to every registered NewtonEventListener by that ID. Satellites sit in
 * per-ID ButtonGroupWithID objects kept in satelliteBGs, with a separator before each group in the
 * satellite menu, and items are matched to groups through their current text. reset,
 * animationRunning, inertia and animationStopped each set which controls are enabled for one
 * animation state.
 */
package gr.elrerix.gaia.newton.model;

import gr.elrerix.gaia.newton.NewtonEvent;
import gr.elrerix.gaia.newton.NewtonEventListener;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.border.Border;

public class Earth2DToolbar extends JMenuBar
        implements ActionListener, ItemListener {

    /**
     * Field initializers run before this body, so planet and satellite already exist here. Each
     * add call appends to the bar, so the statement order below is the left-to-right order: planet
     * menu, satellite menu, spacer, equitorial, strobo, spacer, reset, pause, step, play, spacer,
     * inertia.
     */
    public Earth2DToolbar() {
        super();
        thisObject = this;

        planet.setToolTipText(PLANET_MENU_TOOLTIP);
        planet.addActionListener(this);
        // Hover feedback for the menu title: raised bevel on entry and etched on exit, skipped
        // while the menu is disabled so a disabled menu keeps its border.
        planet.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                if (((JMenu) evt.getComponent()).isEnabled()) {
                    ((JMenu) evt.getComponent()).setBorder(raisedbevel);
                }
            }

            public void mouseExited(MouseEvent evt) {
                if (((JMenu) evt.getComponent()).isEnabled()) {
                    ((JMenu) evt.getComponent()).setBorder(etched);
                }
            }
        });
        add(planet);
        satellite.setToolTipText(SATELLITE_MENU_TOOLTIP);
        satellite.addActionListener(this);
        satellite.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                if (((JMenu) evt.getComponent()).isEnabled()) {
                    ((JMenu) evt.getComponent()).setBorder(raisedbevel);
                }
            }

            public void mouseExited(MouseEvent evt) {
                if (((JMenu) evt.getComponent()).isEnabled()) {
                    ((JMenu) evt.getComponent()).setBorder(etched);
                }
            }
        });
        add(satellite);

        add(newSeparator(30));

        // Create the equitorial orbit button
        equitorial = createIconToggleButton(EQUITORIAL_ICON,
                EQUITORIAL_TOOLTIP);
        // The toggle constructor sets no border, so this call also gives the button its starting
        // empty border; strobo below starts pressed with the lowered bevel.
        equitorial.setSelected(false);

        // Create the strobo button
        strobo = createIconToggleButton(STROBO_ICON,
                STROBO_TOOLTIP);
        strobo.setSelected(true);

        add(newSeparator(30));

        reset = createIconButton(RESET_ICON, RESET_TOOLTIP);
        pause = createIconButton(PAUSE_ICON, PAUSE_TOOLTIP);
        // Pause and inertia start disabled, which matches the enabled set that reset and
        // animationStopped produce.
        pause.setEnabled(false);
        step = createIconButton(STEP_ICON, STEP_TOOLTIP);
        play = createIconButton(PLAY_ICON, PLAY_TOOLTIP);

        add(newSeparator(30));

        // Create the inertia orbit button
        inertia = createIconButton(INERTIA_ORBIT_ICON, INERTIA_ORBIT_TOOLTIP);
        inertia.setEnabled(false);
    }

    /**
     * Builds a blank fixed-height spacer for the bar's box layout, which may size it anywhere from
     * 2 to maxwidth pixels wide, preferring 6.
     */
    private JPanel newSeparator(int maxwidth) {
        JPanel tmp = new JPanel();
        tmp.setPreferredSize(new Dimension(6, 30));
        tmp.setMaximumSize(new Dimension(maxwidth, 30));
        tmp.setMinimumSize(new Dimension(2, 30));
        return tmp;
    }

    /**
     * Wires the new button to actionPerformed and appends it to the bar at once, so a later call
     * places the button after everything already added.
     */
    public JActiveButton createIconButton(ImageIcon icon, String tooltip) {
        JActiveButton jb = new JActiveButton(icon, tooltip);
        jb.addActionListener(this);
        jb.setFocusPainted(false);
        add(jb);
        return jb;
    }

    /**
     * Same as createIconButton, but the button keeps its own pressed flag, which actionPerformed
     * flips on each click.
     */
    public JActiveToggleButton createIconToggleButton(ImageIcon icon, String tooltip) {
        JActiveToggleButton jb = new JActiveToggleButton(icon, tooltip);
        jb.addActionListener(this);
        jb.setFocusPainted(false);
        add(jb);
        return jb;
    }

    /**
     * Matches the source by identity against the button fields. For the two toggles it first flips
     * the pressed flag and then posts the ID for the new state: equitorial posts 502 when now
     * pressed and 503 when released, strobo posts 505 when now pressed and 504 when released.
     * Posting to the queue defers delivery, so no listener runs inside this call. Sources that
     * match no field, such as the two menus, post nothing.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == equitorial) {
            equitorial.setSelected(!equitorial.isSelected());
            if (equitorial.isSelected()) {
                evqt.postEvent(new NewtonEvent(this,
                        502));
            } else {
                evqt.postEvent(new NewtonEvent(this,
                        503));
            }
        } else if (e.getSource() == strobo) {
            strobo.setSelected(!strobo.isSelected());
            if (strobo.isSelected()) {
                evqt.postEvent(new NewtonEvent(this,
                        505));
            } else {
                evqt.postEvent(new NewtonEvent(this,
                        504));
            }
        } else if (e.getSource() == reset) {
            evqt.postEvent(new NewtonEvent(this,
                    506));
        } else if (e.getSource() == pause) {
            evqt.postEvent(new NewtonEvent(this,
                    507));
        } else if (e.getSource() == step) {
            evqt.postEvent(new NewtonEvent(this,
                    508));
        } else if (e.getSource() == play) {
            evqt.postEvent(new NewtonEvent(this,
                    509));
        } else if (e.getSource() == inertia) {
            evqt.postEvent(new NewtonEvent(this,
                    510));
        }
    }

    /**
     * Duplicates are not filtered, so a listener added twice is called twice per event.
     */
    public void addNewtonEventListener(NewtonEventListener l) {
        vectorOfListeners.add(l);
    }

    /**
     * Removes a planet with name pName
     *
     * @param pName String
     */
    public void deletePlanet(String pName) {
        // Lookup is case-insensitive and takes the first match, so "earth" finds an item labelled
        // "Earth".
        JMenuItem item = getPlanetJMenuItemNamed(pName);
        if (item == null) {
            return;
        }
        boolean wasSelected = item.isSelected();
        item.removeItemListener(this);
        planet.remove(item);
        // Selecting the first remaining item fires its item listener, which posts a planet event
        // for that item. Example: removing the selected "Mars" from [Earth, Mars] selects Earth.
        if (wasSelected && planet.getItemCount() > 0) {
            planet.getItem(0).setSelected(true);
        }
        planet.repaint();
    }

    /**
     * Deselects the satellites outside the gravitational system index when b
     * is true, or the satellites inside it when b is false.
     *
     * @param b boolean
     * @param index int
     */
    public void setActiveGroup(boolean b, int index) {
        // The ID comes from the group lookup by item text, so items in no group get -1. Example
        // with index 2: when b is true, items in group 1 are deselected and group 2 is left alone;
        // when b is false, only group 2 items are deselected. Items in group 0 are never touched.
        // Each deselection goes through the item's ButtonGroupWithID, which forwards a deselection
        // only when none of its members stays selected.
        int currentIndex;
        JMenuItem item = null;

        //Search for the required satellite
        for (int i = 0; i < satellite.getItemCount(); i++) {
            item = satellite.getItem(i);
            if (item != null) {
                currentIndex = getSatelliteID(item.getText());
                if (currentIndex != 0) {
                    if (currentIndex != index) {
                        if (b) {
                            if (item.isSelected()) {
                                item.setSelected(false);
                            }
                        }
                    } else if (!b) {
                        if (item.isSelected()) {
                            item.setSelected(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Update an existing planet or insert a non existing one
     */
    public void updatePlanet(String oldName, String pName, ImageIcon pIcon) {
        // Does nothing when the name is null or empty and the icon is null. An empty name with a
        // non-null icon still reaches the branch below, and an existing item then keeps its old
        // text.
        if (((pName != null) && (pName.length() > 0))
                || (pIcon != null)) {
            //It should be inserted or modified
            JMenuItem item = getPlanetJMenuItemNamed(oldName);
            // A new item joins planetBG, so selecting it deselects the other grouped planets.
            if (item == null) {
                item = new JRadioButtonMenuItem(pName, pIcon);
                item.addItemListener(this);
                planetBG.add(item);
                planet.add(item);
            } else {
                //Update the icon and the name
                if ((pName != null) && (pName.length() > 0)) {
                    item.setText(pName);
                }
                item.setIcon(pIcon);
            }
            // Only when no planet is selected does the new or updated item become selected, which
            // fires its item listener and posts a planet event.
            if (getSelectedPlanetID() < 0) {
                item.setSelected(true);
            }
            item.repaint();
            planet.repaint();
            return;
        }
    }

    /**
     * Scans every menu position and returns the first item whose text equals pName ignoring case,
     * or null when none does.
     */
    private JMenuItem getPlanetJMenuItemNamed(String pName) {
        JMenuItem item = null;
        //Search for the required planet
        for (int i = 0; i < planet.getItemCount(); i++) {
            item = planet.getItem(i);
            if ((item != null) && (item.getText().equalsIgnoreCase(pName))) {
                return item;
            }
        }
        return null;
    }

    /**
     * Passing false to an item that is the current choice in planetBG leaves it selected, because
     * a ButtonGroup keeps its selected button selected, yet the method still returns true.
     */
    public boolean setPlanetSelected(String name, boolean b) {
        JMenuItem item = getPlanetJMenuItemNamed(name);
        if (item == null) {
            return false;
        } else {
            item.setSelected(b);
            return true;
        }
    }

    /**
     * Remove an existing satellite
     */
    public void deleteSatellite(String name) {
        //Get the position of the jmenuitem
        int index = getIndexSatelliteNamed(name);
        // Separators come back from getItem as null. After removal, both neighbours null means no
        // other satellite sits next to the removed one, and its group entry is dropped as well.
        // A loner stays in its group's list until then, which is how its name still finds the
        // group.
        if (index < 0) {
            return;
        }

        // The selection state is read before removal so that it can be handed to a neighbour
        // afterwards.
        JMenuItem item = satellite.getItem(index);
        boolean wasSelected = item.isSelected();
        item.removeItemListener(this);
        satellite.remove(item);

        // When the menu becomes empty the group entry stays in satelliteBGs.
        if (satellite.getItemCount() <= 0) {
            //There is no satellite, do nothing
            return;
        }
        //Check if this satellite was loner in the group
        JMenuItem previous = null;
        JMenuItem next = null;

        //Get previous & next
        if (index > 0) {
            previous = satellite.getItem(index - 1);
        }
        // After removal, position index holds what used to follow the deleted item, if anything.
        if (index < satellite.getItemCount()) {
            next = satellite.getItem(index);
        }

        // Example: the menu [separator, A, separator, C] with C deleted at index 3 leaves three
        // entries; position 2 is the separator and position 3 is past the end, so both neighbours
        // are null and position 2 is removed, leaving [separator, A]. Deleting A from the original
        // menu instead leaves [separator, separator, C], and position 1 is removed.
        if ((next == null) && (previous == null)) {
            //It have been succesfully removed, but a button group should be removed too, with the
            //separator after it, or before it when it was the last
            satellite.remove(index < satellite.getItemCount() ? index : index - 1);
            //Remove the button group too
            deleteBGForSatelliteNamed(name);
        } else {
            //Drop the item from its group, which keeps other members
            for (int i = 0; i < satelliteBGs.size(); i++) {
                ((ButtonGroupWithID) satelliteBGs.elementAt(i)).removeItem(item);
            }
            //Restore the selection
            if (wasSelected) {
                // The neighbour that is not null gets the selection, and its group then forwards a
                // selection event.
                if (next == null) {
                    previous.setSelected(true);
                } else {
                    next.setSelected(true);
                }
            }
        }
        satellite.repaint();
    }

    /**
     * id must be zero or more and name non-empty; otherwise nothing changes. If oldName is in no
     * group, the group lookup returns -1, which never equals a valid id, so the item is always
     * created afresh.
     */
    public void updateSatellite(String oldName, int id, String name, ImageIcon icon) {
        JMenuItem item;
        if ((id < 0)
                || (name == null)
                || (name.length() <= 0))
        //Nothing to add to the satellites menu
        {
            return;
        }

        //Search for the required satellite button group and create if needed
        if (getBGIDForSatelliteNamed(oldName) == id) {
            //No need to delete and add to the button group
            item = satellite.getItem(getIndexSatelliteNamed(oldName));
            // Same group: the item is renamed in place and keeps its position, group membership
            // and selection.
            item.setText(name);
            item.setIcon(icon);
            item.repaint();
        } else {
            //delete and add to new group
            deleteSatellite(oldName);
            // Creates and registers the group if no group has this id yet.
            ButtonGroupWithID bg = getBGWithID(id);
            item = new JCheckBoxMenuItem(name, icon);
            bg.addAnItemListener(this);
            bg.add(item);
            // The first item whose text maps to this group, or -1 when the group has no item in
            // the menu.
            int satID = getIndexSatelliteWithID(id);
            // A new group goes at the end, after a fresh separator. add with -1 appends, so the
            // menu gains [separator, item].
            if (satID < 0) {
                satellite.addSeparator();
                satellite.add(item, -1);
            } else {
                // Inserting at the first member's position puts the new item at the head of its
                // group's run. Example: [separator, A, B] with A and B in group 2 becomes
                // [separator, N, A, B] when N joins group 2.
                satellite.add(item, satID);
            }
        }

        satellite.repaint();

        return;
    }

    /**
     * Removes only the first group that still lists an item with this name, and does nothing when
     * no group does.
     */
    private void deleteBGForSatelliteNamed(String name) {
        int i = 0;
        //Search for the button group
        for (i = 0; i < satelliteBGs.size(); i++) {
            if (((ButtonGroupWithID) satelliteBGs.elementAt(i)).containsItemNamed(name)) {
                break;
            }
        }
        if (i < satelliteBGs.size()) {
            satelliteBGs.removeElementAt(i);
        }
    }

    /**
     * Gets the gravity system a satellite belongs to
     *
     * @param name String name of the satellite checked
     * @return int The ID of the gravity system this satellite belongs or -1 if it is
     *            not a satellite
     */
    public int getSatelliteID(String name) {
        // Returns the ID of the first group in satelliteBGs that lists this name, or -1 when none
        // does.
        return getBGIDForSatelliteNamed(name);
    }

    /**
     * Gets the next satellite in the same gravitational system.
     *
     * @param name String
     * @return String the next satellite name
     */
    public String getNameOfNextSatelliteNamed(String name) {
        // Returns null when no group lists the name.
        ButtonGroupWithID bg = getBGForSatelliteNamed(name);
        if (bg == null) {
            return null;
        }
        return bg.getNextSatelliteNamed(name);
    }

    /**
     * Setting the check state goes through the item's ButtonGroupWithID, which may deselect the
     * group's previous choice and post a selection event.
     */
    public boolean setSatelliteSelected(String name, boolean b) {
        //Search for the menu item
        int index = getIndexSatelliteNamed(name);
        if (index < 0) {
            return false;
        }
        satellite.getItem(index).setSelected(b);
        return true;
    }

    /**
     * Groups are searched in creation order, so when two groups list the same name the earlier one
     * wins.
     */
    private int getBGIDForSatelliteNamed(String name) {
        ButtonGroupWithID bg = null;
        //Search for the button group
        for (int i = 0; i < satelliteBGs.size(); i++) {
            bg = (ButtonGroupWithID) satelliteBGs.elementAt(i);
            if (bg.containsItemNamed(name)) {
                return bg.getID();
            }
        }
        return -1;
    }

    private ButtonGroupWithID getBGForSatelliteNamed(String name) {
        ButtonGroupWithID bg = null;
        //Search for the button group
        for (int i = 0; i < satelliteBGs.size(); i++) {
            bg = (ButtonGroupWithID) satelliteBGs.elementAt(i);
            if (bg.containsItemNamed(name)) {
                return bg;
            }
        }
        return null;
    }

    /**
     * Returns the existing group with this ID, or creates one, wires it to this toolbar's
     * itemStateChanged and appends it to satelliteBGs. Callers can therefore rely on a non-null
     * result.
     */
    private ButtonGroupWithID getBGWithID(int id) {
        ButtonGroupWithID bg = null;

        //Search for the button group
        for (int i = 0; i < satelliteBGs.size(); i++) {
            bg = (ButtonGroupWithID) satelliteBGs.elementAt(i);
            if (bg.getID() == id) {
                return bg;
            }
        }

        bg = new ButtonGroupWithID(id);
        bg.addAnItemListener(this);
        satelliteBGs.addElement(bg);

        return bg;
    }

    /**
     * Finds the first menu position whose item text maps to this group ID. Separators, which
     * getItem returns as null, are skipped.
     */
    private int getIndexSatelliteWithID(int id) {
        JMenuItem item = null;
        //Search for the first satellite of the group
        for (int i = 0; i < satellite.getItemCount(); i++) {
            item = satellite.getItem(i);
            if (item != null) {
                if (getBGIDForSatelliteNamed(item.getText()) == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Case-insensitive match on item text; separators return null from getItem and are skipped.
     */
    private int getIndexSatelliteNamed(String name) {
        if (name == null) {
            return -1;
        }
        JMenuItem item = null;
        //Search for the required satellite

        for (int i = 0; i < satellite.getItemCount(); i++) {
            item = satellite.getItem(i);
            if ((item != null) && (item.getText().equalsIgnoreCase(name))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reports whether the strobo button is shown, which is separate from its pressed state.
     */
    public boolean isStroboVisible() {
        return strobo.isVisible();
    }

    public void setStroboVisible(boolean b) {
        strobo.setVisible(b);
    }

    /**
     * Idle state: the menus, the display toggles, reset, step and play are enabled, while pause
     * and inertia are disabled; animationStopped sets the same state.
     */
    public void reset() {
        planet.setEnabled(true);
        satellite.setEnabled(true);
        equitorial.setEnabled(true);
        strobo.setEnabled(true);

        reset.setEnabled(true);
        pause.setEnabled(false);
        step.setEnabled(true);
        play.setEnabled(true);

        inertia.setEnabled(false);
    }

    /**
     * While the animation runs, only pause and inertia stay enabled, so menus and display settings
     * cannot change mid-run.
     */
    public void animationRunning() {
        planet.setEnabled(false);
        satellite.setEnabled(false);
        equitorial.setEnabled(false);
        strobo.setEnabled(false);

        reset.setEnabled(false);
        pause.setEnabled(true);
        step.setEnabled(false);
        play.setEnabled(false);

        inertia.setEnabled(true);
    }

    /**
     * Like animationRunning but inertia is disabled too, leaving pause as the only enabled
     * control.
     */
    public void inertia() {
        planet.setEnabled(false);
        satellite.setEnabled(false);
        equitorial.setEnabled(false);
        strobo.setEnabled(false);

        reset.setEnabled(false);
        pause.setEnabled(true);
        step.setEnabled(false);
        play.setEnabled(false);

        // Clears any hover or press bevel so that none stays drawn on a button disabled while the
        // pointer is over it.
        inertia.setBorder(empty);
        inertia.setEnabled(false);
    }

    public void animationStopped() {
        planet.setEnabled(true);
        satellite.setEnabled(true);
        equitorial.setEnabled(true);
        strobo.setEnabled(true);

        reset.setEnabled(true);
        pause.setEnabled(false);
        step.setEnabled(true);
        play.setEnabled(true);

        inertia.setEnabled(false);
    }

    public JMenu getPlanetMenu() {
        return planet;
    }

    public JMenu getSatelliteMenu() {
        return satellite;
    }

    /**
     * Returns the menu position of the first selected planet item, or -1 when none is selected.
     */
    public int getSelectedPlanetID() {
        for (int i = 0; i < planet.getItemCount(); i++) {
            if (planet.getItem(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns an empty string instead of null when no planet is selected.
     */
    public String getSelectedPlanetName() {
        int id = getSelectedPlanetID();
        if (id >= 0) {
            return planet.getItem(id).getText();
        }
        return "";
    }

    /**
     * Returns the menu position of the first item matching the name ignoring case, or -1.
     */
    public int getPlanetID(String name) {
        for (int i = 0; i < planet.getItemCount(); i++) {
            JMenuItem item = planet.getItem(i);
            if (item.getText().equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Gives callers the shared target icon; the bar itself does not place it.
     */
    public ImageIcon getTargetIcon() {
        return TARGET_ICON;
    }

    /**
     * position is a menu index handed to JMenu.add. Unlike updatePlanet, this item is not added to
     * planetBG.
     */
    public void insertPlanetAt(String pName, ImageIcon pIcon, int position) {
        JRadioButtonMenuItem item = new JRadioButtonMenuItem(pName, pIcon);
        item.addItemListener(this);
        planet.add(item, position);
    }

    public boolean isStroboPressed() {
        return strobo.isSelected();
    }

    /**
     * Changes the pressed flag and border without posting any event, unlike a click.
     */
    public void setStroboPressed(boolean b) {
        strobo.setSelected(b);
    }

    /**
     * Like setStroboPressed, it sets the state silently, with no 502 or 503 event.
     */
    public void setEquitorialPressed(boolean b) {
        equitorial.setSelected(b);
    }

    public boolean isEquitorialPressed() {
        return equitorial.isSelected();
    }

    /**
     * A fresh ButtonGroup replaces the old one, so planets added later start in an empty exclusive
     * group.
     */
    public void clearPlanetMenu() {
        planet.removeAll();
        planetBG = new ButtonGroup();
    }

    /**
     * Dropping every group means getBGWithID builds new ones with no selection history for any ID.
     */
    public void clearSatelliteMenu() {
        satellite.removeAll();
        satelliteBGs.removeAllElements();
    }

    /**
     * Satellite events arrive here through ButtonGroupWithID, which sends synthetic events whose
     * source is the menu item. Planet items are registered directly.
     */
    public void itemStateChanged(ItemEvent e) {
        Object source = e.getItemSelectable();
        //Check if it comes from a satellite menu item
        if (source instanceof JCheckBoxMenuItem) {
            // A satellite deselection posts 512 and a selection posts 511, each carrying the item
            // text as the name.
            String name = ((JCheckBoxMenuItem) source).getText();
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                evqt.postEvent(new NewtonEvent(this,
                        512,
                        name));

            } else {
                evqt.postEvent(new NewtonEvent(this,
                        511,
                        name));
            }
        }
        //Check if it comes from a planet menu item
        if (source instanceof JRadioButtonMenuItem) {
            // Posts 500 for both selection and deselection, so switching planets inside planetBG
            // posts two events, one named for each item.
            String name = ((JRadioButtonMenuItem) source).getText();
            evqt.postEvent(new NewtonEvent(this,
                    500,
                    name));
        }
    }

    /**
     * Distributes NewtonEvents to the registered listeners.
     */
    public void processEvent(AWTEvent evt) {
        // Overrides the component's processEvent: NewtonEvents are handled here, and every other
        // event type goes to the superclass.
        if (evt instanceof NewtonEvent) {
            NewtonEventListener listener;
            // Listeners are called in registration order; null entries are skipped.
            for (int i = 0; i < vectorOfListeners.size(); i++) {
                listener = (NewtonEventListener) vectorOfListeners.elementAt(i);
                if (listener != null) {
                    // Distribute the event
                    switch (((NewtonEvent) evt).getId()) {
                        // 502 and 503 reach the same method, as do 505 and 504 below, so a
                        // listener must read the event's ID to learn the new state. IDs with no
                        // case are ignored.
                        case 502:
                            listener.equitorialOrbitSelected((NewtonEvent) evt);
                            break;
                        case 503:
                            listener.equitorialOrbitSelected((NewtonEvent) evt);
                            break;
                        case 505:
                            listener.stroboViewSelected((NewtonEvent) evt);
                            break;
                        case 504:
                            listener.stroboViewSelected((NewtonEvent) evt);
                            break;
                        case 506:
                            listener.resetPressed((NewtonEvent) evt);
                            break;
                        case 507:
                            listener.stopPressed((NewtonEvent) evt);
                            break;
                        case 508:
                            listener.stepViewSelected((NewtonEvent) evt);
                            break;
                        case 509:
                            listener.playPressed((NewtonEvent) evt);
                            break;
                        case 510:
                            listener.inertiaOrbitSelected((NewtonEvent) evt);
                            break;
                        case 511:
                            listener.satelliteSelected((NewtonEvent) evt);
                            break;
                        case 512:
                            listener.satelliteDeselected((NewtonEvent) evt);
                            break;
                        case 500:
                            listener.planetSelected((NewtonEvent) evt);
                            break;
                        default:
                            break;
                    }
                }
            }
        } else //Pass it on to the parent class
        {
            super.processEvent(evt);
        }
    }

    /**
     * Plain push button at least 30 by 30 pixels, growing to the icon's size. Example: a 24 by 40
     * icon gives 30 by 40. Its border shows hover and press state.
     */
    private class JActiveButton extends JButton
            implements MouseListener {

        public JActiveButton(ImageIcon icon, String tooltip) {
            super(icon);
            int width = 30;
            int heigth = 30;
            if (icon != null) {
                width = Math.max(width, icon.getIconWidth());
                heigth = Math.max(heigth, icon.getIconHeight());
            }
            Dimension dim = new Dimension(width, heigth);
            this.setPreferredSize(dim);
            this.setMaximumSize(dim);
            this.setMinimumSize(dim);
            setToolTipText(tooltip);
            // Rest state is borderless; the mouse handlers below switch between empty, raised and
            // lowered bevels.
            setBorder(empty);
            this.addMouseListener(this);
        }

        /**
         * A disabled button always falls back to the empty border, so it never shows hover or
         * press feedback.
         */
        public void mouseClicked(MouseEvent e) {
            if (this.isEnabled()) {
                setBorder(loweredbevel);
            } else {
                setBorder(empty);
            }
        }

        public void mouseEntered(MouseEvent e) {
            if (this.isEnabled()) {
                setBorder(raisedbevel);
            } else {
                setBorder(empty);
            }
        }

        /**
         * Exit and release clear the border whether or not the button is enabled.
         */
        public void mouseExited(MouseEvent e) {
            setBorder(empty);
        }

        public void mousePressed(MouseEvent e) {
            if (this.isEnabled()) {
                setBorder(loweredbevel);
            } else {
                setBorder(empty);
            }
        }

        public void mouseReleased(MouseEvent e) {
            setBorder(empty);
        }
    }

    /**
     * Toggle built on JButton: the pressed flag, not the button model, holds the state, and
     * isSelected and setSelected are overridden to read and write it.
     */
    private class JActiveToggleButton extends JButton
            implements MouseListener {
        /**
         * True while the toggle is on; the border is lowered whenever this is true, and
         * setSelected and the mouse handlers keep the two in step.
         */
        private boolean pressed = false;

        public JActiveToggleButton(ImageIcon icon, String tooltip) {
            super(icon);
            int width = 30;
            int heigth = 30;
            if (icon != null) {
                width = Math.max(width, icon.getIconWidth());
                heigth = Math.max(heigth, icon.getIconHeight());
            }
            Dimension dim = new Dimension(width, heigth);
            this.setPreferredSize(dim);
            this.setMaximumSize(dim);
            this.setMinimumSize(dim);
            setToolTipText(tooltip);
            // Unlike JActiveButton, no border is set here; the toolbar constructor sets it through
            // setSelected.
            this.addMouseListener(this);
        }

        /**
         * After a click, the border follows the pressed flag.
         */
        public void mouseClicked(MouseEvent e) {
            if (this.isEnabled()) {
                if (pressed) {
                    setBorder(loweredbevel);
                } else {
                    setBorder(empty);
                }
            }
        }

        public void mouseEntered(MouseEvent e) {
            if (this.isEnabled()) {
                if (!pressed) {
                    setBorder(raisedbevel);
                }
            }
        }

        public void mouseExited(MouseEvent e) {
            if (this.isEnabled()) {
                if (!pressed) {
                    setBorder(empty);
                }
            }
        }

        /**
         * Shows the lowered bevel while the mouse is down, whatever the current state;
         * mouseReleased and mouseClicked then restore the bevel that matches pressed.
         */
        public void mousePressed(MouseEvent e) {
            if (this.isEnabled()) {
                setBorder(loweredbevel);
            }
        }

        public void mouseReleased(MouseEvent e) {
            if (this.isEnabled()) {
                if (pressed) {
                    setBorder(loweredbevel);
                } else {
                    setBorder(empty);
                }
            }
        }

        public boolean isSelected() {
            return pressed;
        }

        /**
         * Updates only the flag and border; no event is posted here. actionPerformed posts the
         * event after calling this.
         */
        public void setSelected(boolean b) {
            pressed = b;
            if (pressed) {
                setBorder(loweredbevel);
            } else {
                setBorder(empty);
            }
        }
    }

    /**
     * Assigned in the constructor and never replaced; actionPerformed compares event sources
     * against these references.
     */
    private JActiveToggleButton equitorial = null;
    private JActiveToggleButton strobo = null;
    private JActiveButton inertia = null, step = null, pause = null, play = null,
            reset = null;


    /**
     * Instance initializers read the static localized labels, which are set when the class is
     * loaded, before any instance exists.
     */
    private JMenu planet = new JMenu(LOCALISED_PLANET);
    /**
     * Exclusive group for planet items added by updatePlanet; clearPlanetMenu replaces it.
     */
    private ButtonGroup planetBG = new ButtonGroup();
    private JMenu satellite = new JMenu(LOCALISED_SATELLITE);

    private Earth2DToolbar thisObject = null;
    //Group of buttons for planets
    private ButtonGroup planetsGroup = null;
    //Vector of ButtonGroups conteining the satellites
    private Vector satelliteBGs = new Vector();
    /**
     * Holds NewtonEventListener objects in registration order.
     */
    private Vector vectorOfListeners = new Vector();
    //Queue through which the events produced from this panel are posted
    private static final EventQueue evqt =
            Toolkit.getDefaultToolkit().getSystemEventQueue();

    /**
     * Shared border instances, reused by the menus and by every button.
     */
    static final Border etched = BorderFactory.createEtchedBorder();
    static final Border raisedbevel = BorderFactory.createRaisedBevelBorder();
    private static final Border loweredbevel =
            BorderFactory.createLoweredBevelBorder();
    private static final Border empty = BorderFactory.createEmptyBorder();

    /**
     * Each icon and label is loaded once, when the class is first loaded, and shared by all
     * instances.
     */
    private static final ImageIcon TARGET_ICON = Res.loadImageIcon("target.gif");


    private static final ImageIcon EQUITORIAL_ICON = Res.loadImageIcon("equitorial.gif");
    private static final ImageIcon STROBO_ICON = Res.loadImageIcon("strobo.gif");
    private static final ImageIcon STEP_ICON = Res.loadImageIcon("step.gif");
    private static final ImageIcon RESET_ICON = Res.loadImageIcon("reset.gif");
    private static final ImageIcon PAUSE_ICON = Res.loadImageIcon("pause.gif");
    private static final ImageIcon PLAY_ICON = Res.loadImageIcon("play.gif");
    private static final ImageIcon INERTIA_ORBIT_ICON = Res.loadImageIcon("inertiaOrbit.gif");

    // Constants for the buttons
    private static final String LOCALISED_PLANET = Res.localize("Planet");
    private static final String LOCALISED_SATELLITE = Res.localize("Satellite");

    private static final String PLANET_MENU_TOOLTIP = Res.localize("PlanetTooltip");
    private static final String SATELLITE_MENU_TOOLTIP = Res.localize("SatelliteTooltip");
    private static final String EQUITORIAL_TOOLTIP = Res.localize("OrbitSelection");
    private static final String STROBO_TOOLTIP = Res.localize("Strobo");
    private static final String STEP_TOOLTIP = Res.localize("Step");
    private static final String RESET_TOOLTIP = Res.localize("Reset");
    private static final String PAUSE_TOOLTIP = Res.localize("Pause");
    private static final String PLAY_TOOLTIP = Res.localize("Start");
    private static final String INERTIA_ORBIT_TOOLTIP = Res.localize("Inertial");

    /**
     * Groups satellites sharing a gravitational-system ID and passes their selection changes to
     * one itemListener. A deleted loner stays in v after it leaves the menu, and matching is by
     * each item's current text, case-insensitively.
     */
    private class ButtonGroupWithID implements ItemListener {
        /**
         * Gravitational-system ID; getBGWithID and getIndexSatelliteWithID find groups by
         * comparing it.
         */
        private int id = 0;
        /**
         * Single target for forwarded events; addAnItemListener replaces any earlier one.
         */
        private ItemListener itemListener = null;
        /**
         * Members in the order added, which is the order getNextSatelliteNamed walks.
         */
        private Vector v = new Vector();
        /**
         * The member selected last, which gets deselected when another member is selected; null
         * when no member is selected.
         */
        private JMenuItem lastSelected = null;

        public ButtonGroupWithID(int newID) {
            super();
            id = newID;
        }

        /**
         * Membership is by identity, so adding the same item twice leaves one entry and one
         * listener.
         */
        public void add(JMenuItem item) {
            if (getItemIndex(item) < 0) {
                v.add(item);
                item.addItemListener(this);
            }
        }

        /**
         * Detaches the listener only when the item was a member.
         */
        private void removeItem(JMenuItem item) {
            if (v.remove(item)) {
                item.removeItemListener(this);
            }
        }

        private int getItemIndex(JMenuItem item) {
            if (item != null) {
                for (int i = 0; i < v.size(); i++) {
                    if (v.elementAt(i) == item) {
                        return i;
                    }
                }
            }
            return -1;
        }

        /**
         * Returns the position of the first member whose text matches ignoring case, or -1 for a
         * null name or no match.
         */
        private int getItemIndex(String name) {
            if (name != null) {
                for (int i = 0; i < v.size(); i++) {
                    if (((JMenuItem) v.elementAt(i)).getText().equalsIgnoreCase(name)) {
                        return i;
                    }
                }
            }
            return -1;
        }

        public void setID(int newID) {
            id = newID;
        }

        public int getID() {
            return id;
        }

        public void addAnItemListener(ItemListener l) {
            itemListener = l;
        }

        public void removeItemListener() {
            itemListener = null;
        }

        /**
         * A null name matches nothing, because equalsIgnoreCase(null) is false.
         */
        public boolean containsItemNamed(String name) {
            for (int i = 0; i < v.size(); i++) {
                if (((JMenuItem) v.elementAt(i)).getText().equalsIgnoreCase(name)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Wraps around. Example: with members [A, B, C], the next of A is B and the next of C is
         * A. A lone member has no next and gives null.
         */
        public String getNextSatelliteNamed(String name) {
            int index = getItemIndex(name);
            if (index < 0) {
                return null;
            }
            if (index == v.size() - 1) {
                if (index == 0) {
                    return null;
                }
                return ((JMenuItem) v.elementAt(0)).getText();
            } else {
                return ((JMenuItem) v.elementAt(index + 1)).getText();
            }
        }

        /**
         * Turns check items into a one-of-many group. Selecting a member deselects lastSelected;
         * that deselection arrives here while the new member is already selected, so
         * isAnyItemSelected is true and only the selection is forwarded. A deselection is
         * forwarded only when no member stays selected, as when the user unchecks the only checked
         * item.
         */
        public void itemStateChanged(ItemEvent e) {
            Object source = e.getSource();
            //Check if it comes from a selection
            if (e.getStateChange() == e.SELECTED) {
                //Check if it comes from a menuitem
                if (source instanceof JMenuItem) {
                    //Deselect the last selected
                    if (lastSelected == null) {
                        // The forwarded event uses the menu item as source, so the toolbar's
                        // itemStateChanged reads the item's text as the satellite name.
                        lastSelected = (JMenuItem) source;
                        //Simulate the selection event
                        itemListener.itemStateChanged(
                                new ItemEvent(lastSelected, e.getID(), this, e.SELECTED));

                    } else {
                        // Unchecking the previous choice fires this handler again as a
                        // deselection, which is swallowed because the new source is already
                        // selected.
                        lastSelected.setSelected(false);
                        lastSelected = (JMenuItem) source;
                        //Simulate the selection event
                        itemListener.itemStateChanged(
                                new ItemEvent((JMenuItem) source, e.getID(), this, e.SELECTED));

                    }
                }
            } else //Check if it comes from check de-selection
                if (e.getStateChange() == e.DESELECTED) {
                    //Only act when no other item remains selected
                    if (!isAnyItemSelected()) {
                        // Clearing the record means the next selection has no previous member to
                        // deselect.
                        lastSelected = null;
                        //Simulate the de-selection event
                        itemListener.itemStateChanged(
                                new ItemEvent((JMenuItem) source, e.getID(), this, e.DESELECTED));
                    }
                }
        }

        /**
         * Returns true as soon as one member is selected; an empty group gives false.
         */
        private boolean isAnyItemSelected() {
            for (int i = 0; i < v.size(); i++) {
                if (((JMenuItem) v.elementAt(i)).isSelected()) {
                    return true;
                }
            }
            return false;
        }
    }


}
