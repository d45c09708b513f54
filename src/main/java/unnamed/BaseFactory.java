/*
 * Subclasses of this model base build their ViewHolder2 through create().
 */
package unnamed;

public abstract class BaseFactory<T extends ViewHolder2> extends ModelBase<T> {

    protected abstract T create();
}
