package unnamed

import com.vallenix.android.zebramath.user.data.Profile

/**
 * The signed-in account as the mission, course and live screens read it: UserSession's user, trial user and
 * profile under the names those callers use.
 */
object UserManager {
    @JvmField
    val instance: UserManager = this

    val userId: Int
        @JvmName("userIdValue") get() = UserSession.userId

    val profile: Profile?
        get() = UserSession.getProfile()

    fun hasUser(): Boolean = UserSession.hasUser()

    fun hasTrialUser(): Boolean = UserSession.hasTrialUser()

    fun isLoggedIn(): Boolean = UserSession.hasUser()

    fun getUserId(): Int = UserSession.userId

    fun clearUser() = UserSession.clearUser()

    fun clearTrialUser() = UserSession.clearTrialUser()
}
