// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: a named player with inventory, inventory menu and open container menu.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;

    protected Player(Level level, UUID uuid, String name) {
        super(EntityType.PLAYER, level);
        this.uuid = uuid;
        this.name = name;
        this.f_36095_ = new InventoryMenu(inventory);
        this.f_36096_ = f_36095_;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    /**
     * Fixed at standing eye height; the game lowers it when crouching, swimming or sleeping.
     */
    @Override
    public float m_20192_() {
        return 1.62F;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public boolean m_36356_(ItemStack stack) {
        return inventory.add(stack);
    }

    /** Throws the stack out from the player's eyes along the look direction. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        // includeThrowerName is ignored here, and the throw has no random spread or pickup delay;
        // the game records the thrower and applies both.
        if (stack.m_41619_() || m_9236_() == null) {
            return null;
        }
        ItemEntity thrown = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + m_20192_() - 0.3, m_20189_(), stack);
        Vec3 look = m_20154_();
        thrown.m_20334_(look.f_82479_ * 0.3, look.f_82480_ * 0.3 + 0.1, look.f_82481_ * 0.3);
        if (!m_9236_().f_46443_) {
            m_9236_().m_7967_(thrown);
        }
        return thrown;
    }

    /** Stand-in for finishing eating a held stack: the item's m_5922_, then
     * LivingEntityUseItemEvent.Finish; a different result stack goes into the slot the stack was in. */
    public ItemStack eat(ItemStack stack) {
        ItemStack before = stack.copy();
        ItemStack result = stack.getItem().m_5922_(stack, m_9236_(), this);
        LivingEntityUseItemEvent.Finish event = new LivingEntityUseItemEvent.Finish(this, before, 32, result);
        MinecraftForge.EVENT_BUS.post(event);
        ItemStack finalStack = event.getResultStack();
        if (finalStack != stack) {
            for (int i = 0; i < inventory.m_6643_(); i++) {
                if (inventory.m_8020_(i) == stack) {
                    inventory.m_6836_(i, finalStack);
                }
            }
        }
        return finalStack;
    }

    /** As in the game, a dead player's inventory falls to the ground (part of LivingDropsEvent). */
    @Override
    protected List<ItemStack> defaultDrops() {
        // Ignores the keepInventory rule, which in the game keeps these items.
        List<ItemStack> drops = new ArrayList<>();
        for (int i = 0; i < inventory.m_6643_(); i++) {
            if (!inventory.m_8020_(i).m_41619_()) {
                drops.add(inventory.m_8020_(i));
            }
        }
        inventory.clearContent();
        return drops;
    }

    @Override
    public CompoundTag saveWithoutId(CompoundTag tag) {
        super.saveWithoutId(tag);
        tag.m_128365_("Inventory", inventory.save(new CompoundTag()));
        return tag;
    }

    @Override
    public void load(CompoundTag tag) {
        super.load(tag);
        if (tag.contains("Inventory")) {
            inventory.load(tag.getCompound("Inventory"));
        }
    }
}
