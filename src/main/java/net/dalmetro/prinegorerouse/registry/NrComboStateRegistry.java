/*
 * Each call to art registers a pair: a combo state in COMBO_STATES and a slash art in SLASH_ARTS
 * under the same path, with the art resolving to that state's id. The static fields call art in
 * declaration order during class initialisation, so both registers hold all five pairs before
 * prinegorerouse attaches them to the mod bus. The five actions differ only in which
 * special-attack class they call and with what arguments.
 */
package net.dalmetro.prinegorerouse.registry;

import java.util.function.Consumer;

import mods.flammpfeil.slashblade.registry.combo.ComboState;
import mods.flammpfeil.slashblade.slasharts.SlashArts;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;
import net.dalmetro.prinegorerouse.specialattack.CosmicLine;
import net.dalmetro.prinegorerouse.specialattack.DivineCrossSA;
import net.dalmetro.prinegorerouse.specialattack.MagneticStormSword;
import net.dalmetro.prinegorerouse.specialattack.OverTheHorizon;
import net.dalmetro.prinegorerouse.specialattack.Zenith12th;

/**
 * One combo state per slash art, whose action performs it two ticks in, and a slash art of the same name that
 * runs that combo state; a blade whose slash-arts key is prinegorerouse:<name> performs it.
 */
public final class NrComboStateRegistry {
    /**
     * Both registers take their registry keys from SlashBlade and share the mod namespace, so a
     * combo state and its slash art get identical ids.
     */
    public static final DeferredRegister<ComboState> COMBO_STATES = DeferredRegister.create(ComboState.REGISTRY_KEY, "prinegorerouse");
    public static final DeferredRegister<SlashArts> SLASH_ARTS = DeferredRegister.create(SlashArts.REGISTRY_KEY, "prinegorerouse");
    /**
     * Used as both the next and the timeout target, so none of these states chains into a further
     * combo of this mod.
     */
    private static final ResourceLocation NONE = new ResourceLocation("slashblade", "none");

    // Roll 0, the combo's lifetime in ticks and the drive or sword speed in blocks per tick.
    public static final RegistryObject<ComboState> COSMIC_LINE = art("cosmic_line",
            user -> CosmicLine.doSlash(user, 0F, 40, new Vec3(0, 0, 1), false, false, 1.5F));
    public static final RegistryObject<ComboState> DIVINE_CROSS = art("divine_cross",
            user -> DivineCrossSA.doSlash(user, 0F, 20, new Vec3(0, 0, 1), false, false, 1.0, 1.5F));
    /**
     * Magnetic storm and Zenith take only a flag and a speed of 3.0, with no roll or lifetime.
     */
    public static final RegistryObject<ComboState> MAGNETIC_STORM_SWORD = art("magnetic_storm_sword",
            user -> MagneticStormSword.doSlash(user, false, 3.0F));
    public static final RegistryObject<ComboState> OVER_THE_HORIZON = art("over_the_horizon",
            user -> OverTheHorizon.doSlash(user, 0F, 20, 1.5F));
    public static final RegistryObject<ComboState> ZENITH_12TH = art("zenith_12th",
            user -> Zenith12th.doSlash(user, false, 3.0F));

    /**
     * The state spans frames 0 to 20, and its single timeline action fires at tick 2. Ids of
     * RegistryObjects are fixed when register returns, so the slash art can point at the state
     * before either one is actually registered.
     */
    private static RegistryObject<ComboState> art(String name, Consumer<LivingEntity> action) {
        RegistryObject<ComboState> state = COMBO_STATES.register(name, () -> ComboState.Builder.newInstance()
                .startAndEnd(0, 20).next(entity -> NONE).nextOfTimeout(entity -> NONE)
                .addTickAction(ComboState.TimeLineTickAction.getBuilder().put(2, action).build())
                .build());
        // The lambda reads state.getId() each time the art is resolved, so the art always names
        // the state registered by this same call.
        SLASH_ARTS.register(name, () -> new SlashArts(entity -> state.getId()));
        return state;
    }

    private NrComboStateRegistry() {}
}
