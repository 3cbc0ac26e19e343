// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.EnumProperty: a property with enum values.
package net.minecraft.world.level.block.state.properties;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    private EnumProperty(String name, Class<T> valueClass) {
        super(name, valueClass);
    }

    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> valueClass) {
        return new EnumProperty<>(name, valueClass);
    }
}
