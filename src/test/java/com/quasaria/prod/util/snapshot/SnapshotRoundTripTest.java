/*
 * Covers the snapshot round trip and one rejection case. The first test builds a data folder
 * holding a nested binary file and a text file, zips it with SnapshotCreator and unravels the zip
 * into a fresh folder. It then compares every file byte for byte. The second test writes a zip
 * whose only entry points above the target folder and expects the unravel to throw and write
 * nothing outside that folder.
 */
package com.quasaria.prod.util.snapshot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The database snapshot that a master serves and a slave unravels. */
public class SnapshotRoundTripTest
{
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void snapshotOfAFolderUnravelsToTheSameFiles() throws Exception
    {
        File data = tmp.newFolder("data");
        new File(data, "vistalink").mkdirs();
        // A zero byte inside the content checks that binary data survives unchanged.
        Files.write(new File(data, "vistalink/traplog.MYD").toPath(), new byte[] {1, 2, 3, 0, 42});
        Files.write(new File(data, "my.cnf").toPath(), "[mysqld]\n".getBytes("US-ASCII"));

        File store = new File(tmp.getRoot(), "store");
        // The arguments are the source folder, the store folder and the base name, which together
        // yield store/snapshot.zip.
        new SnapshotCreator().createSnapShot(data.getPath(), store.getPath(), "snapshot");
        File zip = new File(store, "snapshot.zip");
        assertTrue(zip.isFile());

        File out = tmp.newFolder("out");
        new SnapShotUnraveler().unravelSnapshot(zip.getPath(), out);
        // The nested path checks that subfolders are recreated under the output folder.
        for (String name : new String[] {"vistalink/traplog.MYD", "my.cnf"})
        {
            assertArrayEquals(name, Files.readAllBytes(new File(data, name).toPath()),
                    Files.readAllBytes(new File(out, name).toPath()));
        }
    }

    @Test
    public void entryLeavingTheTargetAbortsTheUnravel() throws Exception
    {
        File zip = tmp.newFile("evil.zip");
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip)))
        {
            // The leading slash plus the parent step would resolve this entry to a path above the
            // target folder.
            z.putNextEntry(new ZipEntry("/../escaped.txt"));
            z.write(1);
            z.closeEntry();
        }
        File out = tmp.newFolder("target");
        try
        {
            new SnapShotUnraveler().unravelSnapshot(zip.getPath(), out);
            // Reaching this line means the unravel accepted the entry without throwing.
            org.junit.Assert.fail("unravel must refuse an entry outside its directory");
        }
        catch (SnapShotUnravellingException expected)
        {
        }
        // The temporary root is the target's parent, so a file there means the entry was written
        // outside the target.
        assertFalse(new File(tmp.getRoot(), "escaped.txt").exists());
    }
}
