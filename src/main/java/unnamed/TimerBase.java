/*
 * Base class holding the shared ViewHolder in the package-visible field timer.
 */
package unnamed;

/**
 * 计时器基类
 */

public class TimerBase {
    ViewHolder timer;
}
