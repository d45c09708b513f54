/*
 * Joins two subtrees. Formula extraction merges the left child's list with the right child's list.
 * Backspace deletes from the right side first, and the LaTeX output puts a single space between
 * the two children.
 */
package com.zensazo.android.common.ape.tex.node;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public class ConcatNode extends RuleNode {

    @Override
    @Nullable
    public List<GrammarTreeNode> extractParallelFormulas() {
        List<GrammarTreeNode> parallelFormulas = getChild(0).extractParallelFormulas();
        List<GrammarTreeNode> rightFormulas;
        // A null from the left child ends the search without consulting the right child; a null
        // from the right child leaves the left list as it is. Example: left gives [a] and right
        // gives [b], so the result is [a, b].
        if (parallelFormulas != null) {
            rightFormulas = getChild(1).extractParallelFormulas();
            if (rightFormulas != null) {
                parallelFormulas.addAll(rightFormulas);
            }
        }
        return parallelFormulas;
    }

    @Override
    @Nullable
    public GrammarTreeNode backspace() {
        GrammarTreeNode child = getChild(1).backspace();
        setChild(child, 1);
        // When the right side is gone, the concatenation collapses to its left child, and the cast
        // requires that child to be a RuleNode.
        if (child == null) {
            return (RuleNode) getChild(0);
        } else {
            return this;
        }
    }

    @Override
    @NonNull
    public String toLatex() {
        return getChild(0).toLatex() + " " + getChild(1).toLatex();
    }
}
