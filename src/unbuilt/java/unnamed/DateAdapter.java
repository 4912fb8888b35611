/*
 * Converts Date values to and from epoch-millisecond longs, and supports lets the JSON layer pick
 * this adapter for Date and its subclasses.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * 日期类型适配器，将Date解析为Long
 */
public final class DateAdapter implements JsonSerializer, JsonDeserializer {



    @Override
    public Object deserialize(Object o, Type type) {
        // The raw value must be a Long, so an Integer throws ClassCastException and null throws
        // NullPointerException.
        return new Date((Long) o);
    }

    @Override
    public Object serialize(Object o) {
        return ((Date) o).getTime();
    }

    @Override
    public boolean supports(Class<?> clazz) {
        return Date.class.isAssignableFrom(clazz);
    }
}
