// Stand-in for Forge's net.minecraftforge.common.util.NonNullSupplier: a supplier that never returns null.
package net.minecraftforge.common.util;

import java.util.function.Supplier;

@FunctionalInterface
public interface NonNullSupplier<T> extends Supplier<T> {
    @Override
    T get();
}
