package app.serialization

import serialization.JsonBooleanSerializer
import serialization.JsonIntSerializer
import serialization.JsonStringSerializer

/** The lenient readings of serialization.JsonStringSerializer and its neighbours, under the names used here. */
object StringSerializer : JsonStringSerializer("app.serialization.StringSerializer")

object LenientIntSerializer : JsonIntSerializer("app.serialization.LenientIntSerializer")

object BooleanSerializer : JsonBooleanSerializer("app.serialization.BooleanSerializer")
object BooleanFlagSerializer : JsonBooleanSerializer("app.serialization.BooleanFlagSerializer")
