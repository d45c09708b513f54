/*
 * Uploads key/value record pairs and returns the keys reported as uploaded.
 */
package unnamed;

import android.util.Pair;

import java.util.Collection;
import java.util.List;

public interface FrogUploader {

    Collection<String> upload(List<Pair<String, String>> list);

}
