/*
 * Runs a started game through the mod's client-side visuals and checks what reaches the draw
 * counter, the particle engine, the star-anchor cache, the blade model cache and the JEI and Jade
 * registrations. Two static listeners on the Forge event bus wrap every RenderLevelStageEvent, one
 * at HIGHEST and one at LOWEST priority. Between them they record, per stage, what the handlers
 * drew in the latest frame and the alpha and texture those handlers left. Each test gets a fresh
 * game from start(), with the chaos-conversion flag set and a large Aqua-Time balance, and stop()
 * ends that game.
 */
package net.dalmetro.prinegorerouse.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferUploader;
import launcher.Game;
import launcher.Launcher;
import mezz.jei.api.registration.StandInRecipeRegistration;
import mods.flammpfeil.slashblade.client.renderer.model.BladeModelManager;
import net.dalmetro.prinegorerouse.aquatime.AquaTimeData;
import net.dalmetro.prinegorerouse.client.back.StarAnchorStore;
import net.dalmetro.prinegorerouse.client.particle.BlackHoleParticle;
import net.dalmetro.prinegorerouse.client.particle.FateEyeParticle;
import net.dalmetro.prinegorerouse.config.NRClientConfig;
import net.dalmetro.prinegorerouse.item.ModItems;
import net.dalmetro.prinegorerouse.registry.NrParticlesRegistry;
import net.dalmetro.prinegorerouse.registry.NrSpecialEffectsRegistry;
import net.dalmetro.prinegorerouse.specialeffect.NRSpecialEffect;
import net.dalmetro.prinegorerouse.utils.BlackHoleUtil;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Phantom sky, particles, star anchors, model prewarm, the Fate eye indicator, JEI pages and Jade hiding. */
class ClientVisualsTest {
    // draws made by the handlers of each level stage in the latest frame, and the alpha / texture they left
    private static final Map<RenderLevelStageEvent.Stage, Integer> DRAWS = new HashMap<>();
    private static final Map<RenderLevelStageEvent.Stage, Float> ALPHA = new HashMap<>();
    private static final Map<RenderLevelStageEvent.Stage, Object> TEXTURE = new HashMap<>();
    /**
     * One value serves all stages: the HIGHEST listener overwrites it at the start of each stage
     * event, and the LOWEST listener subtracts it at the end of that same event.
     */
    private static int before;

