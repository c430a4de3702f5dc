/*
 * Ten entity types, all of category MISC, each given one size value: 0.5 for the phantom and the
 * three summoned swords, 1.0 for the eye, 3.0 for the four drives and 2.5 for the judgement cut.
 * build creates each type immediately and queues the same object in ENTITIES. As a result, every
 * field is the registered type once prinegorerouse attaches the register to the mod bus, and
 * NrEntityRenderers and the attacks can reference the fields directly.
 */
package net.dalmetro.prinegorerouse.registry;

import java.util.function.BiFunction;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalmetro.prinegorerouse.entity.EntityAbsolutePhantom;
import net.dalmetro.prinegorerouse.entity.EntityEnchantedSword;
import net.dalmetro.prinegorerouse.entity.EntityFateEye;
import net.dalmetro.prinegorerouse.entity.EntityFireDrive;
import net.dalmetro.prinegorerouse.entity.EntityLineDrive;
import net.dalmetro.prinegorerouse.entity.EntityNRBlisteringSword;
import net.dalmetro.prinegorerouse.entity.EntityNRDrive;
import net.dalmetro.prinegorerouse.entity.EntityNRJudgementCut;
import net.dalmetro.prinegorerouse.entity.EntityReverseSword;
import net.dalmetro.prinegorerouse.entity.EntityShinyDrive;

/**
 * Entity types are built once, statically, so callers use the fields directly; the register only
 * hands these same instances to the registry.
 */
public final class NrEntitiesRegistry {

    /**
     * Filled by build during class initialisation, in field order; it must be attached to the mod
     * bus before registry events run, or none of these types would be registered.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "prinegorerouse");

    public static final EntityType<EntityAbsolutePhantom> Absolute_Phantom =
            build("absolute_phantom", EntityAbsolutePhantom::new, EntityAbsolutePhantom::createInstance, 0.5F);
    public static final EntityType<EntityFateEye> Fate_Eye =
            build("fate_eye", EntityFateEye::new, EntityFateEye::createInstance, 1.0F);
    public static final EntityType<EntityShinyDrive> ShinyDrive =
            build("shiny_drive", EntityShinyDrive::new, EntityShinyDrive::createInstance, 3.0F);
    public static final EntityType<EntityFireDrive> FireDrive =
            build("fire_drive", EntityFireDrive::new, EntityFireDrive::createInstance, 3.0F);
    public static final EntityType<EntityLineDrive> LineDrive =
            build("line_drive", EntityLineDrive::new, EntityLineDrive::createInstance, 3.0F);
    public static final EntityType<EntityNRDrive> NRDrive =
            build("nr_drive", EntityNRDrive::new, EntityNRDrive::createInstance, 3.0F);
    public static final EntityType<EntityNRBlisteringSword> NRBlisteringSword =
            build("nr_blistering_sword", EntityNRBlisteringSword::new, EntityNRBlisteringSword::createInstance, 0.5F);
    // Also the type of EntityZenithSword, which only changes behaviour.
    public static final EntityType<EntityEnchantedSword> Enchanted_Sword =
            build("enchanted_sword", EntityEnchantedSword::new, EntityEnchantedSword::createInstance, 0.5F);
    public static final EntityType<EntityReverseSword> Reverse_Sword =
            build("reverse_sword", EntityReverseSword::new, EntityReverseSword::createInstance, 0.5F);
    public static final EntityType<EntityNRJudgementCut> NRJudgementCut =
            build("nr_judgement_cut", EntityNRJudgementCut::new, EntityNRJudgementCut::createInstance, 2.5F);

    private static <T extends Entity> EntityType<T> build(String name, EntityType.EntityFactory<T> factory,
            BiFunction<PlayMessages.SpawnEntity, Level, T> clientFactory, float size) {
        // The client factory lets the client construct the entity from a spawn message instead of
        // through the plain factory; name is also passed to the builder's last call, matching the
        // registry path.
        EntityType<T> type = EntityType.Builder.m_20704_(factory, MobCategory.MISC)
                .m_20699_(size, size).setCustomClientFactory(clientFactory).m_20712_(name);
        // The supplier returns the prebuilt instance rather than building a new one, so the
        // registry key lookup on a field, as StartTest does with Fate_Eye, finds it.
        ENTITIES.register(name, () -> type);
        return type;
    }

    private NrEntitiesRegistry() {}
}
