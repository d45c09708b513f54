/*
 * Profile data for the oral teacher attached to a ClassroomMeta. Every field has a default, so it
 * can be built with no arguments.
 */
package com.vallenix.android.zebramath.exhibit.data

import com.zensazo.android.common.data.BaseData

class OralTeacher(
    var userId: Int = 0,
    var firstName: String = "",
    var lastName: String = "",
    var country: String = "",
    var contractFileUrl: String = "",
    var gender: Int = 0,
    var birthday: Millis = 0,
    var nationality: String = "",
    var profilePhotoUrl: String = ""
) : BaseData()
