/*
 * Base model that serializes itself to JSON through JsonUtils2 and otherwise keeps the inherited
 * toString.
 */
package com.vallenix.tutor.common.model;

import com.zensazo.android.common.json.IJsonable;

import unnamed.JsonUtils2;

public class BaseData implements IData, IJsonable
{

    public BaseData()
    {
        super();
    }

    public String toString()
    {
        return super.toString();
    }

    public String writeJson()
    {
        return JsonUtils2.toJson(this);
    }
}
