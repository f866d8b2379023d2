// Stand-in for the dorriria build tool's plug-in API.
package dorriria.api;

import java.io.File;

public interface IEBuild {

    String formatAsDisplayPath(File file);
}
