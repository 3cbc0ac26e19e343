// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent: a literal text component, equal by its text.
package net.minecraft.network.chat;

public class MutableComponent implements Component {
    private final String text;

    public MutableComponent(String text) {
        this.text = text == null ? "null" : text;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the text only; the game's component also compares style and sibling components.
        return o instanceof MutableComponent c && c.text.equals(text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public String toString() {
        return text;
    }
}
