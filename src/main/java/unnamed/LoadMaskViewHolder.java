/*
 * Controls a room's loading/error mask, built from a content view with loading and error children.
 * showError reveals the mask in its error state. The error back button hides the whole mask, then
 * asks the optional RetryListener to retry. Taps on the mask are reposted as a single-tap gesture
 * on the default EventBus.
 */
package unnamed;

import android.view.View;

import com.vallenix.tutor.live.common.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public final class LoadMaskViewHolder {

    public interface RetryListener {
        void onRetry();
    }

    public final View contentView;
    public final View loadingView;
    public final View errorView;

    /**
     * Optional; when set, showError and hideMask also log a warning through it.
     */
    public EventLogger logger;

    public RetryListener listener;

    public LoadMaskViewHolder(View contentView) {
        this.contentView = contentView;
        loadingView = contentView.findViewById(R.id.live_room_mask_loading);
        errorView = contentView.findViewById(R.id.live_room_mask_error);
        errorView.findViewById(R.id.live_room_error_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides before calling the listener, so a retry that calls showError again is not
                // undone.
                hideMask();
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(BaseFragment.GestureEvent.singleTap);
            }
        });
    }

    public void showError() {
        // show error mask
        Logger2.info("showErrorMask");
        contentView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        if (logger != null) {
            logger.warn(LoadMaskViewHolder.class.getSimpleName(), "showErrorMask");
        }
    }

    public void hideMask() {
        Logger2.info("hideMask");
        // Hides only the outer view; the loading and error children keep their visibility until
        // showError sets them.
        contentView.setVisibility(View.GONE);
        if (logger != null) {
            logger.warn(LoadMaskViewHolder.class.getSimpleName(), "hideMask");
        }
    }
}
