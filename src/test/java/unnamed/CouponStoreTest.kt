/*
 * This test checks CouponStore's selection against coupons saved into an in-memory Room database
 * that Koin provides. selectCoupons(7, amount) passes over coupons whose status, minimum charge or
 * scope rule them out. It starts from the largest applicable coupon and adds stackable ones until
 * the amount is covered.
 */
package unnamed

import com.vallenix.android.zebramath.coupon.data.Coupon
import org.junit.Assert.assertEquals
import android.arch.persistence.room.Room
import com.vallenix.android.zebramath.storage.AppDatabase
import org.junit.Before
import org.junit.Test
import org.koin.android.ext.android.startKoin
import org.koin.dsl.module.module
import org.robolectric.RuntimeEnvironment
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CouponStoreTest {
    /**
     * Koin is started before each test with the database and two of its DAOs as singles, so code
     * that asks Koin for them gets this in-memory database.
     */
    @Before
    fun startKoinAsTheAppDoes() {
        val app = RuntimeEnvironment.getApplication()
        app.startKoin(app, listOf(module {
            // Main-thread queries are allowed because the Robolectric test calls the store on its
            // own thread.
            single { Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build() }
            single { get<AppDatabase>().prefDao }
            single { get<AppDatabase>().storageDao }
        }))
    }

    /**
     * The defaults of status 1, scope 0 and minimum charge 0 leave a coupon applicable unless a
     * test overrides one of them.
     */
    private fun coupon(id: Int, amount: Double, stackable: Boolean, status: Int = 1, scope: Int = 0, minimumCharge: Double = 0.0) =
            Coupon(id = id, userId = 1, userType = 1, name = "券$id", amount = amount, status = status, used = false,
                    startValidTime = 0, endValidTime = 0, desc = null, scope = scope, minimumCharge = minimumCharge,
                    stackable = stackable, timeLimited = false, obtainTime = 0, useTime = 0)

    @Test
    fun selectionTakesTheLargestSingleCouponAndStackableOnesUntilTheAmountIsCovered() {
        // Traced for 100: 60 falls short, adding 50 makes 110, and that covers it. For 40, the 60
        // coupon alone already covers it, so nothing is added.
        CouponStore.saveCoupons(listOf(
                coupon(1, 30.0, stackable = false),
                coupon(2, 60.0, stackable = false),
                coupon(3, 50.0, stackable = true),
                coupon(4, 30.0, stackable = true),
                coupon(5, 500.0, stackable = true, status = 3),          // expired: never applicable
                coupon(6, 400.0, stackable = true, minimumCharge = 999.0), // needs a bigger order
                coupon(7, 300.0, stackable = true, scope = 42)             // another lesson's coupon
        ))
        // 60 (the best non-stackable) then 50 reach 100; the 30s are not needed
        assertEquals(listOf(2, 3), CouponStore.selectCoupons(7, 100.0).map { it.id })
        // a small order takes the largest one alone
        assertEquals(listOf(2), CouponStore.selectCoupons(7, 40.0).map { it.id })
    }
}
