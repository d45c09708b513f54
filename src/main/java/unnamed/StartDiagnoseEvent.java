package unnamed;

/**
 * Posted on the default EventBus when the room restarts loading, so a network diagnosis can be
 * started for the episode; source names what triggered it (e.g. "local:reset").
 */
public class StartDiagnoseEvent {
    public final int episodeId;
    public final String source;

    public StartDiagnoseEvent(int episodeId, String source) {
        this.episodeId = episodeId;
        this.source = source;
    }
}
