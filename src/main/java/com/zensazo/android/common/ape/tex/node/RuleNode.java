/*
 * Base for grammar nodes built from an ordered list of children; it gives indexed access to them
 * and a default LaTeX form that joins the children's output with no separator.
 */
package com.zensazo.android.common.ape.tex.node;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public abstract class RuleNode extends GrammarTreeNode {

    /**
     * Null until setChildren is called, so every accessor depends on that call; an index outside
     * the list makes get or set throw.
     */
    private List<GrammarTreeNode> children;

    @NonNull
    public List<GrammarTreeNode> getChildren() {
        return children;
    }

    public void setChildren(@NonNull List<GrammarTreeNode> children) {
        this.children = children;
    }

    @Nullable
    public GrammarTreeNode getChild(int index) {
        return children.get(index);
    }

    public void setChild(@Nullable GrammarTreeNode child, int index) {
        children.set(index, child);
    }

    @Override
    @NonNull
    public String toLatex() {
        String latex = "";
        // Every child must be non-null here, even though setChild accepts null.
        for (GrammarTreeNode child : children) {
            latex += child.toLatex();
        }
        return latex;
    }
}
