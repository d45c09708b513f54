/*
 * Holds episode request parameters in a mutable string-keyed map. copy() and clone() both return
 * an instance with its own HashMap holding the same entries, so adding or removing keys in a copy
 * leaves the original unchanged.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class EpisodeParams
{
    public Map<String, Object> params;

    public EpisodeParams(int episodeId, int tutorId, int courseType)
    {
        this.params = new HashMap<String, Object>();
        params.put("episodeId", episodeId);
        params.put("teacherId", tutorId);
        params.put("offline", courseType);
    }

    private EpisodeParams(Map<String, Object> params)
    {
        this.params = new HashMap<String, Object>();
        this.params.putAll(params);
    }

    public final EpisodeParams copy()
    {
        return new EpisodeParams(params);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException
    {
        return copy();
    }
}
