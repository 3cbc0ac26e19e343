/*
 * Draws DoctorEntity as a standard humanoid mob with one fixed texture, leaving all drawing to
 * MobRenderer.
 */
package com.example.examplemod.client.renderer;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.entity.DoctorEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class DoctorEntityRenderer extends MobRenderer<DoctorEntity, HumanoidModel<DoctorEntity>> {
    
    /**
     * Resolved in the mod's namespace, so the image is looked up at textures/entity/doctor.png
     * inside that namespace's assets.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation(ExampleMod.MOD_ID, "textures/entity/doctor.png");
    
    public DoctorEntityRenderer(EntityRendererProvider.Context context) {
        // The model is baked from ModelLayers.f_171162_ through the context, and 0.5f is the
        // shadow radius given to MobRenderer.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5f);
    }
    
    /**
     * Returns the same texture for every DoctorEntity; the entity argument is not used.
     */
    @Override
    public ResourceLocation m_5478_(DoctorEntity entity) {
        return TEXTURE;
    }
    
    @Override
    public void m_7392_(DoctorEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Рендерим стандартно, но с уникальной текстурой
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }
}