    static {
        // Registered once, when the class loads, so the maps are shared by every test and keep
        // their last values across games. Running at HIGHEST puts this read before the mod's
        // handlers; the LOWEST listener runs after them, so 5 draws before and 7 after store 2 for
        // that stage.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, false, RenderLevelStageEvent.class, e -> before = BufferUploader.draws);
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, RenderLevelStageEvent.class, e -> {
            DRAWS.put(e.getStage(), BufferUploader.draws - before);
            ALPHA.put(e.getStage(), BufferUploader.lastAlpha);
            // Slot 0 of the shader textures, as the stage's handlers left it, which lets a test
            // see the texture bound by the last draw.
            TEXTURE.put(e.getStage(), RenderSystem.shaderTextures.get(0));
        });
    }

    private Game game;
    private ServerPlayer player;
    private Minecraft mc;

    @BeforeEach
    void start() {
        game = Launcher.start();
        player = game.player();
        mc = game.minecraft();
        // The flag stops blade stacks from taking the chaos-conversion roll, so each test keeps
        // the exact blade it builds.
        player.getPersistentData().m_128379_("prinegorerouse_chaos_converted", true);
        // A balance large enough that no activation in these tests runs short of Aqua-Time.
        AquaTimeData.set(player, 1_000_000);
    }

    @AfterEach
    void stop() { game.stop(); }

    private long particles(Class<? extends Particle> type) {
        // Counts live client particles that are instances of the type, so subclasses count too.
        return mc.f_91061_.particles().stream().filter(type::isInstance).count();
    }

    private Monster mob() {
        // A Monster of an entity type built on the spot, then placed two blocks along X from the
        // player and added to the player's level.
        Monster m = EntityType.Builder.m_20704_(Monster::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("zombie").m_20615_(player.m_9236_());
        m.m_6034_(player.m_20185_() + 2, player.m_20186_(), player.m_20189_());
        player.m_9236_().m_7967_(m);
        return m;
    }

    @Test
    void phantomSkyFadesInAfterSkyAndFadesOut() {
        ResourceLocation id = NrSpecialEffectsRegistry.Phantom.getId();
        ItemStack b = ClientScreensTest.blade(ModItems.NR_BLADE.get(), 0, player, NrSpecialEffectsRegistry.Phantom);
        // 41 ticks carrying the blade without activating it: the AFTER_SKY handlers must draw
        // nothing.
        game.tick(41);
        assertEquals(0, DRAWS.get(RenderLevelStageEvent.Stage.AFTER_SKY), "carried but not active");
        assertTrue(NRSpecialEffect.tryActivate(player, b, id));
        // Two ticks after activation the sky draws twice per frame, and the alpha is read now,
        // because the maps hold only the latest frame.
        game.tick(2);
        assertEquals(2, DRAWS.get(RenderLevelStageEvent.Stage.AFTER_SKY), "sun and moon after the sky");
        float early = ALPHA.get(RenderLevelStageEvent.Stage.AFTER_SKY);
        game.tick(40);
        // The early value must be small but above zero, and 40 more ticks must reach full alpha 1.
        assertTrue(early > 0 && early < 0.1F, "fading in: " + early);
        assertEquals(1F, ALPHA.get(RenderLevelStageEvent.Stage.AFTER_SKY));

        NRSpecialEffect.deactivate(player, b, id);
        // 20 ticks into the fade-out the alpha sits strictly between 0 and 1; 25 more ticks (45 in
        // all) and the stage draws nothing.
        game.tick(20);
        float mid = ALPHA.get(RenderLevelStageEvent.Stage.AFTER_SKY);
        assertTrue(mid > 0 && mid < 1F, "fading out: " + mid);
        game.tick(25);
        assertEquals(0, DRAWS.get(RenderLevelStageEvent.Stage.AFTER_SKY), "gone");
    }

    @Test
    void particlesHaveProvidersAndAreCreatedOnTheClient() {
        // Every registered particle type must have a provider on the client, or creating it there
        // would have nothing to build it.
        for (var type : NrParticlesRegistry.PARTICLES.getEntries()) assertTrue(mc.f_91061_.hasProvider(type.get()), type.getId().toString());

        // Eternity's black hole: server layers -> sendParticles -> client particles
        Monster m = mob();
        BlackHoleUtil.addBlackHoleCount(m, 3);
        game.tick(4);
        // Four ticks are enough for the server layers to go out and arrive as client particles: at
        // least three of them.
        assertTrue(particles(BlackHoleParticle.class) >= 3, "centre + two orbiters");
        Set<Float> sizes = mc.f_91061_.particles().stream().filter(p -> p instanceof BlackHoleParticle)
                .map(p -> ((BlackHoleParticle) p).m_5902_(0)).collect(Collectors.toSet());
        // The expected set holds two sizes, 0.18 + 0.09 = 0.27 and 0.1 + 0.018 = 0.118. With at
        // least three particles, a Set of two means both orbiters share one size.
        assertEquals(Set.of(0.18F + 0.3F * 0.3F, 0.1F + 0.06F * 0.3F), sizes, "the sizes Eternity sends for three layers");

        // the Fate eye: carried, not active -> an eye every 10 ticks; active -> none
        ResourceLocation fate = NrSpecialEffectsRegistry.Fate.getId();
        ItemStack f = ClientScreensTest.blade(ModItems.NR_BLADE.get(), 0, player, NrSpecialEffectsRegistry.Fate);
        game.tick(10);
        // Ten ticks of carrying yield exactly one eye.
        assertEquals(1, particles(FateEyeParticle.class));
        assertTrue(NRSpecialEffect.tryActivate(player, f, fate));
        // m_107391_ is called right after activation, so an eye left from the idle phase does not
        // count against the active phase.
        mc.f_91061_.m_107391_();
        game.tick(20);
        // Twenty active ticks, twice the idle interval, must create no eye at all.
        assertEquals(0, particles(FateEyeParticle.class));
    }

    @Test
    void starAnchorsFromTheBladeModel() throws Exception {
        Path cache = FMLPaths.CONFIGDIR.get().resolve("prinegorerouse_star_anchors.json");
        // Deleting the cache first means the reload must rescan the models, so the existence check
        // proves that a scan wrote the file.
        Files.deleteIfExists(cache);
        StarAnchorStore.reload(mc.m_91098_()); // a client resource reload, as the registered listener runs it
        assertTrue(Files.exists(cache), "scanned and cached");
        double[] off = StarAnchorStore.offsetFor(new ItemStack(ModItems.CHAOS_BLADE.get()), mc.f_91073_.m_9598_());
        // placeholder model: handle group's max X is 1
        double side = NRClientConfig.BACK_STAR_BASE.get().get(1)
                + NRClientConfig.BACK_STAR_UNIT_SCALE.get().get(1) * (1.0 - NRClientConfig.BACK_STAR_GUARD_REF.get().get(0));
        // X and Z come straight from the configured base; only Y is scaled. With base Y 0.2, unit
        // scale Y 0.5 and guard reference 0.4, the expected Y would be 0.2 + 0.5 × 0.6 = 0.5.
        assertArrayEquals(new double[]{NRClientConfig.BACK_STAR_BASE.get().get(0), side, NRClientConfig.BACK_STAR_BASE.get().get(2)}, off, 1e-6);
        // An item that has no blade model gets null, not a default offset.
        assertNull(StarAnchorStore.offsetFor(new ItemStack(net.minecraft.world.item.Items.f_42415_), mc.f_91073_.m_9598_()), "no model");
    }

    @Test
    void prewarmLoadsTheChaosPoolModels() {
        ResourceLocation model = new ResourceLocation("prinegorerouse", "model/prewarm/prewarm.obj");
        ItemStack chaos = ClientScreensTest.blade(ModItems.CHAOS_BLADE.get(), 0, player);
        ListTag models = new ListTag();
        // Each entry is the model id followed by a "|" separator; here the part after it is empty.
        models.add(StringTag.m_129297_(model + "|"));
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("DevouredModels", models);
        chaos.m_41784_().m_128365_("Chaos", tag);
        // 22 ticks give the prewarm a chance to pick up the Chaos tag of the held blade and load
        // its model into the cache.
        game.tick(22);
        assertTrue(BladeModelManager.getInstance().getCache().containsKey(model));
    }

    @Test
    void jeiInfoPagesAndJadeHiding() {
        StandInRecipeRegistration jei = Launcher.jeiRegistration();
        // Exactly one info page, and its first line must equal the translated chaos_blade key.
        assertEquals(1, jei.getInfos().size(), "chaos_blade is the one definition with an info key");
        assertSame(ModItems.CHAOS_BLADE.get(), jei.getInfos().get(0).stack().m_41720_());
        assertEquals(Component.m_237115_("jei.prinegorerouse.blade.chaos_blade").getString(), jei.getInfos().get(0).lines().get(0).getString());

        Set<EntityType<?>> own = ForgeRegistries.ENTITY_TYPES.getValues().stream()
                .filter(t -> "prinegorerouse".equals(EntityType.m_20613_(t).m_135827_())).collect(Collectors.toSet());
        // Guards against a vacuous pass: two empty sets would also compare equal.
        assertFalse(own.isEmpty());
        // Every entity type in the prinegorerouse namespace, and no other, must be hidden from
        // Jade; a Set makes the order irrelevant.
        assertEquals(own, Set.copyOf(Launcher.jadeClientRegistration().hidden));
    }
}
