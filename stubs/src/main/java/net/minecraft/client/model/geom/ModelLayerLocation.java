// Stand-in for Minecraft 1.21.1 (not the game): names one baked model layer, a model id and a
// layer name such as "main".
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public record ModelLayerLocation(ResourceLocation model, String layer) {
    @Override
    public String toString() {
        return model + "#" + layer;
    }
}
