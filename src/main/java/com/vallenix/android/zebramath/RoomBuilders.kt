package com.vallenix.android.zebramath

import android.arch.persistence.room.RoomDatabase

/**
 * The app's builder step `.a()`: the prefs are read synchronously (PrefDelegate), so the database
 * allows queries on the main thread.
 */
fun <T : RoomDatabase> RoomDatabase.Builder<T>.a(): RoomDatabase.Builder<T> = allowMainThreadQueries()
