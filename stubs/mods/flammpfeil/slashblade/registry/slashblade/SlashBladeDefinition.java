// Stand-in for SlashBlade's mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition (plain, for the mod's build and runs).
// Data-pack registry slashblade:named_blades, read from data/<ns>/slashblade/named_blades/<name>.json: {"item" (optional), "name",
// "render":{"texture","model","summon_sword_color",...}, "properties":{"slash_art","attack_base","max_damage","special_effects":[...],...}}.
// The translation key is item.<ns>.<path> of "name".
package mods.flammpfeil.slashblade.registry.slashblade;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mods.flammpfeil.slashblade.capability.slashblade.SlashBladeState;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class SlashBladeDefinition {
    public static final ResourceKey<Registry<SlashBladeDefinition>> REGISTRY_KEY =
            ResourceKey.m_135788_(new ResourceLocation("slashblade", "named_blades"));

    private final ResourceLocation itemName;
    private final String translationKey;
    private final RenderDefinition renderDefinition;
    private final float baseAttackModifier;
    private final int maxDamage;
    private final ResourceLocation slashArts;
    private final List<ResourceLocation> specialEffects;

    public SlashBladeDefinition(ResourceLocation itemName, ResourceLocation name, RenderDefinition renderDefinition,
                                float baseAttackModifier, int maxDamage, ResourceLocation slashArts, List<ResourceLocation> specialEffects) {
        this.itemName = itemName;
        this.translationKey = "item." + name.m_135827_() + "." + name.m_135815_();
        this.renderDefinition = renderDefinition;
        this.baseAttackModifier = baseAttackModifier;
        this.maxDamage = maxDamage;
        this.slashArts = slashArts;
        this.specialEffects = specialEffects == null ? List.of() : List.copyOf(specialEffects);
    }

    public static SlashBladeDefinition fromJson(JsonObject json) {
        ResourceLocation item = rl(json, "item");
        ResourceLocation name = new ResourceLocation(json.get("name").getAsString());
        JsonObject r = json.has("render") ? json.getAsJsonObject("render") : new JsonObject();
        RenderDefinition render = new RenderDefinition(rl(r, "model"), rl(r, "texture"),
                r.has("summon_sword_color") ? r.get("summon_sword_color").getAsInt() : SlashBladeState.DEFAULT_COLOR);
        JsonObject p = json.has("properties") ? json.getAsJsonObject("properties") : new JsonObject();
        List<ResourceLocation> ses = new ArrayList<>();
        if (p.has("special_effects"))
            for (JsonElement e : p.getAsJsonArray("special_effects")) ses.add(new ResourceLocation(e.getAsString()));
        ResourceLocation slashArt = rl(p, "slash_art");
        return new SlashBladeDefinition(item != null ? item : new ResourceLocation("slashblade", "slashblade"), name, render,
                p.has("attack_base") ? p.get("attack_base").getAsFloat() : 4.0F,
                p.has("max_damage") ? p.get("max_damage").getAsInt() : 40,
                slashArt != null ? slashArt : SlashBladeState.JUDGEMENT_CUT, ses);
    }

    private static ResourceLocation rl(JsonObject o, String key) {
        return o.has(key) ? new ResourceLocation(o.get(key).getAsString()) : null;
    }

    public ResourceLocation getItemName() { return itemName; }
    public String getTranslationKey() { return translationKey; }
    public RenderDefinition getRenderDefinition() { return renderDefinition; }

    // A stack of the definition's item with the blade state filled in; EMPTY when the item is unknown.
    public ItemStack getBlade() {
        Item item = ForgeRegistries.ITEMS.getValue(itemName);
        if (item == null) return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(item);
        if (stack.m_41619_()) return ItemStack.f_41583_;
        SlashBladeState s = new SlashBladeState(stack);
        s.setTranslationKey(translationKey);
        s.setBaseAttackModifier(baseAttackModifier);
        s.setMaxDamage(maxDamage);
        s.setSlashArtsKey(slashArts);
        s.setColorCode(renderDefinition.getSummonedSwordColor());
        s.setModel(renderDefinition.getModelName());
        s.setTexture(renderDefinition.getTextureName());
        for (ResourceLocation se : specialEffects) s.addSpecialEffect(se);
        return stack;
    }
}
