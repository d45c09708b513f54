/*
 * Lazily supplies the fragment's course view model: the provider returns it by class and name key,
 * and a subscription makes every state change call the fragment's subscribeAll.
 */
package unnamed

import android.support.v4.app.Fragment
import com.airbnb.mvrx.BaseMvRxViewModel
import com.vallenix.android.zebramath.mission.viewmodel.CourseState
import kotlin.reflect.KClass

class FragmentViewModelInitializer(val fragment: Fragment, val viewModelClass: KClass<out BaseMvRxViewModel<CourseState>>, val viewModelClassInlined: KClass<out BaseMvRxViewModel<CourseState>>) : Function0<BaseMvRxViewModel<CourseState>> {
    override fun invoke(): BaseMvRxViewModel<CourseState> {
        return MvRxViewModelProvider.get(
                viewModelClass.java, CourseState::class.java,
                FragmentViewModelContext(fragment.requireActivity(), argsOf(fragment), fragment),
                viewModelClassInlined.java.name
        ).apply {
            subscribe(fragment) {
                (fragment as MvRxFragment).subscribeAll()
            }
        }
    }
}
