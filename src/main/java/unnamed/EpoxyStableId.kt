package unnamed

import com.airbnb.epoxy.EpoxyModel

/**
 * The list rows name their Epoxy id "stableId"; it is the model's id.
 */
fun <T : EpoxyModel<*>> T.stableId(id: CharSequence?): T = apply { id(id) }
