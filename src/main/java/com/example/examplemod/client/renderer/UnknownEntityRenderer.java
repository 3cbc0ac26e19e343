/*
 * Renders UnknownEntity with the same humanoid setup as the doctor and you renderers, differing
 * only in its texture file.
 */
package com.example.examplemod.client.renderer;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.entity.UnknownEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class UnknownEntityRenderer extends MobRenderer<UnknownEntity, HumanoidModel<UnknownEntity>> {
    
    /**
     * Points at textures/entity/unknown.png under the mod's namespace and is shared by every
     * instance.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation(ExampleMod.MOD_ID, "textures/entity/unknown.png");
    
    public UnknownEntityRenderer(EntityRendererProvider.Context context) {
        // The model parts come from the baked layer the context returns for ModelLayers.f_171162_,
        // with a 0.5f shadow radius.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5f);
    }
    
    @Override
    public ResourceLocation m_5478_(UnknownEntity entity) {
        return TEXTURE;
    }
    
    /**
     * A pure pass-through, so rendering is exactly what MobRenderer does.
     */
    @Override
    public void m_7392_(UnknownEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }
}
