package im.serialization

import serialization.JsonStringSerializer

/** An IM frame field that may arrive as a string, a number or null; null reads as "". */
object ImStringSerializer : JsonStringSerializer("im.serialization.ImStringSerializer")
