package com.zensazo.android.common.ape.tex.node

import org.junit.Assert.assertEquals
import org.junit.Test

/** Backspace in a typed formula: a wrapping node keeps what its content became. */
class RuleNodeBackspaceTest {

    private fun leaf(latex: String): GrammarTreeNode = object : RuleNode() {
        override fun toLatex() = latex
    }

    /** "x y" inside its wrapper: the backspace takes the y, and the x stays. */
    private fun wrapped(node: RuleNode): RuleNode {
        val concat = ConcatNode()
        concat.setChildren(mutableListOf<GrammarTreeNode>(leaf("x"), leaf("y")))
        node.setChildren(mutableListOf<GrammarTreeNode>(leaf("["), concat, leaf("]")))
        return node
    }

    @Test
    fun anAlignmentKeepsTheLeftPartOfItsContentAfterBackspace() {
        val result = wrapped(AlignmentNode()).backspace()!!
        assertEquals("[x]", result.toLatex())
    }

    @Test
    fun anEnclosedNodeKeepsTheLeftPartOfItsContentAfterBackspace() {
        val result = wrapped(EnclosedNode()).backspace()!!
        assertEquals("[x]", result.toLatex())
    }
}
