/*
 * Turns a Boolean into "1"/"0" text or an int, either directly or inverted.
 */
package com.obdavex.chat.feature.settings.data

fun asString(value: Boolean): String = value.toBinaryString()

/**
 * Inverted: true gives 0, false gives 1.
 */
fun Boolean.asInt(): Int = toInvertedInt()

fun asInvertedString(value: Boolean): String = value.toInvertedBinaryString()

fun Boolean.toBinaryString(): String = if (this) "1" else "0"

fun Boolean.toInvertedInt(): Int = if (!this) 1 else 0

fun Boolean.toInvertedBinaryString(): String = if (this) "0" else "1"
