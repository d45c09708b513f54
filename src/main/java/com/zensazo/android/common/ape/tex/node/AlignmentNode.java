/*
 * A rule node whose only editable part is child 1: it offers that child as its one parallel
 * formula, forwards backspace to it, and vanishes when that child does.
 */
package com.zensazo.android.common.ape.tex.node;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class AlignmentNode extends RuleNode {

    @Override
    @Nullable
    public List<GrammarTreeNode> extractParallelFormulas() {
        // Returns a new mutable one-element list, so a caller may append further formulas to it.
        List<GrammarTreeNode> parallelFormulas = new ArrayList<>();
        parallelFormulas.add(getChild(1));
        return parallelFormulas;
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
