// Stand-in for the dorriria build tool's plug-in API.
package dorriria.api;

import dorriria.api.log.ILogger;
import dorriria.api.plugin.BuildPluginException;

import java.io.File;

public interface IAssemblerArgument {

    interface IPropertyMap {
        String expectString(String key) throws BuildPluginException;
    }

    interface IInputMap {
        IInput expectInput(String name) throws BuildPluginException;
    }

    IEBuild getDorriRia();

    ILogger getLogger();

    IPropertyMap getPropertyMap();

    IInputMap getInputMap();

    File getOutputDirectory();
}
