/*
 * Backs one lesson row in an Epoxy list: chained with* setters fill seven display fields,
 * buildView creates a LessonItemView, and bind copies the fields onto that view. When the view
 * last showed another LessonItemViewModel, the two-argument bind pushes only the fields that
 * differ. equals and hashCode compare those same fields, while listeners and the click handler
 * count only by whether they are set. unbind runs the base class first, then the unbound listener,
 * then clears the click handler.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.lesson.view.LessonItemView;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public final class LessonItemViewModel
    extends ModelBase
    implements GeneratedViewModel<LessonItemView>,
        LessonItemViewModelBuilder {
  /**
   * Listeners count in equals and hashCode only as set or unset. Of the four, this class calls
   * boundListener from validateAfterBind, unboundListener from unbind and visibilityListener from
   * onVisibilityChanged.
   */
  private ModelBoundListener<LessonItemViewModel, LessonItemView> boundListener;
  private ModelUnboundListener<LessonItemViewModel, LessonItemView> unboundListener;
  private ModelVisibilityStateListener<LessonItemViewModel, LessonItemView> visibilityStateListener;
  private ModelVisibilityListener<LessonItemViewModel, LessonItemView> visibilityListener;

  /**
   * Holds one bit per setter, indexed in the order of the with* methods: name 0, desc 1, price 2,
   * priceUnit 3, originPrice 4, extra 5, onClick 6.
   */
  private final BitSet setBits = new BitSet(7);

  @Nullable
  private CharSequence name_CharSequence = null;

  @Nullable
  private CharSequence desc_CharSequence = null;

  /**
   * Stays 0.0 when withPrice is never called, and bind passes that value to the view as it is.
   */
  private double price_Double = 0D;

  @Nullable
  private CharSequence priceUnit_CharSequence = null;

  @Nullable
  private String originPrice_String = null;

  @Nullable
  private CharSequence extra_CharSequence = null;

  @Nullable
  private Function0<Unit> onClick_Function0Null = null;

  /**
   * withLabel here and setId below both go through applyId, so the base class id is set one way.
   * Only withLabel returns the builder type for chaining.
   */
  @Override
  public final LessonItemViewModelBuilder withLabel(@android.support.annotation.Nullable CharSequence key) {
    return applyId(key);
  }

  @Override
  public final ModelBase setId(@android.support.annotation.Nullable CharSequence defaultIdentifier) {
    return applyId(defaultIdentifier);
  }

  /**
   * Stores the id through the base class and returns the concrete model, so either caller can hand
   * back this.
   */
  private LessonItemViewModel applyId(@android.support.annotation.Nullable CharSequence key) {
    super.setId(key);
    return this;
  }

  /**
   * The base class add runs first, then addWithDebugValidation with the same controller.
   */
  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Object object) {
    LessonItemView view = (LessonItemView) object;
    ModelVisibilityListener<LessonItemViewModel, LessonItemView> listener = visibilityListener;
    if (listener != null) {
      // The listener gets only the view and the visible height. The percentages and width go only
      // to the base class call below, which runs whether or not a listener is set.
      listener.onVisibilityChanged(view, visibleHeight);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public final void bind(Object object) {
    bind((LessonItemView) object);
  }

  /**
   * Full bind: base state first, then all seven fields are written to the view, nulls included, so
   * every view property this model controls is overwritten.
   */
  private void bind(LessonItemView view) {
    super.bind(view);
    view.setName(name_CharSequence);
    view.setOriginPrice(originPrice_String);
    view.setPriceUnit(priceUnit_CharSequence);
    view.setDesc(desc_CharSequence);
    view.setPrice(price_Double);
    view.setExtra(extra_CharSequence);
    view.setOnClick(onClick_Function0Null);
  }

  @Override
  public final void bind(Object object, ModelBase previousModel) {
    LessonItemView view = (LessonItemView) object;
    // A previous model of another class, or null, has nothing to compare against, so the full bind
    // runs.
    if (!(previousModel instanceof LessonItemViewModel)) {
      bind(view);
      return;
    }
    LessonItemViewModel that = (LessonItemViewModel) previousModel;
    super.bind(view);
    // Each field is pushed only if it differs from the model the view last showed, and null
    // matches only null. For example, going from Algebra at 9.99 to Algebra at 12.0 calls setPrice
    // alone.
    if ((name_CharSequence != null ? !name_CharSequence.equals(that.name_CharSequence) : that.name_CharSequence != null)) {
      view.setName(name_CharSequence);
    }
    if ((originPrice_String != null ? !originPrice_String.equals(that.originPrice_String) : that.originPrice_String != null)) {
      view.setOriginPrice(originPrice_String);
    }
    if ((priceUnit_CharSequence != null ? !priceUnit_CharSequence.equals(that.priceUnit_CharSequence) : that.priceUnit_CharSequence != null)) {
      view.setPriceUnit(priceUnit_CharSequence);
    }
    if ((desc_CharSequence != null ? !desc_CharSequence.equals(that.desc_CharSequence) : that.desc_CharSequence != null)) {
      view.setDesc(desc_CharSequence);
    }
    // Uses Double.compare rather than ==, so two NaN prices count as equal and skip the setter,
    // while 0.0 and -0.0 count as different and trigger it.
    if (Double.compare(that.price_Double, price_Double) != 0) {
      view.setPrice(price_Double);
    }
    if ((extra_CharSequence != null ? !extra_CharSequence.equals(that.extra_CharSequence) : that.extra_CharSequence != null)) {
      view.setExtra(extra_CharSequence);
    }
    // Click handlers are compared only by whether one is set, not by identity.
    if (((onClick_Function0Null == null) != (that.onClick_Function0Null == null))) {
      view.setOnClick(onClick_Function0Null);
    }
  }

  @Override
  public final void unbind(Object object) {
    LessonItemView view = (LessonItemView) object;
    super.unbind(view);
    if (unboundListener != null) {
      unboundListener.onUnbind(this);
    }
    // The click callback is cleared last, so a view kept for reuse holds no reference to this
    // model's handler.
    view.setOnClick(null);
  }

  @Override
  public final int getSpanSize(int spanCount) {
    return spanCount;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    // Checks the class first, then base class state, then whether each listener is set, then each
    // value field, using the same null-safe test that bind uses.
    if (!(o instanceof LessonItemViewModel)) return false;
    if (!super.equals(o)) return false;

    LessonItemViewModel that = (LessonItemViewModel) o;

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
    if (name_CharSequence != null ? !name_CharSequence.equals(that.name_CharSequence) : that.name_CharSequence != null) {
      return false;
    }
    if (desc_CharSequence != null ? !desc_CharSequence.equals(that.desc_CharSequence) : that.desc_CharSequence != null) {
      return false;
    }
    // Follows the same Double.compare rule as bind: NaN matches NaN, but 0.0 does not match -0.0.
    if (Double.compare(that.price_Double, price_Double) != 0) {
      return false;
    }
    if (priceUnit_CharSequence != null ? !priceUnit_CharSequence.equals(that.priceUnit_CharSequence) : that.priceUnit_CharSequence != null) {
      return false;
    }
    if (originPrice_String != null ? !originPrice_String.equals(that.originPrice_String) : that.originPrice_String != null) {
      return false;
    }
    if (extra_CharSequence != null ? !extra_CharSequence.equals(that.extra_CharSequence) : that.extra_CharSequence != null) {
      return false;
    }
    // The handler counts only by whether it is set, so two models holding different non-null
    // lambdas are equal.
    if ((onClick_Function0Null == null) != (that.onClick_Function0Null == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Mirrors equals field for field. Listeners and the click handler add 1 when set and 0 when
    // not, text fields add their hash or 0 for null, and each step multiplies the running total by
    // 31.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    result = 31 * result + (name_CharSequence != null ? name_CharSequence.hashCode() : 0);
    result = 31 * result + (desc_CharSequence != null ? desc_CharSequence.hashCode() : 0);
    long temp;
    // The price is hashed from its raw bits, folding the high 32 into the low 32. 0.0 adds 0,
    // while -0.0 sets only the sign bit and folds to Integer.MIN_VALUE, which matches the split
    // equals makes.
    temp = Double.doubleToLongBits(price_Double);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    result = 31 * result + (priceUnit_CharSequence != null ? priceUnit_CharSequence.hashCode() : 0);
    result = 31 * result + (originPrice_String != null ? originPrice_String.hashCode() : 0);
    result = 31 * result + (extra_CharSequence != null ? extra_CharSequence.hashCode() : 0);
    result = 31 * result + (onClick_Function0Null != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    // Lists the six value fields and leaves out the click handler and listeners. The base class
    // text follows the closing brace.
    return "LessonItemViewModel_{"
        + "name_CharSequence=" + name_CharSequence
        + ", desc_CharSequence=" + desc_CharSequence
        + ", price_Double=" + price_Double
        + ", priceUnit_CharSequence=" + priceUnit_CharSequence
        + ", originPrice_String=" + originPrice_String
        + ", extra_CharSequence=" + extra_CharSequence
        + "}"
        + super.toString();
  }

  @Override
  public final View buildView(ViewGroup parent) {
    // Built in code from the parent's context with no layout resource: full parent width, height
    // wrapping the content.
    LessonItemView view = new LessonItemView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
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
  public final void validateAfterBind(int position) {
    // The bound listener is invoked before throwStateError receives the message and the adapter
    // position.
    if (boundListener != null) {
      boundListener.onBind(this);
    }
    throwStateError("The model was changed during the bind call.", position);
  }

  @Override
  public final void validateBeforeBind(int position) {
    // Runs the same check as validateAfterBind, with a message for changes made between adding and
    // binding, and calls no listener.
    throwStateError("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final LessonItemViewModelBuilder withName(@Nullable CharSequence name) {
    // Each with* setter sets its bit, calls onMutation while the old value is still in place, then
    // stores the new value, null allowed, and returns this for chaining.
    setBits.set(0);
    onMutation();
    this.name_CharSequence = name;
    return this;
  }

  @Override
  public final LessonItemViewModelBuilder withDesc(@Nullable CharSequence desc) {
    setBits.set(1);
    onMutation();
    this.desc_CharSequence = desc;
    return this;
  }

  @Override
  public final LessonItemViewModelBuilder withPrice(double price) {
    setBits.set(2);
    onMutation();
    this.price_Double = price;
    return this;
  }

  @Override
  public final LessonItemViewModelBuilder withPriceUnit(@Nullable CharSequence unit) {
    setBits.set(3);
    onMutation();
    this.priceUnit_CharSequence = unit;
    return this;
  }

  @Override
  public final LessonItemViewModelBuilder withOriginPrice(@Nullable String price) {
    setBits.set(4);
    onMutation();
    this.originPrice_String = price;
    return this;
  }

  @Override
  public final LessonItemViewModelBuilder withExtra(@Nullable CharSequence extra) {
    setBits.set(5);
    onMutation();
    this.extra_CharSequence = extra;
    return this;
  }

  @Override
  public final LessonItemViewModelBuilder withOnClick(@Nullable Function0<Unit> onClick) {
    setBits.set(6);
    onMutation();
    this.onClick_Function0Null = onClick;
    return this;
  }

  /**
   * Views come only from buildView, so asking for a layout id raises UnsupportedOperationException
   * instead of returning one.
   */
  @Override
  @LayoutRes
  public final int getDefaultLayout() {
    // Should never be called because custom view is used.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final int getViewType() {
    return 0;
  }
}
