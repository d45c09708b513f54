package unnamed;

import com.vallenix.tutor.live.engine.tutorial.userdata.keynote.CommonEnum.KeynoteSectionType;

import java.util.ArrayList;
import java.util.List;

/**
 * A keynote section of a set type that holds child sections (sent flat with this section's id as
 * their parent id).
 */
public class KeynoteSectionContainer extends KeynoteSection {
    private final List<KeynoteSection> children = new ArrayList<>();

    public KeynoteSectionContainer(KeynoteSectionType type) {
        super(type);
    }

    public List<KeynoteSection> getChildren() {
        return children;
    }
}
