/*
 * Base for a row of upload image views held by one activity. Subclasses add each view both to the
 * LinearLayout and to the images list, and clear empties both together, so the count and the
 * indexes track the added views.
 */
package unnamed;

import android.widget.LinearLayout;

import com.vallenix.android.zebramath.gallery.ui.UploadImageBaseView;
import com.zensazo.android.common.base.activity.YtkActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class ImageListContainer <Image extends UploadImageBaseView> {
    public YtkActivity activity;
    public LinearLayout container;
    protected List<Image> images;

    public ImageListContainer(YtkActivity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
        this.images = new ArrayList<>();
    }

    public void clear() {
        this.container.removeAllViews();
        this.images.clear();
    }

    public final YtkActivity getActivity() {
        return this.activity;
    }

    public final int getImageCount() {
        return this.images.size();
    }

    /**
     * An index out of range returns null instead of throwing.
     */
    public final Image getImage(int index) {
        return index >= 0 && index < this.images.size() ? (Image) this.images.get(index) : null;
    }

}
