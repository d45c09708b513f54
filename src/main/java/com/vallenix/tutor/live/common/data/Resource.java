/*
 * Public, mutable pair of a resource id and its file size.
 */
package com.vallenix.tutor.live.common.data;

public class Resource extends BaseData {
    public String resourceId;
    public long fileSize;
}
