package unnamed

/** DialogDismisser under the name the exhibit detail uses to show its dialogs. */
typealias DialogShower = DialogDismisser
