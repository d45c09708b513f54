/*
 * Declares the record view, a BaseView that adds no methods.
 */
package unnamed;

public interface RecordContract {

    interface RecordView extends BaseView {
    }
}
