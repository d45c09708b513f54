/*
 * Wraps the root chapter of an outline and computes the tree's depth lazily on first use, so
 * showWithFull can tell whether the tree is exactly two levels deep.
 */
package com.vallenix.android.zebramath.lesson2.lesson.data;

import com.zensazo.android.common.data.BaseData;

import unnamed.CollectionUtils2;

public class OutlineTree extends BaseData {
    public static int DEPTH_SUB = 1;
    public static int DEPTH_FULL = 2; // 树深度等于2
    Chapter rootChapter;
    /**
     * A value of 0 means not yet computed; an empty or single-node tree also yields 0, so in that
     * case the walk reruns on every call.
     */
    int treeDepth = 0;

    public Chapter getRootChapter() {
        return rootChapter;
    }

    public boolean showWithFull() {
        return getTreeDepth() == DEPTH_FULL;
    }

    private int getTreeDepth() {
        if (treeDepth == 0) {
            gets(rootChapter, 0);
        }
        return treeDepth;
    }

    /**
     * Recursively records the deepest leaf level, where a null or childless chapter is a leaf at
     * depth deep. For example, a root whose child A has its own child a1 gives depth 2, and a
     * childless sibling B at depth 1 does not lower it.
     */
    public void gets(Chapter chapter, int deep) {
        if (chapter == null || CollectionUtils2.isCollectionEmpty(chapter.getChildren())) {
            if (deep > treeDepth) {
                treeDepth = deep;
            }
            return;
        }

        for (Chapter c : chapter.getChildren()) {
            gets(c, deep + 1);
        }
    }
}
