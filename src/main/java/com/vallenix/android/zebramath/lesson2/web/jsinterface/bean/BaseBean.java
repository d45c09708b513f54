/*
 * Shared base giving every payload bean a public callback string.
 */
package com.vallenix.android.zebramath.lesson2.web.jsinterface.bean;

import com.zensazo.android.common.data.BaseData;

public class BaseBean extends BaseData {

    public String callback;
}
