/*
 * Each function passes its argument to the model's own setter and hands back what that setter
 * returns, so the calls can be chained while a row is built.
 */
package unnamed

/**
 * The lesson tab's names for the generated lesson-list models' setters (LessonFragment builds its
 * rows with these).
 */
fun LessonItemViewModel_.withLabel(id: CharSequence): LessonItemViewModel_ = id(id)

fun LessonItemViewModel_.withTitle(name: CharSequence?): LessonItemViewModel_ = name(name)

fun LessonItemViewModel_.withSubtitle(desc: CharSequence?): LessonItemViewModel_ = desc(desc)

fun LessonItemViewModel_.withValue(price: Double): LessonItemViewModel_ = price(price)

/**
 * This shares its name with the Double overload, and the argument type picks the setter:
 * withValue(9.9) sets price, while withValue("19.9") sets originPrice.
 */
fun LessonItemViewModel_.withValue(originPrice: String?): LessonItemViewModel_ = originPrice(originPrice)

fun LessonItemViewModel_.withHint(priceUnit: CharSequence?): LessonItemViewModel_ = priceUnit(priceUnit)

fun LessonItemViewModel_.withDescription(extra: CharSequence?): LessonItemViewModel_ = extra(extra)

fun LessonItemViewModel_.withAction(onClick: () -> Unit): LessonItemViewModel_ = onClick(onClick)

fun LessonHeaderViewModel_.withHeaderId(id: CharSequence): LessonHeaderViewModel_ = id(id)

fun LessonEmptyViewModel_.withEmptyId(id: CharSequence): LessonEmptyViewModel_ = id(id)
