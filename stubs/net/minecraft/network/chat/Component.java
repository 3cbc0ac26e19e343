// Stand-in for Minecraft's net.minecraft.network.chat.Component: chat text; only literal text is kept.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }
}
