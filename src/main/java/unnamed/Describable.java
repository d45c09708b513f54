/*
 * Declares an object that returns a description string and accepts a DataWriter callback.
 */
package unnamed;

public interface Describable {
    public String describe();
    public void attachCallback(DataWriter callback) ;
}
