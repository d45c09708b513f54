package com.zensazo.android.common.ape.tex.node;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the parsed formula being typed. A plain node is one formula by itself and disappears
 * on backspace; rule nodes refine both.
 */
public abstract class GrammarTreeNode {

    /** The grammar rule this node was built by (101: a bare delimiter pair). */
    protected int type;

    public void setType(int type) {
        this.type = type;
    }

    /** The formulas side by side in this subtree (a new mutable list), or null when not separable. */
    @Nullable
    public List<GrammarTreeNode> extractParallelFormulas() {
        List<GrammarTreeNode> formulas = new ArrayList<>();
        formulas.add(this);
        return formulas;
    }

    /** The subtree after deleting its last input, or null when nothing is left. */
    @Nullable
    public GrammarTreeNode backspace() {
        return null;
    }

    @NonNull
    public abstract String toLatex();
}
