/*
 * Runs the VRML viewer inside a container and checks how worlds reach it and what it gives out: a
 * URL from its property or a URL pin, its browser on a browser pin, side components laid out
 * around it, Logo primitives that set, read and save the world, and URLs that come back on
 * restore. Worlds are small files written into a temporary folder, and each viewer is waited on
 * until its cursor shows it has started.
 */
package gr.elrerix.gaia.vrmlviewer;

import static org.junit.jupiter.api.Assertions.*;

import gr.elrerix.gaia.sharedobject.BrowserSO;
import gr.elrerix.gaia.sharedobject.ComponentSO;
import gr.minovel.gaia.scripting.logo.LogoPrimitivesTest;
import gr.norrinex.eslate.base.*;
import gr.norrinex.eslate.base.container.ESlateContainer;
import gr.norrinex.eslate.logo.Logo;
import gr.norrinex.eslate.sharedObject.UrlSO;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testsupport.Externals;
import vrml.external.Browser;
import vrml.external.exception.InvalidNodeException;
import vrml.external.field.EventInSFRotation;
import vrml.external.field.EventOutSFRotation;

class VRMLViewerTest {

  /**
   * The tests look up the Transform named earth and its starting rotation, 0 1 0 0.5; the saving
   * test looks for the cam viewpoint in the saved file.
   */
  static final String WORLD = "#VRML V2.0 utf8\n# a small world\n"
      + "DEF earth Transform { rotation 0 1 0 0.5 children [ Shape { geometry Sphere { radius 2 } } ] }\n"
      + "DEF cam Viewpoint { position 0 0 20 description \"front\" }\n";

  static String world(Path dir, String name) throws Exception {
    Path f = dir.resolve(name);
    Files.write(f, WORLD.getBytes(StandardCharsets.UTF_8));
    // A file URI string, the form the viewer reports back from getUrl for a world set this way.
    return f.toUri().toString();
  }

  /** Waits until the viewer has started, as its cursor shows. */
  static VRMLViewer ready(VRMLViewer v) throws InterruptedException {
    Externals.shown(v);
    // Polls at most 100 times, 50 ms apart, so a viewer gets about five seconds to leave its busy
    // cursor.
    for (int i = 0; i < 100 && v.getCursor().getType() != Cursor.DEFAULT_CURSOR; i++)
      Thread.sleep(50);
    assertEquals(Cursor.DEFAULT_CURSOR, v.getCursor().getType(), "the viewer became ready");
    return v;
  }

  static VRMLViewer viewerInContainer(ESlateContainer c) throws InterruptedException {
    return ready((VRMLViewer) c.addComponent("gr.elrerix.gaia.vrmlviewer.VRMLViewer"));
  }

  @Test
  void theViewerLoadsWorldsFromItsPropertyAndItsUrlPin(@TempDir Path dir) throws Exception {
    VRMLViewer v = viewerInContainer(new ESlateContainer());
    String a = world(dir, "a.wrl"), b = world(dir, "b.wrl");
    v.setUrl(a);
    assertEquals(a, v.getVRMLPathOrURL());

    ESlateHandle h = ESlate.registerPart(new JLabel());
    UrlSO url = new UrlSO(h);
    Pin out = new MultipleOutputPin(h, "url", null, UrlSO.class, url);
    out.connect(v.getESlateHandle().getPin("UrlPlug"));
    url.setURL(new java.net.URL(b));
    // The pin carries a URL object, so the expected text is the URL's own form of b.
    String loaded = new java.net.URL(b).toString();
    assertEquals(loaded, v.getUrl());

    v.setUrl(dir.resolve("missing.wrl").toString());  // reported, and the world stays
    assertEquals(loaded, v.getUrl());
  }

