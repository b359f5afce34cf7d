/*
 * Loads the shipped server settings from the project's config folder and checks their defaults. It
 * then copies that file into a temporary root, changes two settings, saves them and loads them
 * into a fresh instance.
 */
package com.quasaria.alarmserver.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.rmi.registry.Registry;

import net.jini.discovery.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The shipped server settings load, and a changed setting is saved and read back. */
public class AlarmServerConfigTest
{
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void shippedSettingsLoadAndSaveRoundTrips() throws Exception
    {
        // The relative path resolves against the working directory, so the test must run from the
        // project root, the same root passed to initialize.
        File shipped = new File("config/VistaLinkServerConfig.xml");
        AlarmServerConfig config = new AlarmServerConfig();
        config.initialize(System.getProperty("user.dir"));
        assertNotNull(config.getSqlStartupCommand());
        assertTrue(config.getDatabasePort() > 0);
        assertEquals("127.0.0.1", config.getDatabaseIP());
        assertEquals(Registry.REGISTRY_PORT, config.getRMIPort());
        assertEquals(Constants.discoveryPort, config.getServiceRegistrarPort());
        assertNotNull(config.getServerGroup());
        assertEquals(14, config.getDBAdminRuns());

        // The copy lets saveState write under the temporary folder, leaving the shipped file
        // unchanged.
        File dir = tmp.newFolder("config");
        Files.copy(shipped.toPath(), new File(dir, shipped.getName()).toPath());
        config = new AlarmServerConfig();
        config.initialize(tmp.getRoot().getPath());
        config.setRMIPort(1199);
        config.setPriority(3);
        config.saveState();

        // A fresh instance, so the values come from the saved file, not from memory.
        AlarmServerConfig reloaded = new AlarmServerConfig();
        reloaded.initialize(tmp.getRoot().getPath());
        assertEquals(1199, reloaded.getRMIPort());
        assertEquals(3, reloaded.getPriority());
        // A setting left unchanged must survive the save as well.
        assertEquals(config.getSqlStartupCommand(), reloaded.getSqlStartupCommand());
    }
}
