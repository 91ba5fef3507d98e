/*
 * Tests BytesDataAccess for each data source and SysConfiguration saved and loaded through it. The
 * private and external sources write byte arrays to files and read them back. The asset and
 * resource sources refuse writes, and an instance built with no arguments reads null. The last
 * test saves a config to the private source and builds a new one from that file.
 */
package com.midenor.step;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.midenor.step.config.SysConfiguration;
import com.midenor.step.data.BytesDataAccess;
import com.midenor.step.data.DataSourceEnum;

import org.junit.Test;

import java.io.File;

/** BytesDataAccess's sources, and the config saved and loaded through it. */
public class StorageTest extends AppTestBase {
    /**
     * The zero in the middle makes any read that stops at a zero byte, or comes back a different
     * length, fail assertArrayEquals.
     */
    private final byte[] data = {1, 2, 3, 0, 5};

    @Test
    public void privateAndExternalFilesRoundTrip() {
        assertTrue(app.privateDataAccess.SaveData("a.bin", data));
        assertArrayEquals(data, (byte[]) app.privateDataAccess.GetData("a.bin"));
        // Checks the disk as well as GetData, so the private source is shown to write under
        // getFilesDir.
        assertTrue(new File(app.getFilesDir(), "a.bin").exists());

        // A path with a folder part saves, and then reads and exists through the same source.
        assertTrue(app.externalDataAccess.SaveData("Update/b.bin", data));
        assertArrayEquals(data, (byte[]) app.externalDataAccess.GetData("Update/b.bin"));
        assertTrue(app.externalDataAccess.IsDataExist("Update/b.bin"));
        assertFalse(app.externalDataAccess.IsDataExist("Update/none.bin"));
        // SaveData takes any object, and a value that is not a byte array gives false instead of a
        // written file.
        assertFalse(app.privateDataAccess.SaveData("c.bin", "not bytes"));
    }

    @Test
    public void privateFileInAFolderRoundTrips() {
        assertTrue(app.privateDataAccess.SaveData("cfg\\a.bin", data));
        assertArrayEquals(data, (byte[]) app.privateDataAccess.GetData("cfg\\a.bin"));
        // The file was saved as "cfg\a.bin", so the backslash was turned into a folder separator
        // on disk.
        assertTrue(new File(app.getFilesDir(), "cfg/a.bin").exists());
    }

    @Test
    public void assetsAndResourcesAreReadOnly() {
        byte[] tick = (byte[]) app.assertDataAccess.GetData("audios/tick.mp3");
        assertTrue(tick.length > 0);
        assertFalse(app.assertDataAccess.SaveData("audios/tick.mp3", data));
        BytesDataAccess resources = new BytesDataAccess(app.getResources(), app, DataSourceEnum.Resource);
        assertFalse(resources.SaveData("1", data));
        // A BytesDataAccess built with no arguments gives null even for an asset that the assets
        // source reads.
        assertNull(new BytesDataAccess().GetData("audios/tick.mp3"));
    }

    @Test
    public void configIsSavedAndLoaded() {
        // Build gives null for a file that does not exist, not a default config.
        assertNull(SysConfiguration.Build(app.privateDataAccess, "none.dat"));
        SysConfiguration config = new SysConfiguration();
        config.LastLoginUserID = 10001;
        config.IsMuteMode = true;

        // Save takes the file name first, which is the reverse of Build's argument order.
        config.Save("cfg.dat", app.privateDataAccess);

        SysConfiguration loaded = SysConfiguration.Build(app.privateDataAccess, "cfg.dat");
        assertEquals(10001, loaded.LastLoginUserID);
        assertTrue(loaded.IsMuteMode);
    }
}
