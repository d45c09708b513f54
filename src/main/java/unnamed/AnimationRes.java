package unnamed;

// Holder of the animation ids its callers start: the raw animations of ResourceIds.Ids.
public final class AnimationRes {
    public static final class Ids {
        public static final int report_enter = ResourceIds.Ids.report_enter;
    }
}
