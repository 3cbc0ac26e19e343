// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityToken: an anonymous subclass names the capability's type.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T> {
    /** The type name given as T, e.g. "com.example.Data". */
    protected final String getType() {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type instanceof ParameterizedType p) {
            type = p.getRawType();
        }
        return type.getTypeName();
    }
}
