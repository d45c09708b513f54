package unnamed;

// Holder of the sound ids its callers play: the raw sounds of ResourceIds.Ids.
public final class SoundIds {
    public static final class ViewIds {
        public static final int assignmentv2_end = ResourceIds.Ids.assignmentv2_end;
        public static final int course = ResourceIds.Ids.course;
        public static final int game = ResourceIds.Ids.game;
        public static final int game_end = ResourceIds.Ids.game_end;
        public static final int math_in_life = ResourceIds.Ids.math_in_life;
        public static final int math_in_life_end = ResourceIds.Ids.math_in_life_end;
    }
}
