// Stand-in for the dorriria build tool's helpers.
package dorriria.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class JSONUtil {

    public static Map<String, String> readMap(String json) {
        return new Gson().fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
    }
}
