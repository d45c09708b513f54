package unnamed

/** The cookie DAO as PersistentCookieStore names it. */
typealias CookieDao = CookieStore2
