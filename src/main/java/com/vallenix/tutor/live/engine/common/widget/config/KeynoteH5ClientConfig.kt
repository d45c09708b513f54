/*
 * Holds a single player filename setting, used by GlobalWidgetConfig.
 */
package com.vallenix.tutor.live.engine.common.widget.config

import com.vallenix.tutor.live.common.data.BaseData

class KeynoteH5ClientConfig(
        // CyberSlide包播放器文件名
        val cyberSlidePlayerFilename: String = ""
) : BaseData()
