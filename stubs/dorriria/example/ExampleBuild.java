// Stand-in for the dorriria build tool: an example host that runs the plug-in on the given files.
package dorriria.example;

import dorriria.api.IAssemblerArgument;
import dorriria.api.IEBuild;
import dorriria.api.log.ILogger;
import dorriria.api.plugin.BuildPluginException;
import dorriria.build.file.layout.FileLayoutAssembler;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ExampleBuild implements IAssemblerArgument {

    private final File output;
    private final String layout;
    private final Map<String, List<File>> inputs = new HashMap<>();

    public ExampleBuild(File output, String layout, String... inputs) {
        this.output = output;
        this.layout = layout;
        for (String input : inputs) {
            String[] nameFiles = input.split("=", 2);
            this.inputs.put(nameFiles[0], Arrays.stream(nameFiles[1].split(","))
                    .filter(f -> !f.isEmpty()).map(File::new).collect(Collectors.toList()));
        }
    }

    @Override
    public IEBuild getDorriRia() {
        return f -> Paths.get("").toAbsolutePath().relativize(f.getAbsoluteFile().toPath()).toString();
    }

    @Override
    public ILogger getLogger() {
        return System.out::println;
    }

    @Override
    public IPropertyMap getPropertyMap() {
        return key -> {
            if (!key.equals("layout")) {
                throw new BuildPluginException("No property " + key);
            }
            return layout;
        };
    }

    @Override
    public IInputMap getInputMap() {
        return name -> {
            List<File> artifacts = inputs.get(name);
            if (artifacts == null) {
                throw new BuildPluginException("No input " + name);
            }
            return () -> artifacts;
        };
    }

    @Override
    public File getOutputDirectory() {
        return output;
    }

    public static void main(String[] args) throws Exception {
        String layout = new String(Files.readAllBytes(Paths.get(args[1])));
        ExampleBuild build = new ExampleBuild(new File(args[0]), layout, Arrays.copyOfRange(args, 2, args.length));
        new FileLayoutAssembler().assemble(build).forEach(System.out::println);
    }
}
