/*
 * Concrete bridge bean holding only the inherited callback, parsed by the close and load-error
 * calls.
 */
package com.vallenix.tutor.live.module.webkits.jsinterface.bean;

import com.vallenix.tutor.live.common.interfaces.UnProguard;
import com.vallenix.tutor.live.module.webkits.jsinterface.LiveWebViewInterface;

public class LiveBaseBean extends LiveWebViewInterface.BaseJsBean implements UnProguard {
}
