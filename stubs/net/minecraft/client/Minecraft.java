// Stand-in for Minecraft's net.minecraft.client.Minecraft (plain, for the mod's build and runs): the client with its player, level, screen and options;
// no window or GL. Stand-in only: startIntegrated, tickClient, renderFrame, click/release/drag, pressKey, disconnect.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientMirror;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * A lazily made client singleton whose ticks, frames and input run only when tickClient,
 * renderFrame, pressKey, click, release or drag are called, rather than from a game loop as in
 * Minecraft.
 */
public class Minecraft {
    private static Minecraft instance;

    public ClientLevel f_91073_; // level
    public LocalPlayer f_91074_; // player
    public Screen f_91080_; // screen
    public final Font f_91062_ = new Font(); // font
    public final Options f_91066_ = new Options(); // options
    public final GameRenderer f_91063_ = new GameRenderer(this); // gameRenderer
    public final TextureManager f_90987_ = new TextureManager(); // textureManager
    public final ParticleEngine f_91061_ = new ParticleEngine(f_90987_); // particleEngine
    private final Window window = new Window();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(f_91062_, entityModels);
    private ResourceManager resourceManager;
    private MinecraftServer server;
    private final List<Integer> pendingKeys = new ArrayList<>();
    // stand-in only: counters and the last frame's GUI record, for tests
    public int ticks, frames;
    public GuiGraphics lastGui;
    public double mouseX, mouseY;

    private Minecraft() {}

    /** getInstance */
    public static synchronized Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public Window m_91268_() { return window; }

    public TextureManager m_91097_() { return f_90987_; }

    /** getResourceManager: the classpath's assets */
    public synchronized ResourceManager m_91098_() {
        if (resourceManager == null) resourceManager = ResourceManager.classpath();
        return resourceManager;
    }

    public RenderBuffers m_91269_() { return renderBuffers; }

    public BlockEntityRenderDispatcher m_167982_() { return blockEntityRenderDispatcher; }

