package unnamed

/** The API holders' Retrofit factory under the name some of them use. */
typealias RetrofitFactory = ApiClient
