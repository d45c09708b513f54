/*
 * Base for replay page questions. It holds a page id and a type, both -1 by default, a transient
 * submitted flag, and answer flags that stay false unless a subclass overrides them.
 */
package com.vallenix.tutor.live.module.replayquiz

import com.vallenix.tutor.live.common.data.BaseData

abstract class ReplayPageQuestion(val pageId: Int = -1, val type: Int = -1) : BaseData() {

    @Transient
    var submitted: Boolean = false

    open val supportAnswer: Boolean
        get() = false

    open val answered: Boolean
        get() = false

    open val correct: Boolean
        get() = false
}
