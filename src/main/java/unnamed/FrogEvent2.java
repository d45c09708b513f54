/*
 * Contract for a loggable event that accepts extra string fields and serialises itself to a JSON
 * string for storage.
 */
package unnamed;

import org.json.JSONException;

public interface FrogEvent2 {
    FrogEvent2 addField(String key, String value);

    String toJson() throws JSONException;
}
