/*
 * Persists each event's JSON in FrogStorage under a key made from the time and a random number,
 * and assembles upload batches. When the storage write fails, the record is kept in an in-memory
 * map that is trimmed once it reaches 1024 entries. AsyncFrogSender calls onFrogItem on its write
 * thread, and takeBatch and the removals on its flush thread.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;

final class FrogLogBuffer implements FrogItemListener {
    private final Random random = new Random();
    final Map<String, String> pending = new HashMap();
    final FrogUploader uploader;
    final UploadPolicy flushPolicy;
    final FrogStorage storage;
    private final int maxSize = 1024;

    FrogLogBuffer(FrogStorage storage, FrogUploader uploader, UploadPolicy flushPolicy) {
        this.storage = storage;
        this.uploader = uploader;
        this.flushPolicy = flushPolicy;
    }

    /**
     * Any failure in serialising or saving is swallowed, so an exception never reaches the
     * sender's write looper.
     */
    public final void onFrogItem(FrogEvent2 item) {
        try {
            this.persist(item);
        } catch (Throwable ignored) {
        }

    }

    private void persist(FrogEvent2 item) {
        String json = null;

        try {
            json = item.toJson();
        } catch (JSONException ignored) {
        }

        // A toJson failure leaves json null, and null or empty output is dropped before any key is
        // made.
        if (!TextUtils.isEmpty(json)) {
            // Keys join the current milliseconds and a random int; e.g. time 1000 and random -7
            // give "1000--7".
            String key = String.format(Locale.CHINA, "%d-%d", new Object[]{System.currentTimeMillis(), this.random.nextInt()});
            // Records that cannot be stored are kept in memory instead
            if (!this.saveRecord(key, json)) {
                trimPending(this.pending);
                this.pending.put(key, json);
            }

        }
    }

    /**
     * Starts from up to getCountLimit stored records, then appends in-memory records whose keys
     * are not among them. The result can therefore exceed the limit; e.g. a limit of 1, one stored
     * row and two pending records give three pairs.
     */
    final List<Pair<String, String>> takeBatch() {
        Map toSend = new HashMap();
        toSend.putAll(this.pending);
        List stored = this.loadStored();
        Iterator iterator = stored.iterator();

        while (iterator.hasNext()) {
            Pair<String, String> pair = (Pair) iterator.next();
            toSend.remove(pair.first);
        }

        iterator = toSend.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry) iterator.next();
            stored.add(new Pair(entry.getKey(), entry.getValue()));
        }

        return stored;
    }

    /**
     * A storage error yields an empty list, so takeBatch can still return the in-memory records.
     */
    private List<Pair<String, String>> loadStored() {
        try {
            return this.storage.queryRecent(this.flushPolicy.getCountLimit());
        } catch (Exception e) {
            return new LinkedList();
        }
    }

    private boolean saveRecord(String key, String value) {
        try {
            this.storage.put(key, value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * With 1024 or more held records, the first 102 keys in string order are removed before the
     * new one is added.
     */
    private static void trimPending(Map<String, String> pending) {
        if (pending != null && pending.size() >= 1024) {
            int trimCount = Math.min(102, 1024);
            List<String> keys = new ArrayList(pending.keySet());
            Collections.sort(keys);

            for (int i = 0; i < keys.size() && i < trimCount; ++i) {
                pending.remove(keys.get(i));
            }

        }
    }
}
