/*
 * Puts twelve special effects into one deferred register; each supplier creates a fresh instance
 * of the matching NRSEs class when SlashBlade's effect registry is filled. The fields serve mainly
 * for their ids: Back.activeBlade compares blades against Back's id, and StartTest looks Porgatory
 * up through SpecialEffect.get. The register must be attached in the mod constructor, which
 * prinegorerouse does, before any of these ids resolve to an effect.
 */
package net.dalmetro.prinegorerouse.registry;

import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;
import net.dalmetro.prinegorerouse.specialeffect.NRSEs.AbsolutePower;
import net.dalmetro.prinegorerouse.specialeffect.NRSEs.Back;
import net.dalmetro.prinegorerouse.specialeffect.NRSEs.Chaos;
import net.dalmetro.prinegorerouse.specialeffect.NRSEs.Clear;
import net.dalmetro.prinegorerouse.specialeffect.NRSEs.Empty;
import net.dalmetro.prinegorerouse.specialeffect.NRSEs.Eternity;
import net.dalmetro.prinegorerouse.specialeffect.NRSEs.Fate;
import net.dalmetro.prinegorerouse.specialeffect.NRSEs.Oracle;
import net.dalmetro.prinegorerouse.specialeffect.NRSEs.Phantom;
import net.dalmetro.prinegorerouse.specialeffect.NRSEs.Porgatory;
import net.dalmetro.prinegorerouse.specialeffect.NRSEs.ReversePower;
import net.dalmetro.prinegorerouse.specialeffect.NRSEs.Shadoon;

/**
 * The mod's special effects in SlashBlade's registry. Paths are NRConfig's keys, since costs and
 * modes are looked up by the effect's id.
 */
public final class NrSpecialEffectsRegistry {

    /**
     * The namespace gives every effect an id of prinegorerouse:<path>, which is the form the
     * lookups by id rely on.
     */
    public static final DeferredRegister<SpecialEffect> SPECIAL_EFFECT =
            DeferredRegister.create(SpecialEffect.REGISTRY_KEY, "prinegorerouse");

    /**
     * In Empty::new the name resolves to the imported class, since a constructor reference needs a
     * type; elsewhere in this class, a bare Empty used as an expression means this field, not the
     * class. The same holds for each field named after its class.
     */
    public static final RegistryObject<SpecialEffect> Empty = SPECIAL_EFFECT.register("empty", Empty::new);
    public static final RegistryObject<SpecialEffect> CHAOS = SPECIAL_EFFECT.register("chaos", Chaos::new);
    public static final RegistryObject<SpecialEffect> SHADOON = SPECIAL_EFFECT.register("shadoon", Shadoon::new);
    public static final RegistryObject<SpecialEffect> AbsolutePower = SPECIAL_EFFECT.register("absolute_power", AbsolutePower::new);
    public static final RegistryObject<SpecialEffect> Eternity = SPECIAL_EFFECT.register("eternity", Eternity::new);
    public static final RegistryObject<SpecialEffect> Fate = SPECIAL_EFFECT.register("fate", Fate::new);
    public static final RegistryObject<SpecialEffect> Oracle = SPECIAL_EFFECT.register("oracle", Oracle::new);
    public static final RegistryObject<SpecialEffect> Phantom = SPECIAL_EFFECT.register("phantom", Phantom::new);
    /**
     * The path keeps the spelling "porgatory" of its class; StartTest looks this entry up by id.
     */
    public static final RegistryObject<SpecialEffect> Porgatory = SPECIAL_EFFECT.register("porgatory", Porgatory::new);
    public static final RegistryObject<SpecialEffect> ReversePower = SPECIAL_EFFECT.register("reverse_power", ReversePower::new);
    public static final RegistryObject<SpecialEffect> Clear = SPECIAL_EFFECT.register("clear", Clear::new);
    /**
     * Back's id is what Back.activeBlade checks each held blade against, so changing this path
     * changes which blades count as carrying Back.
     */
    public static final RegistryObject<SpecialEffect> Back = SPECIAL_EFFECT.register("back", Back::new);

    private NrSpecialEffectsRegistry() {}
}
