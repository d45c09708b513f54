package com.zensazo.android.common.ape.data;

import com.zensazo.android.common.data.BaseData;

/** The answer to an upload: the id under which the server keeps the file. */
public class ResourceMeta extends BaseData {
    private String id;

    public String getId() {
        return id;
    }
}
