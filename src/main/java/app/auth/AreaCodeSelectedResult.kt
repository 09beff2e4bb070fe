/*
 * Inline value class wrapping the selected area code as a String.
 */
package app.auth

@JvmInline
value class AreaCodeSelectedResult(val areaCode: String)
