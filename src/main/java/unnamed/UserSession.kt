package unnamed

import android.content.Context
import com.vallenix.android.zebramath.user.UserStore
import com.vallenix.android.zebramath.user.data.Profile
import com.vallenix.android.zebramath.user.data.User
import com.vallenix.android.zebramath.user.viewmodel.UserState
import com.vallenix.android.zebramath.user.viewmodel.UserViewModel

/**
 * Each field is read from UserStore at most once; the loaded flag keeps a stored null from being
 * reread.
 */
object UserSession {
    @JvmField
    val instance: UserSession = this

    @JvmField
    var user: User? = null
    private var userLoaded = false

    private var account: String? = null
    private var accountLoaded = false

    private var trialUser: User? = null
    private var trialUserLoaded = false

    private var profile: Profile? = null
    private var profileLoaded = false

    /**
     * Built from stored state at first access; setProfile and clearUser keep it in step.
     */
    val viewModel by lazy {
        UserViewModel(
            UserState(
                UserSession.hasUser(),
                UserSession.getProfile()
            )
        )
    }

    fun saveTrialUser(user: User) {
        trialUser = user
        UserStore.trialUser = user
    }
    fun hasUser() = getUser() != null

    /** The SKU picker's name for hasUser. */
    fun isLoggedIn() = hasUser()

    /** The action that takes a visitor to sign-in, as the SKU picker calls it. */
    fun loginAction(): Context.() -> Unit = contextAction

    /**
     * Logged-in user id, else trial user id, else -1; a user whose id is null yields 0.
     */
    val userId: Int get() = getLoadedUserId().let { if (it == -1) getTrialUserId() else it }

    fun hasTrialUser() = getTrialUser() != null

    fun getTrialUserId() = if (getTrialUser() == null) -1 else trialUser?.id ?: 0

    private fun getUser(): User? {
        if (user == null && !userLoaded) {
            synchronized(this) {
                if (user == null) {
                    user = UserStore.user
                    userLoaded = true
                }
            }
        }
        return user
    }

    /**
     * userLoaded stays set, so later getUser calls return null rather than rereading the store.
     */
    fun clearUser() {
        user = null
        profile = null
        viewModel.clear()
        UserStore.user = null
        UserStore.userProfile = null
    }

    private fun getTrialUser(): User? {
        if (trialUser == null && !trialUserLoaded) {
            synchronized(this) {
                if (trialUser == null) {
                    trialUser = UserStore.trialUser
                    trialUserLoaded = true
                }
            }
        }
        return trialUser
    }

    fun clearTrialUser() {
        trialUser = null
        UserStore.trialUser = null
    }

    fun getAccount(): String? {
        if (account == null && !accountLoaded) {
            synchronized(this) {
                if (account == null) {
                    account = UserStore.userAccount
                    accountLoaded = true
                }
            }
        }
        return account
    }

    fun setAccount(account: String) {
        this.account = account
        UserStore.userAccount = account
    }

    fun getProfile(): Profile? {
        if (profile == null && !profileLoaded) {
            synchronized(this) {
                if (profile == null) {
                    profile = UserStore.userProfile
                    profileLoaded = true
                }
            }
        }
        return profile
    }

    /**
     * The load time, taken from server time, is recorded only when a profile is stored.
     */
    fun setProfile(profile: Profile?) {
        this.profile = profile
        viewModel.setProfile(profile)
        if (profile == null) {
            UserStore.userProfile = null
        } else {
            UserStore.userProfile = profile
            UserStore.profileLoadTime = NetworkStore.getInstance().getServerTime()
        }
    }

    private fun getLoadedUserId(): Int = if (getUser() == null) -1 else user?.id ?: 0

    var contextAction: Context.() -> Unit = {}
}