    public EntityModelSet m_167973_() { return entityModels; }

    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }

    /** isSingleplayer: an integrated server runs */
    public boolean m_257720_() { return server != null; }

    /** setScreen: removed() on the old screen, init(width, height) on the new one */
    public void m_91152_(Screen screen) {
        Screen old = this.f_91080_;
        // Unlike Minecraft, a null screen stays null instead of opening the title or death screen,
        // and no ScreenEvent.Opening or Closing is posted.
        if (old != null && old != screen) old.m_7861_();
        this.f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }

    // stand-in only: join the integrated server's player: a ClientLevel mirroring its level, a LocalPlayer sharing its Inventory and UUID
    public void startIntegrated(MinecraftServer server, ServerPlayer serverPlayer) {
        if (f_91073_ != null) disconnect();
        this.server = server;
        this.f_91073_ = new ClientLevel(serverPlayer.m_284548_());
        f_91061_.m_107342_(f_91073_);
        this.f_91074_ = new LocalPlayer(f_91073_, serverPlayer);
        f_91073_.m_104627_(f_91074_.m_19879_(), f_91074_);
        for (Entity e : new ArrayList<>(serverPlayer.m_284548_().getAllEntities())) ClientMirror.spawn(e);
    }

    // stand-in only: leave the world (posts ClientPlayerNetworkEvent.LoggingOut)
    public void disconnect() {
        if (f_91074_ != null) MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(f_91074_));
        m_91152_(null);
        ClientMirror.clear();
        f_91061_.m_107342_(null);
        this.f_91073_ = null;
        this.f_91074_ = null;
        this.server = null;
    }

    // stand-in only: a key press as the keyboard handler gets it; delivered at the next tickClient
    public void pressKey(int glfwKey) {
        synchronized (pendingKeys) { pendingKeys.add(glfwKey); }
    }

    // stand-in only: one client tick
    public void tickClient() {
        ticks++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        List<Integer> keys;
        synchronized (pendingKeys) {
            keys = new ArrayList<>(pendingKeys);
            pendingKeys.clear();
        }
        for (int key : keys) {
            // The scan code and modifiers are always 0 here, and no ScreenEvent.KeyPressed events
            // are posted around the screen's keyPressed as Forge does.
            if (f_91080_ != null) f_91080_.m_7933_(key, 0, 0);
            else KeyMapping.m_90835_(InputConstants.Type.KEYSYM.m_84895_(key));
        }
        if (f_91080_ != null) f_91080_.m_86600_();
        if (f_91073_ != null) {
            followRespawn();
            f_91073_.tickEntities();
            ClientMirror.sync();
            f_91061_.m_107388_();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    // A respawned server player is a new object: the client gets a new LocalPlayer for it.
    private void followRespawn() {
        // Minecraft learns of a respawn from the server's respawn packet; here the client instead
        // looks each tick for a live server player with the same UUID once the old server twin is
        // removed.
        if (f_91074_ == null || server == null || !f_91074_.serverTwin().m_213877_()) return;
        for (ServerPlayer sp : server.m_6846_().m_11314_()) {
            if (sp.m_20148_().equals(f_91074_.m_20148_()) && !sp.m_213877_()) {
                f_91074_.m_146870_();
                this.f_91074_ = new LocalPlayer(f_91073_, sp);
                f_91073_.m_104627_(f_91074_.m_19879_(), f_91074_);
                return;
            }
        }
    }

    // stand-in only: one frame: level stages, entity renderers, particles, HUD, screen
    public void renderFrame(float partialTick) {
        frames++;
        GuiGraphics g = new GuiGraphics(this, renderBuffers.m_110104_());
        if (f_91073_ != null && f_91074_ != null) {
            Camera camera = f_91063_.m_109153_();
            camera.setup(f_91074_, partialTick);
            entityRenderDispatcher.setCamera(camera);
            PoseStack pose = new PoseStack();
            pose.m_252781_(Axis.f_252529_.m_252977_(camera.m_90589_()));
            pose.m_252781_(Axis.f_252436_.m_252977_(camera.m_90590_() + 180.0F));
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, pose, partialTick, camera));
            renderEntities(pose, camera, partialTick);
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, pose, partialTick, camera));
            f_91061_.render(camera, partialTick);
            // Only the Forge events run here: no vanilla HUD is drawn, and a cancelled Pre skips
            // Post.
            if (!MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(g, partialTick)))
                MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(g, partialTick));
        }
        Screen screen = f_91080_;
        if (screen != null && !MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen, g, (int) mouseX, (int) mouseY, partialTick))) {
            screen.m_88315_(g, (int) mouseX, (int) mouseY, partialTick);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, g, (int) mouseX, (int) mouseY, partialTick));
        }
        renderBuffers.m_110104_().m_109911_();
        lastGui = g;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void renderEntities(PoseStack pose, Camera camera, float pt) {
        // Unlike Minecraft, entities are not culled by frustum or distance, and each is drawn at
        // fixed full brightness 0xF000F0 rather than its level light, with no shadow or hitbox
        // from the dispatcher.
        for (Entity e : f_91073_.m_104735_()) {
            if (e == f_91074_ && f_91066_.m_92176_().m_90612_()) continue;
            EntityRenderer r = entityRenderDispatcher.m_114382_(e);
            if (r == null) continue;
            pose.m_85836_();
            pose.m_85837_(Mth.m_14139_(pt, e.f_19854_, e.m_20185_()) - camera.m_90583_().f_82479_,
                    Mth.m_14139_(pt, e.f_19855_, e.m_20186_()) - camera.m_90583_().f_82480_,
                    Mth.m_14139_(pt, e.f_19856_, e.m_20189_()) - camera.m_90583_().f_82481_);
            r.m_7392_(e, Mth.m_14179_(pt, e.f_19859_, e.m_146908_()), pt, pose, renderBuffers.m_110104_(), 0xF000F0);
            pose.m_85849_();
        }
        renderBuffers.m_110104_().m_109911_();
    }

    // stand-in only: a mouse click on the open screen: ScreenEvent.MouseButtonPressed.Pre, then the screen's mouseClicked unless cancelled
    public boolean click(double x, double y, int button) {
        mouseX = x;
        mouseY = y;
        if (f_91080_ == null) return false;
        Screen screen = f_91080_;
        if (MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, x, y, button))) return true;
        boolean handled = screen.m_6375_(x, y, button);
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Post(screen, x, y, button, handled));
        return handled;
    }

    // stand-in only: mouse release / drag / wheel on the open screen
    public boolean release(double x, double y, int button) {
        mouseX = x;
        mouseY = y;
        // Unlike Forge, release and drag post no ScreenEvent.MouseButtonReleased or MouseDragged
        // events.
        return f_91080_ != null && f_91080_.m_6348_(x, y, button);
    }

    public boolean drag(double x, double y, int button) {
        double dx = x - mouseX, dy = y - mouseY;
        mouseX = x;
        mouseY = y;
        return f_91080_ != null && f_91080_.m_7979_(x, y, button, dx, dy);
    }
}
