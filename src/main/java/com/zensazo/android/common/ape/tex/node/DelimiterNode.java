package com.zensazo.android.common.ape.tex.node;

import android.support.annotation.NonNull;

/**
 * A \left or \right delimiter. The empty right delimiter "\right." stands for one not typed yet.
 */
public class DelimiterNode extends GrammarTreeNode {
    static final String LEFT_BRACE = "\\left\\{";
    static final String RIGHT_EMPTY = "\\right.";

    private String delimiter;

    public DelimiterNode(@NonNull String delimiter) {
        this.delimiter = delimiter;
    }

    public boolean isLeftBraceDelimiter() {
        return LEFT_BRACE.equals(delimiter);
    }

    public boolean isRightEmptyDelimiter() {
        return RIGHT_EMPTY.equals(delimiter);
    }

    /** Blanks this right delimiter. */
    public void toBeEmpty() {
        delimiter = RIGHT_EMPTY;
    }

    @Override
    @NonNull
    public String toLatex() {
        return delimiter;
    }
}
