package app.dsl

/**
 * Accepts a [Builder] lambda; the lambda is not invoked.
 */
@SinceKotlin("1.3")
inline fun build(builder: Builder.() -> Unit) {

}
