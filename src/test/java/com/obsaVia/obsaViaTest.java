/*
 * Runs the obsaVia MIDlet inside MicroEmulator's headless runner with in-memory record storage and
 * checks it from outside through the bridge. One test checks the splash form, another that the
 * MIDlet asks the device to open its site URL and then exits, and a third that destroying it at
 * once produces no URL request. Emulator messages gathered by a listener are the only way the
 * tests see platform requests.
 */
package com.obsaVia;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Vector;
import javax.microedition.lcdui.*;
import javax.microedition.midlet.MIDlet;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

public class obsaViaTest {

    private static MIDlet start() {
        // After launch, the bridge's current MIDlet is the one just started; the system class
        // loader lets the tests cast it to obsaVia.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "com.obsaVia.obsaVia"});
        return MIDletBridge.getCurrentMIDlet();
    }

    private static String text(Form fm, int i) {
        // Throws ClassCastException if item i is not a TextField.
        return ((TextField) fm.get(i)).getString();
    }

    @Test
    public void showsSplashForm() throws Exception {
        MIDlet midlet = start();
        Displayable current = null;
        // Polls up to 100 times at 50 ms, about 5 s, until the display has a current screen.
        for (int i = 0; i < 100 && current == null; i++, Thread.sleep(50)) {
            current = Display.getDisplay(midlet).getCurrent();
        }
        Form fm = (Form) current;
        assertEquals("示例建站", fm.getTitle());
        assertEquals("sitebuilder.example", text(fm, 0));
        assertEquals("欢迎您，请稍后...", text(fm, 1));
        assertNotNull(((ImageItem) fm.get(2)).getImage());
        assertEquals("Sitebuilder.Example制作", text(fm, 3));
    }

    private static List listen() {
        // Vector is synchronized, so the listener's adds and the test's polling reads stay
        // consistent.
        final List seen = new Vector();
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable t) {
                seen.add(text);
            }
        });
        return seen;
    }

    @Test
    public void opensSiteThenExits() throws Exception {
        List seen = listen();
        MIDlet midlet = start();
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        MIDletBridge.getMIDletAccess(midlet).startApp();
        assertEquals("http://sitebuilder.example", ((obsaVia) midlet).url);
        String asked = "MIDlet requests that the device handle the following URL: http://sitebuilder.example";
        // Waits up to 200 × 50 ms, about 10 s, until the URL request has been seen and the bridge
        // holds no context, meaning the MIDlet has exited.
        for (int i = 0; i < 200 && !(seen.contains(asked) && MIDletBridge.getMIDletContext(midlet) == null); i++) {
            Thread.sleep(50);
        }
        assertTrue(seen.toString(), seen.contains(asked));
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }

    @Test
    public void destroyedBeforeDelayOpensNothing() throws Exception {
        List seen = listen();
        MIDletBridge.getMIDletAccess(start()).destroyApp(true);
        // Gives any timed request 3.5 s to surface before checking that no message carried an http
        // URL.
        Thread.sleep(3500);
        assertFalse(seen.toString(), seen.toString().contains("http://"));
    }
}
