/*
 * Stand-in for libpd (org.puredata.*), which is not served here: its zip helper.
 */
package org.puredata.core.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class IoUtils {

    private IoUtils() {
    }

    /**
     * Unzips a stream into a folder; an existing file is kept unless overwrite is set.
     */
    public static void extractZipResource(InputStream in, File destDir, boolean overwrite) throws IOException {
        // Returns nothing, whereas libpd's extractZipResource returns a list of the files it
        // extracted.
        ZipInputStream zip = new ZipInputStream(in);
        try {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                if (file.exists() && !overwrite) {
                    continue;
                }
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    for (int n = zip.read(buffer); n > 0; n = zip.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            zip.close();
        }
    }
}
