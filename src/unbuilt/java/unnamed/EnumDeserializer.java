/*
 * Turns a JSON value into an object by parsing it as the first parameter type of a given static
 * method and passing the result to that method. The constructor captures that type once, and each
 * deserialze call parses and then invokes reflectively, wrapping reflection failures in
 * JSONException.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class EnumDeserializer implements ObjectDeserializer {

    private final Method  method;
    private final Class                 paramType;

    /**
     * The method must be static and take at least one parameter; its first parameter type decides
     * how the JSON value is parsed.
     */
    public EnumDeserializer(Method method){
        this.method = method;

        this.paramType = method.getParameterTypes()[0];
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        Object value = parser.parseObject(paramType);
        try {
            // The null receiver means a static method is required, and the parsed value is passed
            // as the single argument.
            return (T) method.invoke(null, value);
        } catch (IllegalAccessException ex) {
            throw new JSONException("parse enum error", ex);
        } catch (InvocationTargetException ex) {
            throw new JSONException("parse enum error", ex);
        }
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }

}
