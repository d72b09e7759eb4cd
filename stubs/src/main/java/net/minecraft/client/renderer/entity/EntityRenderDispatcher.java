// Stand-in for Minecraft 1.21.1 (not the game): the client's renderer host. It bakes the
// registered layer definitions, creates every entity type's renderer from its provider, and draws
// one entity the way the game does, recording what was drawn instead of pixels.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    /** Full block and sky light, packed as the game packs it. */
    private static final int FULL_BRIGHT = 0xF000F0;

    private final EntityModelSet modelSet;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers;

    /**
     * Calls each layer definition's supplier once, then creates the renderer of every type from
     * its provider, in registration order. A provider that fails (for example by baking a layer
     * nobody registered) fails the whole creation, naming the type.
     */
    public EntityRenderDispatcher(Map<ModelLayerLocation, Supplier<LayerDefinition>> layerDefinitions,
                                  Map<EntityType<?>, EntityRendererProvider<?>> providers) {
        Map<ModelLayerLocation, LayerDefinition> roots = new LinkedHashMap<>();
        layerDefinitions.forEach((location, supplier) -> roots.put(location, supplier.get()));
        this.modelSet = new EntityModelSet(roots);
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(modelSet);
        Map<EntityType<?>, EntityRenderer<?>> created = new LinkedHashMap<>();
        providers.forEach((type, provider) -> {
            try {
                created.put(type, provider.create(context));
            } catch (RuntimeException e) {
                throw new IllegalStateException("Failed to create renderer for " + type, e);
            }
        });
        this.renderers = Collections.unmodifiableMap(created);
    }

    public EntityModelSet getModelSet() {
        return modelSet;
    }

    /** Every created renderer by entity type, in registration order. */
    public Map<EntityType<?>, EntityRenderer<?>> getRenderers() {
        return renderers;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }

    /**
     * Draws one entity with its type's renderer: the renderer pushes the pose, scales, poses its
     * model, asks the entity's texture, draws the model's shown parts and pops. Returns what was
     * drawn.
     */
    public Drawing draw(Entity entity, float partialTick) {
        EntityRenderer<? super Entity> renderer = getRenderer(entity);
        if (renderer == null) {
            throw new IllegalStateException("No renderer registered for " + entity.getType());
        }
        PoseStack poseStack = new PoseStack();
        Recorder recorder = new Recorder(poseStack);
        renderer.render(entity, entity.getYRot(), partialTick, poseStack, recorder, FULL_BRIGHT);
        if (!poseStack.clear()) {
            throw new IllegalStateException(renderer.getClass().getName() + " left a pose pushed");
        }
        ResourceLocation texture = recorder.texture != null ? recorder.texture : renderer.getTextureLocation(entity);
        PoseStack.Pose pose = recorder.pose != null ? recorder.pose : poseStack.last();
        return new Drawing(texture, pose.scaleX(), pose.scaleY(), pose.scaleZ(), renderer.shadowRadius,
                List.copyOf(recorder.parts));
    }

    /**
     * What one draw gave: the texture, the scale of the pose the model was drawn in (what the
     * renderer's scale applied), its shadow radius and the parts drawn, in order.
     */
    public record Drawing(ResourceLocation texture, float scaleX, float scaleY, float scaleZ, float shadowRadius,
                          List<DrawnPart> parts) {
        public List<String> partNames() {
            return parts.stream().map(DrawnPart::name).toList();
        }

        public Optional<DrawnPart> part(String name) {
            return parts.stream().filter(part -> part.name().equals(name)).findFirst();
        }
    }

    /**
     * One drawn part: its name, and its pivot, angles and own scale as the model set them.
     */
    public record DrawnPart(String name, float x, float y, float z,
                            float xRot, float yRot, float zRot,
                            float xScale, float yScale, float zScale) {
        static DrawnPart of(ModelPart part) {
            return new DrawnPart(part.getName(), part.x, part.y, part.z, part.xRot, part.yRot, part.zRot,
                    part.xScale, part.yScale, part.zScale);
        }
    }

    /**
     * Takes the place of the game's buffers: notes the texture of the first buffer asked for, the
     * pose in force when it was asked (the one the model is drawn in), and every part drawn.
     */
    private static final class Recorder implements MultiBufferSource {
        private final PoseStack poseStack;
        private final List<DrawnPart> parts = new ArrayList<>();
        private ResourceLocation texture;
        private PoseStack.Pose pose;

        private Recorder(PoseStack poseStack) {
            this.poseStack = poseStack;
        }

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            if (texture == null) {
                texture = renderType.texture();
                pose = poseStack.last();
            }
            return (path, part, partPose) -> parts.add(DrawnPart.of(part));
        }
    }
}
