// Stand-in for the dorriria build tool's plug-in API.
package dorriria.api.plugin;

public class BuildPluginException extends Exception {

    public BuildPluginException(String message) {
        super(message);
    }

    public BuildPluginException(Throwable cause) {
        super(cause);
    }
}
