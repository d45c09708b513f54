/*
 * Holds a title and a text content, both nullable.
 */
package com.vallenix.android.zebramath.mall.data

import com.zensazo.android.common.data.BaseData

class ServiceDescription: BaseData(){
    var title: String? = null
    var content: String? = null
}
