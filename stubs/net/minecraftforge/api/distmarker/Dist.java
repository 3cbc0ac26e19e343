// Stand-in for Forge's net.minecraftforge.api.distmarker.Dist: the physical side (the host is a client).
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
