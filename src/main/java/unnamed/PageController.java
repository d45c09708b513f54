/*
 * Holds a non-null activity and three optional listeners, each replaced by its setter.
 * StateListener and CallbackListener declare no methods, while ClickListener has onClick, and
 * clickListener is also public for direct access.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.zensazo.android.common.base.activity.YtkActivity;

public class PageController {

    private static final String TAG = "abk";
    
    @NonNull
    private YtkActivity activity;

    private StateListener stateListener;

    private CallbackListener callbackListener;
    
    public ClickListener clickListener;


    public PageController(@NonNull YtkActivity activity) {
        this.activity = activity;
    }


    public final void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public final void setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public final void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public interface StateListener {
    }

    public interface CallbackListener {
    }

    public interface ClickListener {
        void onClick();
    }
}
