/*
 * Fluent builder contract that attaches one keyed extra value to an event.
 */
package unnamed;

public interface FrogEventBuilder {

    FrogEventBuilder extra(String key, Object value);

}
