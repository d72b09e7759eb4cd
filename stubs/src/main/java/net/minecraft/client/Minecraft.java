// Stand-in for Minecraft 1.21.1 (not the game): the client. init() starts it once per JVM (loading
// the mods for the client side, then posting RegisterKeyMappingsEvent and keeping the mappings,
// then the layer and renderer events, creating every entity renderer
// registered); connect() joins it to a logged-in ServerPlayer. The host drives it like a user would:
// useItem (right-click), pressKey, click, moveMouse, tick, and renderFrame / saveScreenshot draw the
// current screen through GuiGraphics.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class Minecraft {
    private static Minecraft instance;

    public final Options options = new Options();
    public final Font font = new Font();
    private final Window window = new Window(854, 480, 2.0);
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    private ClientPacketListener connection;
    private EntityRenderDispatcher entityRenderDispatcher;
    private double mouseX;
    private double mouseY;

    private Minecraft() {
    }

    /** The running client; init() starts it. */
    public static Minecraft getInstance() {
        if (instance == null) throw new IllegalStateException("The client is not started: call Minecraft.init() first");
        return instance;
    }

    /**
     * The client's start-up, once per JVM (later calls return the same client): the mods are loaded
     * for the client side (nothing happens if they already are), then RegisterKeyMappingsEvent is
     * posted on the mod buses and the mappings registered there are kept in options.keyMappings.
     */
    public static synchronized Minecraft init() {
        ModLoader.loadMods(Dist.CLIENT);
        if (instance == null) {
            Minecraft minecraft = new Minecraft();
            instance = minecraft;
            ModLoader.postModBusEvent(new RegisterKeyMappingsEvent(minecraft.options));
            EntityRenderersEvent.RegisterLayerDefinitions layers = new EntityRenderersEvent.RegisterLayerDefinitions();
            ModLoader.postModBusEvent(layers);
            EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
            ModLoader.postModBusEvent(renderers);
            minecraft.entityRenderDispatcher = new EntityRenderDispatcher(layers.getLayerDefinitions(), renderers.getRenderers());
        }
        return instance;
    }

    /** Every entity type's renderer, created at start-up from the registered providers and layers. */
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }

    public Window getWindow() { return window; }

    /** The connection to the server, or null when not connected. */
    public ClientPacketListener getConnection() { return connection; }

    /**
     * Shows the screen (null: none): the old screen's removed() runs, then the new screen is
     * initialised with the window's GUI size.
     */
    public void setScreen(Screen newScreen) {
        Screen old = this.screen;
        if (old != null && old != newScreen) {
            old.removed();
        }
        this.screen = newScreen;
        if (newScreen != null) {
            newScreen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    /**
     * Host action: joins the client to a logged-in player. A client level and a client player that
     * follow the server's are made, and the client's advancements are fed from the player's
     * advancements (the current tree and progress now, each change later). An earlier connection
     * is ended first.
     */
    public LocalPlayer connect(ServerPlayer serverPlayer) {
        if (connection != null) disconnect();
        ClientPacketListener joined = new ClientPacketListener(this, serverPlayer);
        this.connection = joined;
        this.level = joined.getLevel();
        this.player = new LocalPlayer(level, joined, serverPlayer.getScoreboardName());
        level.addFreshEntity(player);
        joined.sync();
        return player;
    }

    /** Host action: leaves the server; the screen is closed and the player and level are gone. */
    public void disconnect() {
        setScreen(null);
        if (connection != null) connection.close();
        connection = null;
        player = null;
        level = null;
    }

    /**
     * Host action: a right-click in the air with the item in the hand. The client uses its copy of
     * the held item first (client level and player), then the server handles the use packet
     * (ServerPlayerGameMode.useItem); the client's answer is returned. On the client, spectators and
     * items cooling down do nothing; otherwise RightClickItem is posted (a cancel answers with its
     * cancellation result) and the item's use runs, its returned stack going into the hand.
     */
    public ItemUse useItem(InteractionHand hand) {
        if (player == null || connection == null) throw new IllegalStateException("Not connected");
        connection.sync();
        InteractionResultHolder<ItemStack> client;
        ItemStack stack = player.getItemInHand(hand);
        if (player.isSpectator() || stack.isEmpty() || player.getCooldowns().isOnCooldown(stack.getItem())) {
            client = InteractionResultHolder.pass(stack);
        } else {
            PlayerInteractEvent.RightClickItem event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand));
            if (event.isCanceled()) {
                client = new InteractionResultHolder<>(event.getCancellationResult(), player.getItemInHand(hand));
            } else {
                client = stack.getItem().use(level, player, hand);
                ItemStack after = client.getObject();
                if (after != stack) player.setItemInHand(hand, after == null || after.isEmpty() ? ItemStack.EMPTY : after);
            }
        }
        connection.handleUseItem(hand);
        connection.sync();
        return new ItemUse(client);
    }

    /** What one use of an item gave: the client's answer with its stack. */
    public record ItemUse(InteractionResultHolder<ItemStack> client) {
    }

    /**
     * Host action: a key is pressed and released. With a screen open the screen gets it; otherwise
     * each registered key mapping on that key queues a click.
     */
    public void pressKey(int keyCode) {
        if (screen != null) {
            screen.keyPressed(keyCode, 0, 0);
            return;
        }
        InputConstants.Key key = InputConstants.Type.KEYSYM.getOrCreate(keyCode);
        for (KeyMapping mapping : options.keyMappings) {
            if (mapping.getKey() == key) {
                mapping.click();
            }
        }
    }

    /** Host action: moves the mouse to a point in GUI units. */
    public void moveMouse(double x, double y) {
        this.mouseX = x;
        this.mouseY = y;
    }

    /** Host action: a left click at a point in GUI units, handed to the screen; true if it was used. */
    public boolean click(double x, double y) {
        moveMouse(x, y);
        return screen != null && screen.mouseClicked(x, y, InputConstants.MOUSE_BUTTON_LEFT);
    }

    /**
     * Host action: the window is resized (pixels) or its GUI scale changed; the open screen is laid
     * out again.
     */
    public void resizeWindow(int width, int height, double guiScale) {
        window.setSize(width, height, guiScale);
        if (screen != null) screen.resize(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    /** Host action: one client tick: ClientTickEvent.Pre, the server's updates, the screen's tick, ClientTickEvent.Post. */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (connection != null) connection.sync();
        if (screen != null) screen.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** Draws one frame: a plain backdrop for the world, then the current screen at the mouse position. */
    public BufferedImage renderFrame() {
        BufferedImage image = new BufferedImage(window.getWidth(), window.getHeight(), BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(this, image);
        graphics.fill(0, 0, graphics.guiWidth(), graphics.guiHeight(), 0xFF4A6A8A);
        if (screen != null) {
            screen.render(graphics, (int) Math.floor(mouseX), (int) Math.floor(mouseY), 0.0F);
            if (!graphics.pose().clear()) {
                throw new IllegalStateException(screen + " left a pose pushed after rendering");
            }
        }
        return image;
    }

    /** Draws one frame and saves it as a PNG file; returns the file. */
    public Path saveScreenshot(Path file) {
        try {
            if (file.getParent() != null) Files.createDirectories(file.getParent());
            if (!ImageIO.write(renderFrame(), "png", file.toFile())) throw new IOException("No PNG writer");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }
}
