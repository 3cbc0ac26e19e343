// The start: loads the mod through the stand-in's loader, starts the server with one player (Steve, OP 4) whose
// client joins, then maps typed lines to the game's actions and prints what the game would show.
package console;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.client.ClientEffects;
import com.example.examplemod.client.TextureReplacer;
import com.example.examplemod.data.PlayerSchizophreniaData;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.suggestion.Suggestion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.GameLog;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public class ConsoleHost {
    /**
     * A name-based UUID built from the UTF-8 bytes of "Steve", so every run and every relog uses
     * the same id, and savedData and getPlayer find the same player.
     */
    public static final UUID STEVE = UUID.nameUUIDFromBytes("Steve".getBytes(StandardCharsets.UTF_8));

    public final MinecraftServer server;
    /**
     * Cursor position recorded after the previous handled line. It is null until the first line
     * finishes, so the first line can never print a cursor move.
     */
    private double[] lastCursor;
    /**
     * Permission level passed to every login. It starts at 4, and "op" changes it so that a later
     * relog keeps the new level.
     */
    private int permission = 4;

    /**
     * The mod is loaded before the server is built, then Steve logs in with null as the saved
     * data; relog passes savedData at that point instead.
     */
    public ConsoleHost() {
        ModLoader.loadMod(ExampleMod.class);
        server = new MinecraftServer();
        server.login(STEVE, "Steve", permission, null);
    }

    /**
     * Lines are trimmed before matching, so " quit " also stops the loop. End of input stops it
     * too, and System.exit then ends the JVM.
     */
    public static void main(String[] args) throws IOException {
        ConsoleHost host = new ConsoleHost();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            host.handle(line.trim());
        }
        System.exit(0);
    }

    /** The player now logged in as Steve: a new object after a respawn or a relog, null after a kick. */
    public ServerPlayer player() {
        return server.getPlayer(STEVE);
    }

    /**
     * Dispatches on the first word. "/" lines, tick, wait and relog are handled before the
     * null-player check, so they still run after a kick. Every later branch needs a logged-in
     * player.
     */
    public void handle(String line) {
        if (line.isEmpty()) {
            return;
        }
        // Splits on runs of whitespace, so "give  apple   3" yields ["give", "apple", "3"].
        String[] a = line.split("\\s+");
        ServerPlayer player = player();
        try {
            // The whole line, slash included, goes to runCommand with the current player, which
            // may be null.
            if (line.startsWith("/")) {
                server.runCommand(player, line);
            } else if (a[0].equals("tick") || a[0].equals("wait")) {
                // Both words compute the deadline, but only wait uses it. Example: "wait 2" gives
                // now + 2000 ms, and with the 50 ms sleep that is about 40 ticks. A bare "tick"
                // falls back to 1.
                long until = System.currentTimeMillis() + (long) (arg(a, 1, 1) * 1000);
                // tick runs the count cast to int, so "tick 2.7" runs 2 ticks and "tick 0" runs
                // none. wait runs until the deadline instead.
                for (int i = 0; a[0].equals("tick") ? i < (int) arg(a, 1, 1) : System.currentTimeMillis() < until; i++) {
                    server.tickServer();
                    if (a[0].equals("wait")) {
                        // The 50 ms pause spaces ticks at the game's 20 per second. tick skips the
                        // pause and runs as fast as it can.
                        Thread.sleep(50);
                    }
                }
            } else if (a[0].equals("relog")) {
                // The game saves a player who leaves, kicked or not; the next login loads that data.
                if (player != null) {
                    // A kicked player is already gone, so logout runs only for one still present.
                    server.logout(player);
                }
                // Logs in with the stored permission, so an "op" level set before the relog
                // survives it.
                server.login(STEVE, "Steve", permission, server.savedData(STEVE));
            } else if (player == null) {
                GameLog.print("[host] no player is logged in");
            } else if (a[0].equals("complete")) {
                // The text after the word "complete" is passed on as typed, slash and inner spaces
                // kept.
                complete(player, line.substring("complete".length()).trim());
            } else if (a[0].equals("camera")) {
                Options options = Minecraft.m_91087_().f_91066_;
                // Sets the camera type to what m_90618_ returns for the current one (read by
                // m_92176_). status prints the result as "camera".
                options.m_92157_(options.m_92176_().m_90618_());
            } else if (a[0].equals("say")) {
                // substring(3) drops the three letters of "say". The trim then removes the space
                // after it.
                String text = line.substring(3).trim();
                // post returns true when a listener cancels the event. The chat line is printed
                // only when no listener cancelled it.
                if (!MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player, text, Component.m_237113_(text)))) {
                    GameLog.print("[chat] <Steve> " + text);
                }
            } else if (a[0].equals("sleep")) {
                ServerLevel level = (ServerLevel) player.m_9236_();
                // Sets the day time to the next multiple of 24000. Example: 30000 / 24000 = 1,
                // plus 1 is 2, giving 48000. Exactly 24000 also gives 48000, so sleeping always
                // moves time forward.
                level.m_8615_((level.m_46468_() / 24000 + 1) * 24000);
                GameLog.print("[sleep] woke at day time " + level.m_46468_());
                // The wake event is posted after the time change, so listeners see the new day
                // time.
                MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(player));
            } else if (a[0].equals("give")) {
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(a[1]));
                if (item == null) {
                    GameLog.print("[host] unknown item " + a[1]);
                } else {
                    // The count defaults to 1 and is cast to int, so "give x 2.9" gives 2. The
                    // second arg call prints the same value.
                    player.m_36356_(new ItemStack(item, (int) arg(a, 2, 1)));
                    GameLog.print("[give] " + a[1] + " x" + (int) arg(a, 2, 1));
                }
            } else if (a[0].equals("eat")) {
                ItemStack food = null;
                // Scans slots in order and stops once food is set, so the first non-empty edible
                // stack is eaten.
                for (int i = 0; i < player.m_150109_().m_6643_() && food == null; i++) {
                    ItemStack stack = player.m_150109_().m_8020_(i);
                    food = !stack.m_41619_() && stack.getItem().isEdible() ? stack : null;
                }
                if (food == null) {
                    GameLog.print("[host] nothing to eat");
                } else {
                    GameLog.print("[eat] " + ForgeRegistries.ITEMS.getKey(food.getItem()));
                    player.eat(food);
                }
            } else if (a[0].equals("open")) {
                // The server player gets a chest menu with id 1 over its own inventory.
                player.openMenu(new ChestMenu(1, player.m_150109_()));
                Minecraft mc = Minecraft.m_91087_();
                // The client screen builds a separate ChestMenu with the same id 1 over the client
                // player's inventory. Server and client each hold their own menu.
                mc.setScreen(new ContainerScreen(new ChestMenu(1, mc.f_91074_.m_150109_()), mc.f_91074_.m_150109_(),
                        Component.m_237113_("Chest")));
                GameLog.print("[screen] chest");
            } else if (a[0].equals("inventory")) {
                Minecraft.m_91087_().setScreen(new InventoryScreen(Minecraft.m_91087_().f_91074_));
                GameLog.print("[screen] inventory");
            } else if (a[0].equals("close")) {
                // closeContainer runs only when these two fields differ. The client screen is
                // cleared on either path.
                if (player.f_36096_ != player.f_36095_) {
                    player.closeContainer();
                }
                Minecraft.m_91087_().setScreen(null);
                GameLog.print("[screen] closed");
            } else if (a[0].equals("place")) {
                BlockPos pos = pos(a);
                Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(a[4]));
                if (block == null) {
                    GameLog.print("[host] unknown block " + a[4]);
                    return;
                }
                // The placement state comes from the block and the player. The block is then
                // written with flag 3, which updates neighbours and clients.
                BlockState state = block.getStateForPlacement(player);
                player.m_9236_().m_7731_(pos, state, 3);
                block.setPlacedBy(player.m_9236_(), pos, state, player);
                // The block is already in the world when the event is posted. A cancelled
                // placement is undone by writing Blocks.f_50016_'s m_49966_ state back.
                if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(player.m_9236_(), pos, state, player))) {
                    player.m_9236_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                }
            } else if (a[0].equals("break")) {
                BlockPos pos = pos(a);
                BlockState state = player.m_9236_().m_8055_(pos);
                // When m_60795_ holds there is no block to break, and no event is posted.
                if (state.m_60795_()) {
                    GameLog.print("[break] nothing to break at " + a[1] + " " + a[2] + " " + a[3]);
                } else if (!MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player.m_9236_(), pos, state, player))) {
                    // playerWillDestroy runs before m_46961_ removes the block, so it still sees
                    // the block there.
                    state.m_60734_().playerWillDestroy(player.m_9236_(), pos, state, player);
                    player.m_9236_().m_46961_(pos, true);
                }
            } else if (a[0].equals("use")) {
                BlockPos pos = pos(a);
                // The interaction event is posted first. The block's use is called only when no
                // listener cancelled it, and its boolean prints as done or nothing.
                if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, pos))) {
                    GameLog.print("[use] cancelled");
                } else {
                    BlockState state = player.m_9236_().m_8055_(pos);
                    GameLog.print("[use] " + (state.m_60734_().use(state, player.m_9236_(), pos, player) ? "done" : "nothing"));
                }
            } else if (a[0].equals("summon")) {
                EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(a[1]));
                // An unknown type and a type whose m_20615_ returns null both end in the same
                // "cannot summon" message.
                Entity entity = type == null ? null : type.m_20615_(player.m_9236_());
                if (entity == null) {
                    GameLog.print("[host] cannot summon " + a[1]);
                } else {
                    entity.m_6034_(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
                    player.m_9236_().m_7967_(entity);
                }
            } else if (a[0].equals("kill")) {
                Entity entity = player.m_9236_().getEntity(Integer.parseInt(a[1]));
                if (entity instanceof LivingEntity living) {
                    // Float.MAX_VALUE damage from a player-attack source credited to Steve. Ids
                    // that are missing or not living print a message instead.
                    living.m_6469_(player.m_269291_().playerAttack(player), Float.MAX_VALUE);
                } else {
                    GameLog.print("[host] no living entity #" + a[1]);
                }
            } else if (a[0].equals("tp")) {
                // Moves to x y z and passes the current yaw and pitch back unchanged.
                player.f_8906_.m_9774_(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]),
                        player.m_146908_(), player.m_146909_());
            } else if (a[0].equals("look")) {
                // Keeps the current position and sets yaw then pitch from the two arguments.
                player.f_8906_.m_9774_(player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        Float.parseFloat(a[1]), Float.parseFloat(a[2]));
                GameLog.print("[look] " + a[1] + " " + a[2]);
            } else if (a[0].equals("op")) {
                // Stored before it is applied, so the next relog reuses it.
                permission = Integer.parseInt(a[1]);
                player.setPermissionLevel(permission);
                GameLog.print("[op] " + a[1]);
            } else if (a[0].equals("frame")) {
                // Each line of the frame description is printed with a [frame] prefix. The tests
                // search for these lines.
                Minecraft.m_91087_().renderFrame().describe().forEach(l -> GameLog.print("[frame] " + l));
            } else if (a[0].equals("status")) {
                status(player);
            } else {
                usage();
            }
        } catch (RuntimeException | InterruptedException e) {
            GameLog.print("[host] " + e);
            usage();
        }
        // Runs after every handled line, including failed ones. Only empty lines and the
        // unknown-block return in place skip it.
        reportCursor();
    }

    /** Prints what Tab after the text and a space offers: the client's parse and completion request to the dispatcher. */
    private void complete(ServerPlayer player, String text) {
        CommandDispatcher<CommandSourceStack> dispatcher = server.getCommands().getDispatcher();
        // The added space asks for suggestions for the next argument rather than the word being
        // typed. For example, "complete /schizoid" offers what may follow "schizoid ".
        StringReader reader = new StringReader(text + " ");
        // The dispatcher parses commands without a leading slash, so one is skipped if present.
        if (reader.canRead() && reader.peek() == '/') {
            reader.skip();
        }
        List<String> offered = new ArrayList<>();
        // join blocks until the suggestion future completes, so the printed list is complete.
        for (Suggestion suggestion : dispatcher.getCompletionSuggestions(dispatcher.parse(reader,
                player.createCommandSourceStack())).join().getList()) {
            offered.add(suggestion.getText());
        }
        GameLog.print("[complete] " + (offered.isEmpty() ? "nothing" : String.join(" ", offered)));
    }

    private void status(ServerPlayer player) {
        Minecraft mc = Minecraft.m_91087_();
        // Prints the server-side day next to the client player's own copy, or "-" when there is no
        // client player. The two differ after a SyncDayPacket, which sets only the client copy.
        GameLog.print(String.format("[status] day %d (client %s), time %d, %s, weather %s",
                PlayerSchizophreniaData.get(player).getCurrentDay(),
                mc.f_91074_ == null ? "-" : PlayerSchizophreniaData.get(mc.f_91074_).getCurrentDay(),
                player.m_9236_().m_46468_(), player.m_9236_().m_46472_().location(),
                ((ServerLevel) player.m_9236_()).weather()));
        GameLog.print(String.format("[status] pos %.1f %.1f %.1f, rotation %.1f %.1f, health %.1f", player.m_20185_(),
                player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_(), player.getHealth()));
        List<String> effects = new ArrayList<>();
        for (MobEffectInstance effect : player.getActiveEffectsMap().values()) {
            effects.add(effect.getEffect().getId() + " " + effect.getDuration() + " " + effect.getAmplifier());
        }
        GameLog.print("[status] effects " + effects);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (!stack.m_41619_()) {
                items.add(i + ":" + ForgeRegistries.ITEMS.getKey(stack.getItem()) + " x" + stack.getCount());
            }
        }
        GameLog.print("[status] inventory " + items);
        for (Entity entity : player.m_9236_().getEntities()) {
            // Lists every entity other than Steve whose m_20270_ to him is below 32. A custom name
            // is shown in quotes, and mobs also show their target id and aggressive flag.
            if (entity != player && entity.m_20270_(player) < 32) {
                GameLog.print(String.format("[status] entity #%d %s at %.1f %.1f %.1f%s%s", entity.getId(), entity.m_6095_(),
                        entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                        entity.m_7770_() == null ? "" : " \"" + entity.m_7770_().getString() + "\"",
                        entity instanceof Mob mob ? ", target " + (mob.m_5448_() == null ? "none" : "#" + mob.m_5448_().getId())
                                + ", aggressive " + mob.isAggressive() : ""));
            }
        }
        // The cursor comes from the value last recorded, not a fresh read.
        GameLog.print("[status] camera " + mc.f_91066_.m_92176_() + ", screen "
                + (mc.f_91080_ == null ? "none" : mc.f_91080_.getClass().getSimpleName())
                + (lastCursor == null ? "" : String.format(", cursor %.0f %.0f", lastCursor[0], lastCursor[1])));
        GameLog.print("[status] client black screen " + ClientEffects.isBlackScreenActive() + ", black textures "
                + TextureReplacer.isReplacementActive() + ", sounds playing " + mc.m_91106_().getPlaying().size());
    }

    /** Prints a cursor move made since the last line. */
    private void reportCursor() {
        double[] cursor = Minecraft.m_91087_().m_91268_().getCursorPos();
        // Prints only when a previous position exists and either coordinate changed.
        if (lastCursor != null && (cursor[0] != lastCursor[0] || cursor[1] != lastCursor[1])) {
            GameLog.print(String.format("[cursor] %.0f %.0f", cursor[0], cursor[1]));
        }
        // The latest position becomes the baseline for the next line, whether or not anything was
        // printed.
        lastCursor = cursor;
    }

    /**
     * Reads the integers at a[1], a[2] and a[3]. Too few words or a non-integer throws, and handle
     * catches it.
     */
    private static BlockPos pos(String[] a) {
        return new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
    }

    /**
     * Returns the fallback when the word is absent. A present but non-numeric word throws a
     * NumberFormatException.
     */
    private static double arg(String[] a, int index, double fallback) {
        return a.length > index ? Double.parseDouble(a[index]) : fallback;
    }

    private static void usage() {
        GameLog.print("[host] lines: /<command> | say <text> | tick [n] | wait <s> | sleep | give <item> [n] | eat | open"
                + " | inventory | close | place x y z <block> | break x y z | use x y z | summon <type> x y z | kill <id>"
                + " | tp x y z | look <yaw> <pitch> | op <level> | relog | complete <text> | camera | frame | status | quit");
    }
}
