/*
 * Converts Spring messaging payloads to and from JSON with fastjson, letting every target class
 * through and taking all parsing and writing settings from one shared JsonConfig. Inbound messages
 * are parsed from a byte array or String payload into the requested class. Outbound payloads
 * become bytes or a String, depending on the serialized payload class set on the base converter.
 * Strings that fastjson already accepts as valid JSON are passed on as they are instead of being
 * serialized again.
 */
package app.json;

import java.nio.charset.Charset;

import json.config.JsonConfig;

import org.springframework.messaging.Message;
import org.springframework.messaging.MessageHeaders;
import org.springframework.messaging.converter.AbstractMessageConverter;
import org.springframework.util.MimeType;

public class FastJsonMessageConverter extends AbstractMessageConverter {

    /**
     * Read on every conversion for the charset, parser and serializer settings, so replacing it
     * through the setter changes all later conversions.
     */
    public JsonConfig serializeConfig = new JsonConfig();

    public FastJsonMessageConverter() {
        // Declares application/json as the supported type, but bytes are decoded and encoded with
        // the charset from serializeConfig, not with this one.
        super(new MimeType("application", "json", Charset.forName("UTF-8")));
    }

    public boolean canConvertFrom(Message<?> message, Class<?> targetClass) {
        return supports(targetClass);
    }

    public boolean canConvertTo(Object payload, MessageHeaders headers) {
        return supports(payload.getClass());
    }

    /**
     * Returning true for every class makes both canConvert checks accept any target or payload
     * type.
     */
    public boolean supports(Class<?> clazz) {
        return true;
    }

    public Object convertFromInternal(Message<?> message, Class<?> targetClass, Object json) {
        Object payload = message.getPayload();
        if (payload instanceof byte[]) {
            return com.alibaba.fastjson.JSON.parseObject((byte[]) payload, serializeConfig.getCharset(), targetClass,
                    serializeConfig.getParserConfig(),
                    serializeConfig.getFilter(),
                    com.alibaba.fastjson.JSON.DEFAULT_PARSER_FEATURE,
                    serializeConfig.getParserFeatures());
        } else if (payload instanceof String) {
            return com.alibaba.fastjson.JSON.parseObject((String) payload, targetClass,
                    serializeConfig.getParserConfig(),
                    serializeConfig.getFilter(),
                    com.alibaba.fastjson.JSON.DEFAULT_PARSER_FEATURE,
                    serializeConfig.getParserFeatures());
        }

        // Payloads that are neither byte[] nor String produce null instead of a parsed object.
        return null;
    }

    public Object convertToInternal(Object payload, MessageHeaders headers, Object json) {
        // In byte mode a valid JSON String is only encoded with the config charset, so the text
        // {"a":1} becomes its own bytes rather than a quoted JSON string.
        if (byte[] .class == getSerializedPayloadClass()) {
            if (payload instanceof String) {
                String payloadStr = (String) payload;
                if (com.alibaba.fastjson.JSON.isValid(payloadStr)) {
                    return payloadStr.getBytes(serializeConfig.getCharset());
                }
            }
            return com.alibaba.fastjson.JSON.toJSONBytes(
                    serializeConfig.getCharset(),
                    payload,
                    serializeConfig.getSerializeConfig(),
                    serializeConfig.getExtraSerializers(),
                    serializeConfig.getDateFormat(),
                    com.alibaba.fastjson.JSON.DEFAULT_GENERATE_FEATURE,
                    serializeConfig.getSerializerFeatures());
        }

        // String mode keeps the same rule: valid JSON text is returned unchanged, and anything
        // else goes through toJSONString.
        if (payload instanceof String && com.alibaba.fastjson.JSON.isValid((String) payload)) {
            return payload;
        }
        return com.alibaba.fastjson.JSON.toJSONString(payload,
                serializeConfig.getSerializeConfig(),
                serializeConfig.getExtraSerializers(),
                serializeConfig.getDateFormat(),
                com.alibaba.fastjson.JSON.DEFAULT_GENERATE_FEATURE,
                serializeConfig.getSerializerFeatures());
    }

    public JsonConfig getSerializeConfig() {
        return this.serializeConfig;
    }

    public void setSerializeConfig(JsonConfig serializeConfig) {
        this.serializeConfig = serializeConfig;
    }
}
