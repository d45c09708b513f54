package unnamed

import io.reactivex.subjects.PublishSubject

/** Broadcasts ids (the mission whose content changed) to whoever subscribes to [subject]. */
object IntEventBus {
    @JvmStatic
    val subject: PublishSubject<Int> = PublishSubject.create()

    @JvmStatic
    fun post(value: Int) {
        subject.onNext(value)
    }
}
