// Stand-in for the dorriria build tool's helpers.
package dorriria.util;

import java.util.Collections;
import java.util.List;

public class CollectionUtil {

    public static <T> List<T> singletonList(T item) {
        return Collections.singletonList(item);
    }
}
