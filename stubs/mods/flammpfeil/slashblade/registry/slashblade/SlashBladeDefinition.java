// Stand-in for SlashBlade's mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition (plain, for the mod's build and runs).
// Data-pack registry slashblade:named_blades; JSON: {"item","name","translation_key","render":{"model","texture","color"},
// "base_attack","max_damage","slash_art","special_effects":[...]} (all but "item" optional).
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

    public SlashBladeDefinition(ResourceLocation itemName, ResourceLocation name, String translationKey, RenderDefinition renderDefinition,
                                float baseAttackModifier, int maxDamage, ResourceLocation slashArts, List<ResourceLocation> specialEffects) {
        this.itemName = itemName;
        this.translationKey = translationKey != null ? translationKey
                : name != null ? "item." + name.m_135827_() + "." + name.m_135815_() : "";
        this.renderDefinition = renderDefinition != null ? renderDefinition : new RenderDefinition(null, null, SlashBladeState.DEFAULT_COLOR);
        this.baseAttackModifier = baseAttackModifier;
        this.maxDamage = maxDamage;
        this.slashArts = slashArts;
        this.specialEffects = specialEffects == null ? List.of() : List.copyOf(specialEffects);
    }

    public static SlashBladeDefinition fromJson(JsonObject json) {
        ResourceLocation item = rl(json, "item");
        ResourceLocation name = rl(json, "name");
        RenderDefinition render = null;
        if (json.has("render")) {
            JsonObject r = json.getAsJsonObject("render");
            render = new RenderDefinition(rl(r, "model"), rl(r, "texture"),
                    r.has("color") ? r.get("color").getAsInt() : SlashBladeState.DEFAULT_COLOR);
        }
        List<ResourceLocation> ses = new ArrayList<>();
        if (json.has("special_effects"))
            for (JsonElement e : json.getAsJsonArray("special_effects")) ses.add(new ResourceLocation(e.getAsString()));
        return new SlashBladeDefinition(item != null ? item : new ResourceLocation("slashblade", "slashblade"), name,
                json.has("translation_key") ? json.get("translation_key").getAsString() : null, render,
                json.has("base_attack") ? json.get("base_attack").getAsFloat() : 4.0F,
                json.has("max_damage") ? json.get("max_damage").getAsInt() : 40, rl(json, "slash_art"), ses);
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
