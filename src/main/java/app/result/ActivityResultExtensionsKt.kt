/*
 * Extension properties that return an ActivityResult's own code and data.
 */
package app.result

val ActivityResult.resultCode inline get() = resultCode

val ActivityResult.data inline get() = data
