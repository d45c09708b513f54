/*
 * Collects key/value pairs as LarkProto.KeyValue messages in insertion order, returning this for
 * chained calls. The list is created on the first addParam, so params stays null until then.
 */
package unnamed;

import com.vallenix.tutor.live.engine.lark.proto.LarkProto;

import java.util.ArrayList;
import java.util.List;

public final class ExtraParamsBuilder {

    List<LarkProto.KeyValue> params;

    public ExtraParamsBuilder addParam(String key, String value) {
        if (params == null) {
            params = new ArrayList<>();
        }

        LarkProto.KeyValue.Builder builder = LarkProto.KeyValue.newBuilder();
        builder.setKey(key)
            .setValue(value);

        params.add(builder.build());
        return this;
    }
}
