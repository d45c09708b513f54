/*
 * Backs a media row in an Epoxy list that shows an image given by a nullable URL string.
 * setImageUrl stores the URL, buildView creates a MediaItem at full width and content height, and
 * bind hands the URL to the view. bind skips that step when the view's previous MediaItemModel had
 * an equal URL. Equality and hash combine base class state, listener presence and the URL.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.lesson.view.MediaItem;

import java.util.BitSet;

import org.jetbrains.annotations.Nullable;

public final class MediaItemModel extends ModelBase implements GeneratedViewModel<MediaItem>, MediaItemModelBuilder {
  private ModelBoundListener<MediaItemModel, MediaItem> boundListener;
  private ModelUnboundListener<MediaItemModel, MediaItem> unboundListener;
  private ModelVisibilityStateListener<MediaItemModel, MediaItem> visibilityStateListener;
  private ModelVisibilityListener<MediaItemModel, MediaItem> visibilityListener;
  /**
   * Bit 0 records that setImageUrl was called.
   */
  private final BitSet setBits = new BitSet(1);

  @Nullable
  private String imageUrl;

  /**
   * setId and id share the applyId path; only id returns the builder type.
   */
  @Override
  public final ModelBase setId(@android.support.annotation.Nullable CharSequence id) {
    return applyId(id);
  }

  @Override
  public final MediaItemModelBuilder id(@android.support.annotation.Nullable CharSequence id) {
    return applyId(id);
  }

  private MediaItemModel applyId(@android.support.annotation.Nullable CharSequence id) {
    super.setId(id);
    return this;
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object object) {
    MediaItem view = (MediaItem) object;
    // The listener gets the view and the visible height; the base class call follows either way.
    if (visibilityListener != null)  {
      visibilityListener.onVisibilityChanged(view, visibleHeight);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public final void bind(Object object) {
    bind((MediaItem) object);
  }

  private void bind(MediaItem view) {
    super.bind(view);
    view.setImageUrl(imageUrl);
  }

  @Override
  public final void bind(Object object, ModelBase previousModel) {
    MediaItem view = (MediaItem) object;
    // Any other previous model type, or null, gets the full bind.
    if (!(previousModel instanceof MediaItemModel)) {
      bind(view);
      return;
    }
    final MediaItemModel that = (MediaItemModel)previousModel;
    super.bind(view);
    // An equal string skips setImageUrl, so rebinding the same URL does not reach the view again.
    // null matches only null.
    if ((imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null)) {
      view.setImageUrl(imageUrl);
    }
  }

  @Override
  public final void unbind(Object object) {
    // The URL stays set on the view. Only the base class and the unbound listener take part in
    // unbinding.
    super.unbind((MediaItem) object);
    if (unboundListener != null) {
      unboundListener.onUnbind(this);
    }
  }

  @Override
  @LayoutRes
  public final int getDefaultLayout() {
    // Should never be called because custom view is used.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final MediaItemModelBuilder setImageUrl(@Nullable String value) {
    // onMutation runs before the URL is replaced, and the call returns this for chaining.
    setBits.set(0);
    onMutation();
    this.imageUrl = value;
    return this;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    // Adds the URL's hash, or 0 when null, after the four listener presence flags.
    result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
    return result;
  }

  @Override
  public final String toString() {
    // Prints the URL under the key imageUrl_String, then the base class text.
    return "MediaItemModel_{"
        + "imageUrl_String=" + imageUrl
        + "}"
        + super.toString();
  }

  @Override
  public final ModelBase id(@android.support.annotation.Nullable Number[] ids) {
    super.id(ids);
    return this;
  }

  @Override
  public final ModelBase id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof MediaItemModel)) return false;
    if (!super.equals(o)) return false;

    MediaItemModel that = (MediaItemModel) o;

    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) {
      return false;
    }
    if ((visibilityListener == null) != (that.visibilityListener == null)) {
      return false;
    }
    if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) {
      return false;
    }
    return true;
  }

  @Override
  public final View buildView(ViewGroup parent) {
    // Built in code: full parent width, content height.
    MediaItem v = new MediaItem(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public final void validateAfterBind(int position) {
    // The bound listener runs before throwStateError gets the message and the position.
    if (boundListener != null) {
      boundListener.onBind(this);
    }
    throwStateError("The model was changed during the bind call.", position);
  }

  @Override
  public final void validateBeforeBind(int position){
    throwStateError("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final int getViewType() {
    return 0;
  }

  @Override
  public final int getSpanSize(int spanCount) {
    // Asks for the whole span count, e.g. 2 of 2.
    return spanCount;
  }
}
