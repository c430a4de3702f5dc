// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityToken (plain, for the mod's build and runs).
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Made as an anonymous subclass, new CapabilityToken<X>(){}, so its type argument names the capability. */
public abstract class CapabilityToken<T> {
    protected String getType() {
        Type t = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (t instanceof ParameterizedType p) t = p.getRawType();
        return t.getTypeName();
    }
}
