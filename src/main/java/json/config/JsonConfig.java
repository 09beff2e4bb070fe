/*
 * Holds the settings for fastjson serialization and parsing: charset, date format, serializer and
 * parser features, serialize filters, a parse process and the SerializeConfig and ParserConfig to
 * use. The public fields and the getter and setter pairs expose the same state. Most setters only
 * store their argument. setCustomSerializers also writes each entry into the current
 * serializeConfig, so its effect depends on which SerializeConfig is set when it is called.
 */
package json.config;

import com.alibaba.fastjson.parser.ParserConfig;

import com.alibaba.fastjson.serializer.SerializeFilter;

import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.deserializer.ParseProcess;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.util.IOUtils;

import java.nio.charset.Charset;
import java.util.Map;

public class JsonConfig {
    /**
     * Defaults to UTF-8, so a config that never calls setCharset still has a charset.
     */
    public Charset charset = IOUtils.UTF8;
    /**
     * Stays null until setCustomSerializers gets a non-null map; the entries take effect through
     * serializeConfig.put, and this field only keeps the map last passed in.
     */
    public Map<Class<?>, ObjectSerializer> customSerializers;
    public String dateFormat;
    public SerializeFilter[] extraSerializers;
    public SerializerFeature[] serializerFeatures;

    public Feature[] parserFeatures;
    public boolean lenient;
    public ParseProcess filter;
    public ParserConfig parserConfig;
    public SerializeConfig serializeConfig;

    /**
     * Both configs start as the process-wide global instances, so registrations made through them
     * are shared with every other user of those instances until a private config is set.
     * BrowserSecure is the one serializer feature on by default; the filter and parser-feature
     * arrays start empty, not null.
     */
    public JsonConfig() {
        this.serializeConfig = SerializeConfig.getGlobalInstance();
        this.parserConfig = ParserConfig.getGlobalInstance();
        this.serializerFeatures = new SerializerFeature[]{SerializerFeature.BrowserSecure};
        this.extraSerializers = new SerializeFilter[0];
        this.parserFeatures = new Feature[0];
        this.lenient = true;
    }

    public Charset getCharset() {
        return charset;
    }

    public Map<Class<?>, ObjectSerializer> getCustomSerializers() {
        return customSerializers;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public Feature[] getParserFeatures() {
        return parserFeatures;
    }

    public ParseProcess getFilter() {
        return filter;
    }

    public ParserConfig getParserConfig() {
        return parserConfig;
    }

    public SerializeConfig getSerializeConfig() {
        return serializeConfig;
    }

    public SerializeFilter[] getExtraSerializers() {
        return extraSerializers;
    }

    public SerializerFeature[] getSerializerFeatures() {
        return serializerFeatures;
    }

    public boolean isLenient() {
        return lenient;
    }

    public void setCharset(Charset charset) {
        this.charset = charset;
    }

    /**
     * A null map is ignored and the earlier map and registrations stay. Each entry goes into the
     * serializeConfig current at call time, so call setSerializeConfig first; swapping the config
     * afterwards leaves the entries behind in the old one.
     */
    public void setCustomSerializers(Map<Class<?>, ObjectSerializer> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<Class<?>, ObjectSerializer> entry : map.entrySet()) {
            this.serializeConfig.put(entry.getKey(), entry.getValue());
        }
        this.customSerializers = map;
    }

    public void setDateFormat(String str) {
        this.dateFormat = str;
    }

    /**
     * Keeps the caller's array as given; calling with no arguments stores an empty array.
     */
    public void setParserFeatures(Feature... featureArr) {
        this.parserFeatures = featureArr;
    }

    public void setFilter(ParseProcess parseProcess) {
        this.filter = parseProcess;
    }

    public void setParserConfig(ParserConfig parserConfig) {
        this.parserConfig = parserConfig;
    }

    public void setSerializeConfig(SerializeConfig serializeConfig) {
        this.serializeConfig = serializeConfig;
    }

    public void setExtraSerializers(SerializeFilter... serializeFilterArr) {
        this.extraSerializers = serializeFilterArr;
    }

    /**
     * Replaces the defaults entirely, so BrowserSecure stays on only if it is passed again.
     */
    public void setSerializerFeatures(SerializerFeature... serializerFeatureArr) {
        this.serializerFeatures = serializerFeatureArr;
    }

    public void setLenient(boolean z) {
        this.lenient = z;
    }
}
