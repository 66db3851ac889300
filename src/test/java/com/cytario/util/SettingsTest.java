package com.cytario.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Settings as each start of the program loads them: a fresh Settings class in its own class loader. */
public class SettingsTest {

    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    private Class<?> nextStart() throws Exception {
        // Set before loading so the fresh class reads and writes its file under the temporary
        // folder, which starts empty in each test.
        System.setProperty("user.home", home.getRoot().getPath());
        URL classes = Settings.class.getProtectionDomain().getCodeSource().getLocation();
        // With a null parent the loader does not delegate to the test's loader, so Settings and
        // its static state load anew, as at a program start; only platform classes and classes at
        // that location are visible.
        return new URLClassLoader(new URL[] { classes }, null).loadClass(Settings.class.getName());
    }

    /**
     * Reflection is needed because the fresh class is not the Settings type compiled here; the
     * first public method with the name is taken, so overloads are not told apart.
     */
    private static Object call(Class<?> settings, String name, Object... args) throws Exception {
        for (Method method : settings.getMethods()) {
            if (method.getName().equals(name)) {
                // Static methods take a null receiver; a boolean result comes back boxed, so
                // assertEquals(true, ...) compares two Booleans.
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    public void defaultsApplyWithoutFile() throws Exception {
        Class<?> settings = nextStart();
        assertEquals(true, call(settings, "isBluetoothEnabled"));
        assertEquals(true, call(settings, "isWifiEnabled"));
        assertEquals(false, call(settings, "isStartMinimized"));
        assertEquals(false, call(settings, "isDualMonitor"));
        assertNotEquals(call(settings, "getUdpPort"), call(settings, "getUdpPortBB"));
    }

    @Test
    public void savedValuesAreLoadedAtNextStart() throws Exception {
        Class<?> settings = nextStart();
        call(settings, "setStartMinimized", true);
        call(settings, "setBluetoothEnabled", false);
        call(settings, "setWifiEnabled", false);
        call(settings, "setDualMonitor", true);
        call(settings, "setUdpPort", "6001");
        call(settings, "setUdpPortBB", "6002");
        call(settings, "saveSettings");

        // A second fresh class sees only what saveSettings wrote to the same home.
        Class<?> next = nextStart();
        assertEquals(true, call(next, "isStartMinimized"));
        assertEquals(false, call(next, "isBluetoothEnabled"));
        assertEquals(false, call(next, "isWifiEnabled"));
        assertEquals(true, call(next, "isDualMonitor"));
        assertEquals("6001", call(next, "getUdpPort"));
        assertEquals("6002", call(next, "getUdpPortBB"));
    }

}
