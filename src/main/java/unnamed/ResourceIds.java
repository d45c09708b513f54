package unnamed;

public final class ResourceIds {
    /**
     * These are assigned in a static block, so they are not compile-time constants. Callers read
     * them at run time instead of inlining them.
     */
    public static final class Ids {
        static {
            assignment = 2131689473;
            assignmentv2_end = 2131689474;
            course = 2131689483;
            game = 2131689485;
            game_end = 2131689486;
            math_in_life = 2131689490;
            math_in_life_end = 2131689491;
            report_enter = 2131689493;
            // score_0 to score_3 are consecutive, so score_n equals score_0 + n.
            score_0 = 2131689494;
            score_1 = 2131689495;
            score_2 = 2131689496;
            score_3 = 2131689497;
        }

        public static final int assignment;

        public static final int assignmentv2_end;

        public static final int course;

        public static final int game;

        public static final int game_end;

        public static final int math_in_life;

        public static final int math_in_life_end;

        public static final int report_enter;

        public static final int score_0;

        public static final int score_1;

        public static final int score_2;

        public static final int score_3;
    }
}
