/*
 * Supplies a new AudioRecordController each time this no-argument function object is invoked.
 */
package com.vallenix.android.zebramath.mission.fragment

import unnamed.AudioRecordController

internal object RecordFileHelperFactory : () -> AudioRecordController {
    override fun invoke(): AudioRecordController {
        return AudioRecordController()
    }
}
