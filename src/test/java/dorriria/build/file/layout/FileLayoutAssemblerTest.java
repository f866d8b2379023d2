/*
 * Runs FileLayoutAssembler against layout text and named inputs passed through ExampleBuild, with
 * a fresh temporary folder as the output, then checks which files appear there. The assemble
 * helper returns the first file of the collection the assembler produces, and every test treats
 * that file as the assembled directory. The cases cover line layouts with comments, blank lines
 * and the "remove-org" and "unarchive" modifiers, a JSON layout, and broken layouts or inputs that
 * must raise BuildPluginException.
 */
package dorriria.build.file.layout;

import dorriria.api.plugin.BuildPluginException;
import dorriria.example.ExampleBuild;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.*;

public class FileLayoutAssemblerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call gets its own new temporary output folder, so files from one assembly cannot
     * satisfy another test's checks.
     */
    private File assemble(String layout, String... inputs) throws Exception {
        return new FileLayoutAssembler().assemble(new ExampleBuild(tmp.newFolder(), layout, inputs)).iterator().next();
    }

    private static void assertFiles(File dir, String... paths) {
        for (String path : paths) {
            assertTrue(path, new File(dir, path).isFile());
        }
    }

    @Test
    public void copiesLineLayout() throws Exception {
        // "none=" is an input with no artifacts, so both "none" lines are expected to create
        // nothing. With "remove-org", org-a-1.0.jar is expected to land as lib/a-1.0.jar.
        File dir = assemble("# a comment\n\napp -> bin/app.jar\nlibs -> lib/ | remove-org\nnone -> none/\nnone -> one.jar",
                "app=" + tmp.newFile("app.jar"), "libs=" + tmp.newFile("org-a-1.0.jar") + "," + tmp.newFile("b.jar"), "none=");
        assertFiles(dir, "bin/app.jar", "lib/a-1.0.jar", "lib/b.jar");
        // Only bin and lib may exist, which proves that neither none/ nor one.jar was created for
        // the empty input.
        assertEquals(2, dir.list().length);
    }

    @Test
    public void unarchivesLineLayout() throws Exception {
        File zip = tmp.newFile("jdk.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("jdk-11/bin/java"));
        }
        // A target ending in "/" is expected to keep the archive's top folder
        // (src/jdk-11/bin/java). "jre" without a slash is expected to replace that top folder,
        // giving jre/bin/java.
        assertFiles(assemble("jdk -> src/ | unarchive\njdk -> jre | unarchive", "jdk=" + zip), "src/jdk-11/bin/java", "jre/bin/java");
    }

    @Test
    public void copiesJsonLayout() throws Exception {
        File dir = assemble("{\"app\": \"bin/app.jar\", \"libs\": \"lib/\"}", "app=" + tmp.newFile("app.jar"), "libs=" + tmp.newFile("b.jar"));
        assertFiles(dir, "bin/app.jar", "lib/b.jar");
    }

    @Test
    public void stopsOnBadLayoutOrInputs() throws Exception {
        String libs = "libs=" + tmp.newFile("a.jar") + "," + tmp.newFile("b.jar");
        // Each pair is a layout and a text its error message must contain. A line without "->"
        // must report the expected syntax, an unknown input "app" must be named, and two jars
        // mapped to the single file lib.jar only need to fail, since the empty string matches any
        // message.
        for (String[] layoutMessage : new String[][] {{"libs lib/", "Expected <input>: <path>"},
                {"app -> bin/app.jar", "app"}, {"libs -> lib.jar", ""}}) {
            BuildPluginException e = assertThrows(BuildPluginException.class, () -> assemble(layoutMessage[0], libs));
            assertTrue(e.getMessage(), e.getMessage().contains(layoutMessage[1]));
        }
    }
}
