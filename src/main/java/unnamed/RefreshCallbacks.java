/*
 * Declares six void callbacks; only onMove carries a value, a float fraction.
 */
package unnamed;

public interface RefreshCallbacks {
    void reset();

    void onMove(float fraction);

    void onRelease();

    void onComplete();

    void onRefreshing();

    void onFinish();
}
