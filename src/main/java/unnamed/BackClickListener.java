/*
 * Click listener that triggers back handling on the Activity it was built with, holding that
 * context only through a weak reference.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

public final class BackClickListener implements View.OnClickListener {

    private WeakReference<Context> contextRef;

    public BackClickListener(Context context) {
        this.contextRef = new WeakReference<Context>(context);
    }

    @Override
    public final void onClick(View v) {
        Context context = contextRef.get();
        // A collected context or one that is not an Activity makes the click a no-op.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        ((Activity) context).onBackPressed();
    }
}
