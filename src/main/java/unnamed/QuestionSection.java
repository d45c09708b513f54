package unnamed;

import com.vallenix.tutor.live.engine.tutorial.userdata.keynote.CommonEnum.KeynoteSectionType;

/**
 * The keynote section of one question.
 */
public class QuestionSection extends KeynoteSection {

    public QuestionSection() {
        super(KeynoteSectionType.QUESTION);
    }
}
