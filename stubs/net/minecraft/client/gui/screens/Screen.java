// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen: an open screen with a title and the gui-scaled size it was opened at.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    public int f_96543_;
    public int f_96544_;

    protected Screen(Component title) {
        this.title = title;
    }

    /** Called by Minecraft.setScreen with the gui-scaled window size. */
    public void init(int width, int height) {
        this.f_96543_ = width;
        this.f_96544_ = height;
    }
}
