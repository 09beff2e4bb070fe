/*
 * Converts Moneta Money values to and from fastjson JSON, using an object with numberStripped and
 * currency fields. write emits the stripped amount and the currency code. deserialze reads such an
 * object back and accepts currency either as a code string or as a nested object holding
 * currencyCode. The class has no fields, so the shared INSTANCE can be registered for both
 * directions.
 */
package app.money;

import com.alibaba.fastjson.parser.DefaultJSONParser;

import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.money.Monetary;

import org.javamoney.moneta.Money;

/**
 * Money 金额类型的 fastjson 序列化与反序列化处理类
 */
public class MoneyCodec implements ObjectSerializer, ObjectDeserializer {

    public static final MoneyCodec INSTANCE = new MoneyCodec();

    /**
     * Reads back the shape written by write: "currency" may be a nested object holding currencyCode or
     * a plain code string.
     */
    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object field) {
        // Reads a whole JSON object from the parser, so the incoming value must be an object
        // rather than a bare number.
        JSONObject json = parser.parseObject();
        Object currency = json.get("currency");
        // Stays null when currency is missing or is neither an object nor a string.
        String currencyCode = null;
        if (currency instanceof JSONObject) {
            currencyCode = ((JSONObject) currency).getString("currencyCode");
        } else if (currency instanceof String) {
            currencyCode = (String) currency;
        }
        Object numberStripped = json.get("numberStripped");
        // Only BigDecimal, Integer or BigInteger amounts are accepted; any other Number type, such
        // as Long or Double, throws.
        if (!(numberStripped instanceof BigDecimal) && !(numberStripped instanceof Integer)
                && !(numberStripped instanceof BigInteger)) {
            throw new UnsupportedOperationException();
        }
        return (T) Money.of((Number) numberStripped, Monetary.getCurrency(currencyCode));
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        Money money = (Money) object;
        // The cast passes null through, so a null Money is written as JSON null instead of
        // failing.
        if (money == null) {
            serializer.writeNull();
            return;
        }
        SerializeWriter out = serializer.out;
        // getNumberStripped drops trailing zeros, so 12.50 EUR is written as
        // {"numberStripped":12.5,"currency":"EUR"}, and deserialze reads that back as
        // Money.of(12.5, EUR).
        out.writeFieldValue('{', "numberStripped", money.getNumberStripped());
        out.writeFieldValue(',', "currency", money.getCurrency().getCurrencyCode());
        out.write('}');
    }
}
