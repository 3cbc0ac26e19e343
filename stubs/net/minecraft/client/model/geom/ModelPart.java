// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart: a baked model part, remembering only its layer.
package net.minecraft.client.model.geom;

public class ModelPart {
    private final ModelLayerLocation layer;

    public ModelPart(ModelLayerLocation layer) {
        this.layer = layer;
    }
}
