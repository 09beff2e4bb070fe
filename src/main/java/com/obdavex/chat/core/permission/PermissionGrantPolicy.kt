package com.obdavex.chat.core.permission

/** When a request counts as granted: every permission, or at least one (e.g. fine or coarse location). */
enum class PermissionGrantPolicy {
    AllGranted,
    AnyGranted,
    ;

    fun isSatisfiedBy(results: Map<String, Boolean>): Boolean = when (this) {
        AllGranted -> results.values.all { it }
        AnyGranted -> results.values.any { it }
    }
}
