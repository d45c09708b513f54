package unnamed;

import com.vallenix.tutor.live.engine.tutorial.proto.UserDatasProto;

/**
 * A page inserted into a tutorial room's keynote; its message carries no fields.
 */
public class Page {

    public Page(UserDatasProto.PageProto proto) {
    }

    public UserDatasProto.PageProto toProto() {
        return UserDatasProto.PageProto.newBuilder().build();
    }

    @Override
    public String toString() {
        return "Page{}";
    }
}
