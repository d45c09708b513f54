/*
 * Shows the failed group-buy screen and lets the user retry payment for the same lesson. onCreate
 * reads the lesson, enrollment and specification ids from the launching intent, each falling back
 * to -1 when absent, and a tap on the retry text hands them to LessonIntents.startLessonPay.
 */
package com.vallenix.android.zebramath.lesson2.lesson.activity

import android.os.Bundle
import android.widget.TextView
import com.vallenix.android.zebramath.base.BaseActivity
import unnamed.DataKeys
import unnamed.InjectView
import unnamed.LessonIntents
import unnamed.ResourceIds3

class GroupBuyFailedActivity: BaseActivity() {

    @InjectView(resName = "text_again")
    private lateinit var againText: TextView
    private var lessonId = 0
    private var grouponId = 0
    private var orderId = 0
    private var keyFrom: String? = null

    override fun getLayoutResId() = ResourceIds3.layout.lesson_activity_group_buy_failed

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lessonId = intent.getIntExtra(DataKeys.KEY_LESSON_ID, -1)
        grouponId = intent.getIntExtra(DataKeys.KEY_ENROLLMENT_ID, -1)
        orderId = intent.getIntExtra(DataKeys.KEY_SPECIFICATION_ID, -1)
        keyFrom = intent.getStringExtra("keyfrom")

        againText.setOnClickListener {
            // The three stored ids are passed in the order they were read, so a missing extra
            // arrives here as -1.
            LessonIntents.startLessonPay(activity, true, false, lessonId, grouponId,
                    orderId, "groupon detail")
        }
    }
}
