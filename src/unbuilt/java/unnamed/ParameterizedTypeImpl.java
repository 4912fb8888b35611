/*
 * Holds the three parts of a parameterized type so that one can be built at runtime, and compares
 * them by value. Two instances are equal when their argument arrays match element by element and
 * their owner and raw types are each equal or both null. The getters return the stored array
 * itself.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public class ParameterizedTypeImpl implements ParameterizedType {
    private final Type[] actualTypeArguments;
    private final Type ownerType;
    private final Type rawType;

    public ParameterizedTypeImpl(Type[] actualTypeArguments, Type ownerType, Type rawType) {
        this.actualTypeArguments = actualTypeArguments;
        this.ownerType = ownerType;
        this.rawType = rawType;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        } else if(obj != null && obj.getClass() == ParameterizedTypeImpl.class) {
            ParameterizedTypeImpl that = (ParameterizedTypeImpl)obj;
            if(!Arrays.equals(this.actualTypeArguments, that.actualTypeArguments)) {
                return false;
            } else {
                if(this.ownerType != null) {
                    if(!this.ownerType.equals(that.ownerType)) {
                        return false;
                    }
                } else if(that.ownerType != null) {
                    return false;
                }

                if(this.rawType != null) {
                    if(!this.rawType.equals(that.rawType)) {
                        return false;
                    }
                } else if(that.rawType != null) {
                    return false;
                }

                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public Type[] getActualTypeArguments() {
        return this.actualTypeArguments;
    }

    @Override
    public Type getOwnerType() {
        return this.ownerType;
    }

    @Override
    public Type getRawType() {
        return this.rawType;
    }

    @Override
    public int hashCode() {
        // Null parts hash as 0 and each step multiplies by 31, which keeps the hash consistent
        // with equals. For example, null arguments, null owner and raw hash h give 31 * (31 * 0 +
        // 0) + h = h.
        int result = this.actualTypeArguments != null?Arrays.hashCode(this.actualTypeArguments):0;
        result = 31 * result + (this.ownerType != null?this.ownerType.hashCode():0);
        result = 31 * result + (this.rawType != null?this.rawType.hashCode():0);
        return result;
    }
}
