/*
 * Result callbacks; SimpleCallback gives empty onStart, onSuccess and onFailure so subclasses
 * override only what they need.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface Callback2<Result, T extends Throwable> {
    abstract class SimpleCallback<Result> implements Callback2<Result, Throwable>{
        public void onStart() {}
        public void onSuccess(@Nullable Result result) {}
        public void onFailure(@Nullable Throwable ex) {}
    }

}
