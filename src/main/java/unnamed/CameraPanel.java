/*
 * Sets up a panel over a container, a camera view and an audio player container, each passed to
 * track, and hides the panel when the camera view is tapped. shouldShow lets the panel show only
 * while the container is VISIBLE.
 */
package unnamed;

import android.view.View;

public final class CameraPanel extends AutoHideMask {
    private final View cameraView;
    private final View container;
    private TotalTimeCounter cameraControls;

    public CameraPanel(final View container, View cameraView, View audioPlayerContainer, Boolean enableSystemStatus) {
        this.container = container;
        track(container);
        track(cameraView);
        track(audioPlayerContainer);
        // The field holds the live_camera child, not the view passed in; the click listener below
        // is attached to the passed view.
        this.cameraView = cameraView.findViewById(ResourceIds3.id.live_camera);
        this.cameraControls = new TotalTimeCounter(cameraView);
        if (enableSystemStatus.booleanValue()) {
            new SystemStatusView(container);
        }
        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CameraPanel.this.hide();
            }
        });
    }

    @Override
    public final boolean shouldShow() {
        return this.container.getVisibility() == View.VISIBLE;
    }
}
