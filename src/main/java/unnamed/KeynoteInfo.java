package unnamed;

import com.vallenix.tutor.live.engine.tutorial.proto.UserDatasProto;

import java.util.ArrayList;
import java.util.List;

/**
 * The keynote of a tutorial room: its id, the page shown and the tree of sections.
 */
public class KeynoteInfo {
    public int id;
    public int currentPageId;
    public final List<KeynoteSection> sections = new ArrayList<>();

    /**
     * Appends section to the flat section list of builder under parentId, followed by its
     * children (under its own id) when it is a container.
     */
    public void writeSection(int parentId, KeynoteSection section, UserDatasProto.KeynoteInfoProto.Builder builder) {
        UserDatasProto.SectionProto.Builder b = UserDatasProto.SectionProto.newBuilder();
        section.writeToBuilder(b);
        b.setParentId(parentId);
        builder.addSection(b.build());
        if (section instanceof KeynoteSectionContainer) {
            for (KeynoteSection child : ((KeynoteSectionContainer) section).getChildren()) {
                writeSection(section.getId(), child, builder);
            }
        }
    }

    @Override
    public String toString() {
        return "KeynoteInfo{id=" + id + ", currentPageId=" + currentPageId + ", sections=" + sections + "}";
    }
}
