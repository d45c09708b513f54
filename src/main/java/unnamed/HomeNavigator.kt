package unnamed

import android.content.Context
import com.vallenix.android.zebramath.fragment.HomeFragment

/** Brings Home to the front on the given tab (the mission tab's empty view sends the child to the lessons). */
object HomeNavigator {
    fun switchToTab(context: Context, tab: HomeFragment.Tab?) = context.startHomeTab(tab)
}
