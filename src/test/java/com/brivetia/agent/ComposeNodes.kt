package com.brivetia.agent

import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.descendants

/** Compose screens under [view] read and tapped through their semantics, laid out first as a drawn frame would be. */
object ComposeNodes {
    private fun roots(view: View) = ((view as? ViewGroup)?.descendants.orEmpty() + view).filterIsInstance<ViewRootForTest>()
        .onEach { it.measureAndLayoutForTest() }

    /** The root view of the top window: a dialog or popup over the activity, else the activity's own. */
    fun topWindow(): View = WindowManagerGlobal.getInstance().let { g -> g.getRootView(g.viewRootNames.last()) }

    fun texts(view: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(n: SemanticsNode) { n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }; n.children.forEach(::walk) }
        roots(view).forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    /** Runs the click action of the node that shows [text] (or of its nearest clickable ancestor), as a tap would. */
    fun click(view: View, text: String) = act(view, text) { n ->
        var node = n
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
        node
    }

    /** Taps the clickable node just before the text (a check icon beside its label). */
    fun tick(view: View, text: String) = act(view, text) { n ->
        val siblings = n.parent!!.children
        siblings.take(siblings.indexOfFirst { it.id == n.id }).last { it.config.getOrNull(SemanticsActions.OnClick) != null }
    }

    private fun act(view: View, text: String, target: (SemanticsNode) -> SemanticsNode) {
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }) n else n.children.firstNotNullOfOrNull(::find)
        val node = roots(view).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) } ?: error("no \"$text\" on screen")
        target(node).config[SemanticsActions.OnClick].action!!.invoke()
    }
}
