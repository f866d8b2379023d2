// Stand-in for the dorriria build tool's plug-in API.
package dorriria.api;

import dorriria.api.plugin.BuildPluginException;

import java.io.File;
import java.util.Collection;

public interface IInput {

    Collection<File> getArtifacts();

    default File expectLoneArtifact() throws BuildPluginException {
        Collection<File> artifacts = getArtifacts();
        if (artifacts.size() != 1) {
            throw new BuildPluginException("Expected one artifact, got " + artifacts);
        }
        return artifacts.iterator().next();
    }
}
