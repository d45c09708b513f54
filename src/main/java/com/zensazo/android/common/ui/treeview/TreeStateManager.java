package com.zensazo.android.common.ui.treeview;

/**
 * Keeps which nodes of a tree list are expanded; the list adapter holds one.
 */
public interface TreeStateManager<T> {
}
