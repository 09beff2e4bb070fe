/*
 * Wraps an Int as a group kind with three named values, and tests it against none and single.
 */
package app.group

import kotlin.jvm.JvmInline

@JvmInline
value class GroupKind(val value: Int) {
  companion object {
    val none: GroupKind = GroupKind(0)
    val single: GroupKind = GroupKind(1)
    val multi: GroupKind = GroupKind(2)
  }
  
  fun isGroup(): Boolean = this != none

  fun isNotSingle(): Boolean = this != single
}
