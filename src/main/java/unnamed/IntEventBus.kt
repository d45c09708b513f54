package unnamed

import io.reactivex.subjects.PublishSubject

private val subject = PublishSubject.create<Int>()

fun post(value: Int) {
    subject.onNext(value)
}

/**
 * Subscribers get only values posted after they subscribe.
 */
val subject2: PublishSubject<Int>
    get() = subject
