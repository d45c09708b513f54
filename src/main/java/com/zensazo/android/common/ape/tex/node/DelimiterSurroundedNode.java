/*
 * Models content in child 1 between a left delimiter in child 0 and a right delimiter in child 2.
 * Backspace empties the right delimiter before it deletes any content, and the node shrinks to a
 * bare delimiter pair once the content is gone.
 */
package com.zensazo.android.common.ape.tex.node;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class DelimiterSurroundedNode extends RuleNode {
    @Override
    @Nullable
    public List<GrammarTreeNode> extractParallelFormulas() {
        // Formulas pass through only for a left brace with an empty right delimiter; any other
        // pairing yields null.
        if (((DelimiterNode) getChild(0)).isLeftBraceDelimiter()
                && ((DelimiterNode) getChild(2)).isRightEmptyDelimiter()) {
            return getChild(1).extractParallelFormulas();
        }
        return null;
    }

    @Override
    @Nullable
    public GrammarTreeNode backspace() {
        if (((DelimiterNode) getChild(2)).isRightEmptyDelimiter()) {
            GrammarTreeNode child = getChild(1).backspace();
            setChild(child, 1);
            if (child == null) {
                // Both delimiters move into the new pair, whose right delimiter is already empty,
                // so the pair's next backspace removes it.
                DelimiterPairNode result = new DelimiterPairNode();
                List<GrammarTreeNode> children = new ArrayList<>();
                children.add(getChild(0));
                children.add(getChild(2));
                result.setChildren(children);
                result.setType(101);
                return result;
            }
        } else {
            ((DelimiterNode) getChild(2)).toBeEmpty();
        }
        return this;
    }
}
