/*
 * Pairs an event with its path. The path parts are joined into the event key, e.g.
 * ("live","camera") gives "/live/camera", and the given name is stored under "value".
 */
package unnamed;

final class NamedEvent {
    private String name;
    private String path;
    private FrogEvent event;

    public NamedEvent(String eventKey, String... paths) {
        this.path = DeviceParams.joinPath(paths);
        this.event = DeviceParams.createEvent(this.path);
        this.event.put("value", eventKey);
        this.name = eventKey;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPath() {
        return this.path;
    }

    public final FrogEvent getEvent() {
        return this.event;
    }
}
