/*
 * Holds a delimiter pair with nothing between; the first backspace empties the right delimiter in
 * child 1 and the next one removes the whole node.
 */
package com.zensazo.android.common.ape.tex.node;

import android.support.annotation.Nullable;

public class DelimiterPairNode extends RuleNode {
    @Override
    @Nullable
    public GrammarTreeNode backspace() {
        if (((DelimiterNode) getChild(1)).isRightEmptyDelimiter()) {
            return null;
        }
        ((DelimiterNode) getChild(1)).toBeEmpty();
        return this;
    }
}
