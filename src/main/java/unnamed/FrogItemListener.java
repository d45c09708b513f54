/*
 * Callback contract that receives a single FrogEvent2 item.
 */
package unnamed;

public interface FrogItemListener {

    void onFrogItem(FrogEvent2 item);

}
