/*
 * Binds a download progress layout. It looks up the bar and text views, makes the root visible and
 * forwards taps on the enter button to the subclass's onBackClick; subclasses also supply
 * onRefresh.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class DownloadProgressHolder {
    public final View root;
    private final ImageView enterButton;
    public final ProgressBar downloadBar;
    public final TextView text;
    public final TextView speedText;

    public abstract void onBackClick();

    public abstract void onRefresh();

    public DownloadProgressHolder(View rootView) {
        root = rootView;
        enterButton = (ImageView) root.findViewById(R.id.live_back_enter_room);
        downloadBar = (ProgressBar) root.findViewById(R.id.live_progress_bar_download);
        root.setVisibility(View.VISIBLE);
        // The layout must contain live_back_enter_room; findViewById returns null otherwise, and
        // this call would fail.
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        text = (TextView) root.findViewById(R.id.live_progress_bar_text);
        speedText = (TextView) root.findViewById(R.id.live_progress_bar_speed);
    }
}
