// Stand-in for the dorriria build tool's plug-in API.
package dorriria.api.log;

public interface ILogger {

    void log(String message);
}
