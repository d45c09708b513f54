package unnamed;

import com.vallenix.tutor.live.engine.tutorial.proto.UserDatasProto;
import com.vallenix.tutor.live.engine.tutorial.userdata.keynote.CommonEnum.KeynoteSectionType;

/**
 * One section of a tutorial-room keynote: its id and its type, read from and written to a
 * SectionProto. Built by KeynoteSectionType.newSection.
 */
public class KeynoteSection {
    protected int id;
    protected final KeynoteSectionType type;

    public KeynoteSection(KeynoteSectionType type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public KeynoteSectionType getType() {
        return type;
    }

    public void readFromProto(UserDatasProto.SectionProto proto) {
        id = proto.getId();
    }

    public void writeToBuilder(UserDatasProto.SectionProto.Builder builder) {
        builder.setId(id);
        builder.setType(type.toInt());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + ", type=" + type + "}";
    }
}
