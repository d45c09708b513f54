/*
 * Base for JSON data objects: writeJson serializes through JsonUtils2 and printJson through the
 * shared Gson.
 */
package com.zensazo.android.common.data;

import com.zensazo.android.common.json.IJsonable;

import unnamed.GsonUtils;
import unnamed.JsonUtils2;

public class BaseData implements IJsonable {

    @Override
    public String writeJson() {
        return JsonUtils2.toJson(this);
    }

    public String printJson() {
        return GsonUtils.getGson()
                .toJson(this);
    }

    /**
     * Returns true for every instance unless a subclass overrides it.
     */
    public boolean isValid() {
        return true;
    }

}
