package unnamed;

import com.alibaba.fastjson.parser.DefaultJSONParser;

import java.lang.reflect.Type;

public abstract class AbstractJsonDeserializer implements Deserializer {
    @Override
    public <T> T deserialize(DefaultJSONParser parser, Type type, Object fieldName) {
        // Passes a null format and 0 features, so subclasses implement only deserializeField.
        return deserializeField(parser, type, fieldName, null, 0);
    }

    public abstract <T> T deserializeField(DefaultJSONParser parser, Type type, Object fieldName, String format, int features);
}
