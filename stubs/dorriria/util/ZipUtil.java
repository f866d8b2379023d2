// Stand-in for the dorriria build tool's helpers.
package dorriria.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

    public static void unzipArchive(File archive, File dir) throws IOException {
        extract(archive, dir, false);
    }

    public static void unzipArchiveAndRename(File archive, File dest) throws IOException {
        extract(archive, dest, true);
    }

    private static void extract(File archive, File dir, boolean renameTop) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(archive))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                String name = entry.getName();
                Path out = dir.toPath().resolve(renameTop ? name.substring(name.indexOf('/') + 1) : name);
                Files.createDirectories(entry.isDirectory() ? out : out.getParent());
                if (!entry.isDirectory()) {
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
