/*
 * Copies or extracts the artifacts of named build inputs into a "layout" folder under the output
 * directory, following a mapping read from the "layout" property. The mapping is parsed either as
 * a JSON object of input-to-path pairs or as a line-based form that also carries per-entry
 * options, and both yield the same list of entries, which assemble walks in order. A path ending
 * in "/" marks a directory target. The layout folder itself is returned as the sole result.
 */
package dorriria.build.file.layout;

import dorriria.api.IAssemblerArgument;
import dorriria.api.IEBuild;
import dorriria.api.IInput;
import dorriria.api.log.ILogger;
import dorriria.api.plugin.AbstractAssembler;
import dorriria.api.plugin.BuildPluginException;
import dorriria.util.CollectionUtil;
import dorriria.util.FileUtil;
import dorriria.util.JSONUtil;
import dorriria.util.ZipUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class FileLayoutAssembler extends AbstractAssembler {

    /**
     * One mapping entry: the input name, a destination path relative to the layout folder with any
     * trailing slash removed, and whether that slash was present; the option flags stay false
     * unless the line-based parser sets them.
     */
    private class Layout {

        final String input;
        final String path;
        final boolean dir;
        boolean unarchive = false;
        boolean removeOrg = false;

        Layout(String input, String path, boolean dir) {
            this.input = input;
            this.path = path;
            this.dir = dir;
        }
    }

    private List<Layout> parseJson(String layoutString) {
        Map<String, String> layoutMap = JSONUtil.readMap(layoutString);
        List<Layout> result = new ArrayList<Layout>(layoutMap.size());
        for (String key : layoutMap.keySet()) {
            String path = layoutMap.get(key);
            // For example the value "lib/" becomes path "lib" with dir true; JSON entries never
            // set unarchive or removeOrg.
            boolean dir = path.endsWith("/");
            if (dir) {
                path = path.substring(0, path.length() - 1);
            }
            result.add(new Layout(key, path, dir));
        }
        return result;
    }

    private BuildPluginException badFormat(String got) {
        return new BuildPluginException("Expected <input>: <path>   [| options], got " + got);
    }

    // One entry per line: "<input> -> <path>[/] [| options]"; lines starting with '#' are skipped.
    private List<Layout> parseDsl(String layoutString) throws BuildPluginException {
        String[] entries = layoutString.split("\n");
        List<Layout> result = new ArrayList<Layout>(entries.length);
        for (String e : entries) {
            e = e.trim();
            if (e.startsWith("#") || e.length() == 0) {
                continue;
            }
            // The limit of 2 means only the first "->" separates the key, so "a -> b/ | unarchive"
            // gives key "a", path "b", dir true and unarchive true; a line without an arrow is
            // rejected.
            String[] keyRest = e.split("->", 2);
            if (keyRest.length != 2) {
                throw badFormat(e);
            }
            String key = keyRest[0].trim();
            String[] pathOptions = keyRest[1].split("\\|", 2);
            String path = pathOptions[0].trim();
            String options;
            if (pathOptions.length == 2) {
                options = pathOptions[1].trim();
            } else {
                options = "";
            }

            boolean dir = path.endsWith("/");
            if (dir) {
                path = path.substring(0, path.length() - 1);
            }
            Layout l = new Layout(key, path, dir);
            // Options are matched as substrings, so their order and separators do not matter:
            // "unarchive, remove-org" sets both flags.
            l.unarchive = options.contains("unarchive");
            l.removeOrg = options.contains("remove-org");

            result.add(l);
        }
        return result;
    }

    private List<Layout> parse(String layoutString) throws BuildPluginException {
        // The caller trims the string first, so leading whitespace cannot hide the opening brace
        // of a JSON object.
        if (layoutString.startsWith("{")) {
            return parseJson(layoutString);
        } else {
            return parseDsl(layoutString);
        }
    }

    @Override
    public Collection<File> assemble(IAssemblerArgument arg) throws BuildPluginException {
        try {
            IEBuild dorriria = arg.getDorriRia();
            ILogger logger = arg.getLogger();
            String layoutString = arg.getPropertyMap().expectString("layout").trim();
            List<Layout> layout = parse(layoutString);
            File dir = new File(arg.getOutputDirectory(), "layout");
            for (Layout l : layout) {
                logger.log(l.input);
                IInput input = arg.getInputMap().expectInput(l.input);
                File dest = new File(dir, l.path);
                Collection<File> artifacts = input.getArtifacts();
                if (!l.unarchive) {
                    if (l.dir) {
                        // The directory is created only when there is something to copy, so an
                        // input without artifacts leaves no empty folder.
                        if (artifacts.size() > 0) {
                            dest.mkdirs();
                        }
                        for (File source : artifacts) {
                            String outName = source.getName();
                            if (l.removeOrg) {
                                // Drop everything up to and including the first dash
                                int dash = outName.indexOf('-');
                                // For example "org-lib-1.0.jar" becomes "lib-1.0.jar", while a
                                // name with no dash is kept unchanged.
                                if (dash != -1) {
                                    outName = outName.substring(dash + 1);
                                }
                            }
                            File out = new File(dest, outName);
                            logger.log("               " + dorriria.formatAsDisplayPath(source));
                            logger.log("    copying -> " + l.path + "/" + outName);
                            FileUtil.copy(source, out);
                        }
                    } else if (artifacts.size() == 0) {
                        continue;
                    } else {
                        File artifact = input.expectLoneArtifact();
                        // Here dest names the file, so only its parent folders are created.
                        dest.getParentFile().mkdirs();
                        logger.log("               " + dorriria.formatAsDisplayPath(artifact));
                        logger.log("    copying -> " + l.path);
                        FileUtil.copy(artifact, dest);
                    }
                } else {
                    if (l.dir) {
                        // Every artifact is extracted into the same destination directory, one
                        // after another in collection order.
                        for (File artifact : artifacts) {
                            logger.log("               " + dorriria.formatAsDisplayPath(artifact));
                            logger.log(" extracting -> " + l.path + "/");
                            ZipUtil.unzipArchive(artifact, dest);
                        }
                    } else {
                        // Each artifact is handed to the rename variant with the same file-style
                        // dest, which names the target rather than a containing folder.
                        for (File artifact : artifacts) {
                            logger.log("               " + dorriria.formatAsDisplayPath(artifact));
                            logger.log(" extracting -> " + l.path);
                            ZipUtil.unzipArchiveAndRename(artifact, dest);
                        }
                    }
                }
            }
            return CollectionUtil.singletonList(dir);
        } catch (IOException e) {
            // I/O failures from copying or extracting surface as the plugin's own exception type.
            throw new BuildPluginException(e);
        }
    }
}
