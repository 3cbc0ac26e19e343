// Stand-in for Minecraft's net.minecraft.client.Minecraft: the client singleton (local player, level, options, screen, window, sounds) with host entries to connect, tick and render one recorded frame.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final Options f_91066_ = new Options();
    public final GameRenderer f_91063_ = new GameRenderer();
    public Screen f_91080_;

    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private MinecraftServer server;
    private ServerPlayer serverCounterpart;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public Window m_91268_() {
        return window;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    /** Host entry: the client joins the integrated server as the given player. */
    public void connect(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.serverCounterpart = player;
        f_91073_ = new ClientLevel(player.m_9236_().m_46472_());
        f_91074_ = new LocalPlayer(f_91073_, player.m_20148_(), player.m_7755_().getString());
        copyPlace(player);
    }

    /** Host entry: the client leaves the world. */
    public void disconnect() {
        setScreen(null);
        f_91074_ = null;
        f_91073_ = null;
        server = null;
        serverCounterpart = null;
    }

    /**
     * Only stores the screen and calls init with the window size, where Minecraft's setScreen also
     * calls removed on the old screen and on null may open a title or death screen instead.
     */
    public void setScreen(Screen screen) {
        f_91080_ = screen;
        if (screen != null) {
            screen.init(window.m_85445_(), window.m_85446_());
        }
    }

    /** Host entry: one client tick (ClientTickEvent START and END around the client's own work). */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        followServerPlayer();
        soundManager.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Host entry: renders one frame, drawing nothing, and returns what it recorded. */
    public Frame renderFrame() {
        // Unlike the game's frame, nothing is drawn: only Forge events are posted and what
        // listeners and entity renderers submit is recorded, and no level stage fires without both
        // a player and a level.
        Frame frame = Frame.begin();
        try {
            if (f_91074_ != null && f_91073_ != null) {
                PoseStack poseStack = new PoseStack();
                stage(RenderLevelStageEvent.Stage.AFTER_SKY, poseStack);
                float[] color = RenderSystem.getShaderColor();
                Frame.record(new Frame.Terrain(color[0], color[1], color[2], color[3]));
                stage(RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS, poseStack);
                drawEntities(poseStack);
                stage(RenderLevelStageEvent.Stage.AFTER_ENTITIES, poseStack);
                stage(RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES, poseStack);
                stage(RenderLevelStageEvent.Stage.AFTER_PARTICLES, poseStack);
                stage(RenderLevelStageEvent.Stage.AFTER_WEATHER, poseStack);
                for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
                    MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, new GuiGraphics(), overlay.type()));
                }
            }
            if (f_91080_ != null) {
                MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(f_91080_, new GuiGraphics()));
            }
        } finally {
            Frame.end();
        }
        return frame;
    }

    private void stage(RenderLevelStageEvent.Stage stage, PoseStack poseStack) {
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, poseStack));
    }

    @SuppressWarnings("unchecked")
    private void drawEntities(PoseStack poseStack) {
        ServerPlayer counterpart = server == null ? null : server.getPlayer(f_91074_.m_20148_());
        if (counterpart == null) {
            return;
        }
        MultiBufferSource buffers = new MultiBufferSource() {
        };
        // Entities come straight from the server player's level, not from a client level as in the
        // game.
        for (Entity entity : new ArrayList<>(counterpart.m_9236_().getEntities())) {
            EntityType<?> type = entity.m_6095_();
            EntityRendererProvider<?> provider = EntityRenderers.get(type);
            if (provider == null || entity.m_213877_()) {
                continue;
            }
            EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) renderers.computeIfAbsent(type,
                    t -> provider.create(new EntityRendererProvider.Context()));
            // Every entity gets partial tick 1.0 and one fixed packed light value, where the game
            // derives light per entity from the level.
            renderer.m_7392_(entity, entity.m_146908_(), 1.0f, poseStack, buffers, 15728880);
        }
    }

    /** Keeps the client level and player in step when the server player changed dimension or respawned. */
    private void followServerPlayer() {
        if (f_91074_ == null || server == null) {
            return;
        }
        ServerPlayer counterpart = server.getPlayer(f_91074_.m_20148_());
        if (counterpart == null) {
            return;
        }
        Level level = counterpart.m_9236_();
        boolean moved = !level.m_46472_().equals(f_91073_.m_46472_());
        if (moved) {
            f_91073_ = new ClientLevel(level.m_46472_());
            f_91074_.setLevel(f_91073_);
        }
        if (moved || counterpart != serverCounterpart) {
            copyPlace(counterpart);
        }
        serverCounterpart = counterpart;
    }

    private void copyPlace(ServerPlayer player) {
        f_91074_.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        f_91074_.m_146922_(player.m_146908_());
        f_91074_.m_146926_(player.m_146909_());
    }
}
