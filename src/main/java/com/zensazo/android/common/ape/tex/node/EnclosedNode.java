/*
 * Wraps child 1 and forwards formula extraction and backspace to it; when backspace removes child
 * 1, the node returns null so its parent drops it too.
 */
package com.zensazo.android.common.ape.tex.node;

import android.support.annotation.Nullable;

import java.util.List;

public class EnclosedNode extends RuleNode {

    @Override
    @Nullable
    public List<GrammarTreeNode> extractParallelFormulas() {
        return getChild(1).extractParallelFormulas();
    }

    @Override
    @Nullable
    public GrammarTreeNode backspace() {
        GrammarTreeNode child = getChild(1).backspace();
        setChild(child, 1);
        if (child != null) {
            return this;
        } else {
            return null;
        }
    }
}
