// Stand-in for Minecraft's net.minecraft.core.Holder: a reference to a registered value.
package net.minecraft.core;

import java.util.function.Supplier;

public interface Holder<T> {
    T value();

    final class Reference<T> implements Holder<T>, Supplier<T> {
        private final T value;

        public Reference(T value) {
            this.value = value;
        }

        @Override
        public T value() {
            return value;
        }

        @Override
        public T get() {
            return value;
        }
    }
}
