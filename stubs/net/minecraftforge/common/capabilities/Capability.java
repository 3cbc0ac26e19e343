// Stand-in for Forge's net.minecraftforge.common.capabilities.Capability: a named capability handle, one per type.
package net.minecraftforge.common.capabilities;

/**
 * Has no addListener, unlike Forge's Capability.
 */
public final class Capability<T> {
    private final String name;
    private boolean registered;

    Capability(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isRegistered() {
        return registered;
    }

    void markRegistered() {
        registered = true;
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
