/*
 * Converts enums to and from their constant names. canHandle accepts any Enum subclass, serialize
 * returns name(), and deserialize calls Enum.valueOf with the input's toString, which throws for
 * an unknown name.
 */
package unnamed;

import java.lang.reflect.Type;

public final class EnumTypeAdapter implements JsonSerializer, JsonDeserializer {

    @Override
    public final boolean canHandle(Class<?> clazz) {
        return Enum.class.isAssignableFrom(clazz);
    }

    @Override
    public final Object deserialize(Object input, Type targetType) {
        return Enum.valueOf((Class) targetType, input.toString());
    }

    @Override
    public final Object serialize(Object input) {
        return ((Enum) input).name();
    }

}
