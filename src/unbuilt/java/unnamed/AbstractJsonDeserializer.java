package unnamed;

import com.alibaba.fastjson.parser.DefaultJSONParser;

import java.lang.reflect.Type;

public abstract class AbstractJsonDeserializer implements ObjectDeserializer {
    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        // Passes a null format and 0 features, so subclasses implement only the five-argument deserialze.
        return deserialze(parser, type, fieldName, null, 0);
    }

    public abstract <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName, String format, int features);
}