  @Test
  void theBrowserPinHandsTheBrowserToAConnectedPart(@TempDir Path dir) throws Exception {
    VRMLViewer v = viewerInContainer(new ESlateContainer());
    v.setUrl(world(dir, "w.wrl"));
    // A one-slot array lets the pin's lambda hand the browser out.
    Browser[] got = new Browser[1];
    ESlateHandle h = ESlate.registerPart(new JLabel());
    Pin in = new MultipleInputPin(h, "browser", null, BrowserSO.class,
        e -> got[0] = ((BrowserSO) e.getSharedObject()).getBrowser());
    v.getESlateHandle().getPin("BrowserPlug").connect(in);
    // Connecting is enough; the browser arrives without any further event.
    assertNotNull(got[0]);

    EventOutSFRotation out = (EventOutSFRotation) got[0].getNode("earth").getEventOut("rotation_changed");
    assertArrayEquals(new float[] {0, 1, 0, 0.5f}, out.getValue());
    float[][] heard = new float[1][];
    out.advise((e, t, data) -> heard[0] = ((EventOutSFRotation) e).getValue(), null);
    ((EventInSFRotation) got[0].getNode("earth").getEventIn("set_rotation")).setValue(new float[] {0, 1, 0, 2});
    assertArrayEquals(new float[] {0, 1, 0, 2}, out.getValue());
    assertArrayEquals(new float[] {0, 1, 0, 2}, heard[0]);
    // A name no DEF in the world gives throws instead of returning a node.
    assertThrows(InvalidNodeException.class, () -> got[0].getNode("moon"));
  }

  @Test
  void aComponentOnASidePinIsShownOnThatSide() throws Exception {
    VRMLViewer v = viewerInContainer(new ESlateContainer());
    JLabel label = new JLabel("north");
    ESlateHandle h = ESlate.registerPart(label);
    ComponentSO so = new ComponentSO(h);
    Pin out = new MultipleOutputPin(h, "component", null, ComponentSO.class, so);
    // A component sent on NorthPlug is added to the viewer under BorderLayout.NORTH and leaves it
    // again when the pin is disconnected.
    out.connect(v.getESlateHandle().getPin("NorthPlug"));
    so.setComponent(label);
    assertSame(v, label.getParent());
    assertEquals(BorderLayout.NORTH, ((BorderLayout) v.getLayout()).getConstraints(label));
    out.disconnect(v.getESlateHandle().getPin("NorthPlug"));
    assertNull(label.getParent());
  }

  @Test
  void logoSetsReadsAndSavesTheWorld(@TempDir Path dir) throws Exception {
    ESlateContainer c = new ESlateContainer();
    VRMLViewer v = viewerInContainer(c);
    Logo logo = (Logo) c.addComponent(new Logo());
    String w = world(dir, "logo.wrl");
    // The bars quote a name holding a space, so later primitives go to the viewer; an empty reply
    // means the primitive printed nothing, no error.
    LogoPrimitivesTest.type(logo, "TELL \"|VRML Viewer|");
    assertEquals("", LogoPrimitivesTest.type(logo, "GAIA.SETVRML \"" + w));
    assertEquals(w, LogoPrimitivesTest.type(logo, "PRINT GAIA.VRML"));

    // The save goes to a folder relative to the working directory; files named scene_ count only
    // when the digits between that six-character prefix and a four-character extension are no
    // earlier than the time read just before saving, so files from earlier runs are left out.
    File folder = new File("../Gaia/Resources/vrml").getAbsoluteFile();
    long before = System.currentTimeMillis();
    assertEquals("", LogoPrimitivesTest.type(logo, "GAIA.SAVEVRML \"scene"));
    File[] saved = folder.listFiles((d, n) -> n.startsWith("scene_") && Long.parseLong(n.substring(6, n.length() - 4)) >= before);
    assertEquals(1, saved.length);
    v.setUrl(saved[0].toURI().toString());            // the saved world loads again
    assertEquals(saved[0].toURI().toString(), v.getUrl());
    assertTrue(new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8).contains("DEF cam Viewpoint"));
  }

  @Test
  void theUrlsAreSavedAndRestored(@TempDir Path dir) throws Exception {
    VRMLViewer v = viewerInContainer(new ESlateContainer());
    String w = world(dir, "saved.wrl");
    v.setUrl(w);
    VRMLViewer back = Externals.restore(v, new VRMLViewer());
    // back has not started yet when it is saved again, and both restored viewers must still end on
    // w once ready.
    VRMLViewer again = Externals.restore(back, new VRMLViewer());  // saved before it is ready
    assertEquals(w, ready(back).getUrl());
    assertEquals(w, ready(again).getUrl());
  }
}
