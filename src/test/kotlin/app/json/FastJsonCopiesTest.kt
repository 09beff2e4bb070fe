/*
 * Checks three fastjson pieces by round trip. GeoJSON reading picks the concrete class from the
 * type field and writes a point back. MoneyCodec handles an amount and its currency once it is
 * registered in both configs. FastJsonMessageConverter turns a map into JSON bytes and reads it
 * back.
 */
package app.json

import app.money.MoneyCodec
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.ParserConfig
import com.alibaba.fastjson.serializer.SerializeConfig
import geojson.model.GeoJsonFeature
import geojson.model.GeoJsonObject
import geojson.model.GeoJsonPoint
import org.javamoney.moneta.Money
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FastJsonCopiesTest {

    @Test
    fun geoJsonFeatureIsReadByItsTypeAndWrittenBack() {
        val text = """{"type":"Feature","id":"f1","geometry":{"type":"Point","coordinates":[13.4,52.5]},"properties":{"name":"Berlin"}}"""

        // Parsing against the base GeoJsonObject yields a GeoJsonFeature because of
        // "type":"Feature", and the cast fails the test if a different class comes back.
        val feature = JSON.parseObject(text, GeoJsonObject::class.java) as GeoJsonFeature
        val point = feature.geometry as GeoJsonPoint
        // GeoJSON coordinates are [longitude, latitude], so 13.4 must be read as longitude and
        // 52.5 as latitude. A delta of 0.0 demands exact equality.
        assertEquals(13.4, point.longitude, 0.0)
        assertEquals(52.5, point.latitude, 0.0)
        assertEquals("Berlin", feature.properties["name"])

        // Only the point's own type and coordinates are written, with no wrapping feature fields.
        assertEquals("""{"type":"Point","coordinates":[13.4,52.5]}""", JSON.toJSONString(point))
    }

    @Test
    fun moneyCodecWritesAndReadsAnAmountWithItsCurrency() {
        // The codec is registered separately for writing and reading, in configs passed to each
        // call. Without the parser entry, the parse below would not use MoneyCodec.
        val serializeConfig = SerializeConfig().apply { put(Money::class.java, MoneyCodec.INSTANCE) }
        val parserConfig = ParserConfig().apply { putDeserializer(Money::class.java, MoneyCodec.INSTANCE) }

        val text = JSON.toJSONString(Money.of(12.50, "EUR"), serializeConfig)
        // 12.50 is written as 12.5 because trailing zeros are stripped, and the currency as its
        // code.
        assertEquals("""{"numberStripped":12.5,"currency":"EUR"}""", text)
        assertEquals(Money.of(12.5, "EUR"), JSON.parseObject<Money>(text, Money::class.java, parserConfig))
    }

    @Test
    fun messageConverterWritesJsonBytesAndReadsThemBack() {
        val converter = FastJsonMessageConverter()

        val message = converter.toMessage(mapOf("name" to "a", "age" to 3), null)!!
        assertTrue(message.payload is ByteArray)
        val back = converter.fromMessage(message, Map::class.java) as Map<*, *>
        assertEquals(mapOf("name" to "a", "age" to 3), back)
    }
}
