/*
 * Holds two strings from the constructor; first is public and writable, and second can only be
 * read through getSecond.
 */
package unnamed;

public final class StringPair {

    public String first;
    private String second;

    public StringPair(String key, String value) {
        first = key;
        second = value;
    }

    public final String getFirst() {
        return first;
    }

    public final String getSecond() {
        return second;
    }
}
