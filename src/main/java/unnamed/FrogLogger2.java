/*
 * Contract for creating a named FrogEvent2 item and then logging it.
 */
package unnamed;

public interface FrogLogger2 {

    FrogEvent2 createFrogItem(String name);

    void logFrogItem(FrogEvent2 item);

}
