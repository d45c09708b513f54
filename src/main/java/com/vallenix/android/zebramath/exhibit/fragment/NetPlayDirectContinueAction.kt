/*
 * Clears the pendingRefresh flag on ExhibitVideoListActivity's shared fieldBinder when invoked.
 */
package com.vallenix.android.zebramath.exhibit.fragment

import com.vallenix.android.zebramath.exhibit.activity.ExhibitVideoListActivity

val NetPlayDirectContinueAction = {
  ExhibitVideoListActivity.fieldBinder.pendingRefresh = false
}
