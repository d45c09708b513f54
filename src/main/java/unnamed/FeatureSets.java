package unnamed;

import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.util.List;

/**
 * The optional parts of the room ticket: the client's feature flags and the extra auth headers.
 */
public final class FeatureSets {
    private FeatureSets() {}

    /** This client sends no extra feature flags; the engine then uses its defaults. */
    public static byte[] getFeatureSet() {
        return null;
    }

    /** The auth headers as a JSON array, or null when there are none. */
    public static byte[] buildAuthExtension(List authHeaders) {
        if (authHeaders == null || authHeaders.isEmpty()) {
            return null;
        }
        return new Gson().toJson(authHeaders).getBytes(Charset.forName("UTF-8"));
    }
}
