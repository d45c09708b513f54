/*
 * Shows the lecture-entry download screen inside a container and updates it from Progress values.
 * attachToRoom must come first: it inflates the layout, adds it to the container and creates the
 * holder, and until then hide and updateProgress do nothing. The holder's refresh removes the
 * screen and sends message 1 to the room engine; back sends message 0.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.tutor.live.room.roominterface.RoomInterface;

public final class LectureEnterPresenter implements DownloadContract.DownloadView2 {
    private Activity activity;
    private DownloadProgressHolder lectureHolder;
    private ViewGroup container;

    public LectureEnterPresenter(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public final void attachToRoom(final RoomInterface room) {
        final ViewGroup loadView = (ViewGroup) View.inflate(this.activity, R.layout.live_view_lecture_enter_room, null);
        this.container.addView(loadView);
        // The holder closes over this loadView and room, so refresh removes exactly the view added
        // here.
        this.lectureHolder = new DownloadProgressHolder(loadView) {
            @Override
            public final void onRefresh() {
                LectureEnterPresenter.this.container.removeView(loadView);
                room.getEngine().sendEmptyMessage(1);
            }

            @Override
            public final void onBackClick() {
                room.getEngine().sendEmptyMessage(0);
            }
        };
    }

    @Override
    public final void hide() {
        // Hiding goes through the same refresh path as the user action, so the view is also
        // removed from the container and the engine gets message 1.
        if (this.lectureHolder != null) {
            this.lectureHolder.root.setVisibility(View.GONE);
            this.lectureHolder.onRefresh();
        }
    }

    @Override
    public final void updateProgress(DownloadContract.Progress p) {
        StringBuilder sb;
        if (this.lectureHolder != null) {
            DownloadProgressHolder downloadProgressHolder = this.lectureHolder;
            int percent = p.percent;
            double speed = p.speed;
            downloadProgressHolder.text.setText(String.format(StringResources.getString(R.string.live_download_progress_text), Integer.valueOf(percent)) + "%");
            downloadProgressHolder.downloadBar.setProgress(p.percent);
            downloadProgressHolder.downloadBar.setSecondaryProgress(p.percent);
            TextView speedView = downloadProgressHolder.speedText;
            String speedFormat = StringResources.getString(R.string.live_download_progress_speed);
            Object[] formatArgs = new Object[1];
            // the speed is truncated to whole bytes before being scaled
            long wholeBytes = (long) speed;
            double byteCount = wholeBytes;
            String speedText;
            // Example: speed 1536.9 truncates to 1536, which is at least 1024 and below 1048576,
            // so it shows as 1.5K; 800.0 shows as 800B with no decimal.
            if (byteCount < 1024.0d) {
                sb = new StringBuilder();
                sb.append(wholeBytes);
                sb.append("B");
                speedText = sb.toString();
            } else if (byteCount < 1048576.0d) {
                formatArgs[0] = Double.valueOf(byteCount / 1024.0d);
                sb = new StringBuilder();
                sb.append(String.format("%.1f", formatArgs));
                sb.append("K");
                speedText = sb.toString();
            } else if (byteCount < 1.073741824E9d) {
                formatArgs[0] = Double.valueOf(byteCount / 1048576.0d);
                sb = new StringBuilder();
                sb.append(String.format("%.1f", formatArgs));
                sb.append("M");
                speedText = sb.toString();
            } else {
                formatArgs[0] = Double.valueOf(byteCount / 1.073741824E9d);
                sb = new StringBuilder();
                sb.append(String.format("%.1f", formatArgs));
                sb.append("GB");
                speedText = sb.toString();
            }
            // formatArgs is reused: its slot held the scaled number for "%.1f" and now holds the unit
            // string for the outer format.
            formatArgs[0] = speedText;
            speedView.setText(String.format(speedFormat, formatArgs));
        }
    }
}
