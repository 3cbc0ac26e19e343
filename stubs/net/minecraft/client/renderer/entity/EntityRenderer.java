// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderer: render() records the entity and its texture in the current frame.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Frame;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class EntityRenderer<T extends Entity> {
    protected float shadowRadius;

    /**
     * The context is ignored here, unlike Minecraft, which takes the render dispatcher and font
     * from it.
     */
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract ResourceLocation m_5478_(T entity);

    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer,
            int packedLight) {
        ResourceLocation type = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        Frame.record(new Frame.EntityDrawn(String.valueOf(type), String.valueOf(m_5478_(entity))));
    }
}
