/*
 * Tracks what a "chaos" blade has absorbed from other SlashBlade items and turns it into bonuses.
 * devour folds a target blade's counters, enchantments, special effects, slash art and render
 * model into the chaos blade, and the aqua it has consumed sets a stage that scales damage and
 * adds out-of-world damage on hit. State lives in two places on the stack: a "Chaos" compound
 * (devoured identities, model pool, aqua, slash-art pool, random flag, disabled arts) written back
 * through saveChaos, and the blade capability, which persist serializes into "bladeState" after
 * each change. Forge listeners apply the stage bonuses and, in random mode, roll a slash art on
 * each slash; a ThreadLocal carries the current non-player attacker from the start of hurt
 * handling until it ends.
 */
package net.dalmetro.prinegorerouse.specialeffect;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.slashblade.RenderDefinition;
import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalmetro.prinegorerouse.aquatime.AquaTimeData;
import net.dalmetro.prinegorerouse.compat.MaidCompat;
import net.dalmetro.prinegorerouse.config.NRConfig;
import net.dalmetro.prinegorerouse.registry.NrSpecialEffectsRegistry;
import net.dalmetro.prinegorerouse.utils.DamageTypeHolderUtils;

/** 混沌之刃：吞噬追踪 + 阶数加成 + 多追加效果 + 多 SA 随机。 */
@Mod.EventBusSubscriber(modid = "prinegorerouse", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ChaosHandler {
    private ChaosHandler() {}

    /**
     * Name of the compound on the stack tag that holds every key below; it is public, so other
     * code can read the same data.
     */
    public static final String CHAOS_TAG = "Chaos";
    /**
     * String list of identity keys ("itemId" or "itemId#translationKey"), one per absorbed blade,
     * used to refuse a second devour of the same identity.
     */
    private static final String KEY_DEVOURED = "Devoured";
    /**
     * String list of "model|texture" entries; the texture part may be empty, and
     * randomDevouredModel draws from this list.
     */
    private static final String KEY_MODELS = "DevouredModels";
    private static final String KEY_AQUA = "Aqua";
    private static final String KEY_SA = "SA";
    private static final String KEY_RANDOM = "Random";
    /**
     * String list of slash-art keys that stay in KEY_SA but are skipped by random selection and
     * refused by selectSA.
     */
    private static final String KEY_SA_DISABLED = "SaDisabled";

    /**
     * Used both ways: disableSA grants this much aqua to the player and enableSA charges the same
     * amount.
     */
    public static final long SA_TOGGLE_COST = 10_000L;

    private static final Random RANDOM = new Random();

    /**
     * Definition list built once from the first registry provider passed to definitionsOf and
     * reused afterwards; volatile so other threads see the finished list.
     */
    private static volatile List<SlashBladeDefinition> DEFINITIONS;

    // ---------- 工具 ----------

    private static ISlashBladeState state(ItemStack stack) {
        // Returns null when the stack has no blade capability, and every caller checks for that
        // before use.
        return stack.getCapability(ItemSlashBlade.BLADESTATE).orElse(null);
    }

    /**
     * Capability edits only survive when written into the stack's "bladeState" tag, so each
     * mutating method calls this last; empty stacks and a null state are ignored.
     */
    private static void persist(ItemStack stack, ISlashBladeState st) {
        if (stack.m_41619_() || st == null) return;
        stack.m_41784_().m_128365_("bladeState", st.serializeNBT());
    }

    /**
     * Edits to the returned compound are only kept after saveChaos writes it back under CHAOS_TAG;
     * an empty stack gets a detached tag, so its changes are simply lost.
     */
    private static CompoundTag chaosTag(ItemStack stack) {
        if (stack.m_41619_()) return new CompoundTag();
        return stack.m_41784_().m_128469_(CHAOS_TAG);
    }

    private static void saveChaos(ItemStack stack, CompoundTag c) {
        stack.m_41784_().m_128365_(CHAOS_TAG, c);
    }

    /** 真实物品 id。 */
    private static String itemId(ItemStack stack) {
        // Falls back to the item's toString when the registry has no key for it, so the result is
        // never null.
        ResourceLocation rl = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return rl == null ? stack.m_41720_().toString() : rl.toString();
    }

    /** 吞噬去重键：itemId#translationKey，无 translationKey 时为 itemId。 */
    private static String identityKey(ItemStack target, ISlashBladeState ts) {
        // Two blades of the same item with different translation keys count as different
        // identities, e.g. "mod:blade#item.a" and "mod:blade#item.b"; a blank key gives just the
        // item id.
        String item = itemId(target);
        String tk = ts == null ? "" : ts.getTranslationKey();
        return (tk == null || tk.isEmpty()) ? item : item + "#" + tk;
    }

    private static String identityKey(ItemStack target) {
        return identityKey(target, state(target));
    }

    /**
     * Linear scan with exact string equality; the lists are small, and this is how every list here
     * avoids duplicates.
     */
    private static boolean listContains(ListTag list, String s) {
        for (int i = 0; i < list.size(); i++) {
            if (list.m_128778_(i).equals(s)) return true;
        }
        return false;
    }

    // ---------- 判定 / 读取 ----------

    public static boolean isChaos(ItemStack stack) {
        return NRSpecialEffect.isChaosBlade(stack);
    }

    /**
     * A null or empty target is never reported as devoured.
     */
    public static boolean isDevoured(ItemStack chaos, ItemStack target) {
        if (target == null || target.m_41619_()) return false;
        return listContains(chaosTag(chaos).m_128437_(KEY_DEVOURED, 8), identityKey(target));
    }

    /**
     * Gives 0 for anything that is not a chaos blade, even if the stack carries a stale Chaos tag.
     */
    public static int devouredCount(ItemStack stack) {
        if (!NRSpecialEffect.isChaosBlade(stack)) return 0;
        return chaosTag(stack).m_128437_(KEY_DEVOURED, 8).size();
    }

    /**
     * Reads the stored total without checking the blade type; a missing key reads as 0.
     */
    public static long devouredAqua(ItemStack stack) {
        return chaosTag(stack).m_128454_(KEY_AQUA);
    }

    /**
     * Zero or negative deltas are ignored, so this can only raise the total and therefore the
     * stage.
     */
    public static void addDevouredAqua(ItemStack chaos, long delta) {
        if (delta <= 0 || !NRSpecialEffect.isChaosBlade(chaos)) return;
        CompoundTag c = chaosTag(chaos);
        c.m_128356_(KEY_AQUA, c.m_128454_(KEY_AQUA) + delta);
        saveChaos(chaos, c);
    }

    /** 随机抽一把已吞噬的【模型】用于渲染，返回 {modelRL, textureRL}。
     *  自愈：inline DevouredModels 为空时按 Devoured 列表重新解析懒构建。 */
    public static ResourceLocation[] randomDevouredModel(ItemStack chaos, HolderLookup.Provider registries) {
        // Uniform pick over the stored pool. When the pool is empty it is rebuilt from the
        // devoured identities, and the chaos blade's own model is appended if absent, so the blade
        // can still show its own look when nothing has been absorbed.
        CompoundTag c = chaosTag(chaos);
        ListTag models = c.m_128437_(KEY_MODELS, 8);
        if (models.isEmpty()) {
            models = rebuildModelPool(chaos, registries);
        }
        // 始终包含自身模型
        ResourceLocation[] self = selfRender(chaos, registries);
        if (self != null && !listContains(models, modelEntry(self))) {
            models.add(StringTag.m_129297_(modelEntry(self)));
            c.m_128365_(KEY_MODELS, models);
            saveChaos(chaos, c);
        }
        // Still empty only if nothing was devoured and the blade has no resolvable model of its
        // own.
        if (models.isEmpty()) return null;
        String s = models.m_128778_(RANDOM.nextInt(models.size()));
        // Splitting on the first '|' only: "a:m|" gives an empty texture part, which becomes a
        // null texture.
        String[] parts = s.split("\\|", 2);
        ResourceLocation model = ResourceLocation.m_135820_(parts[0]);
        if (model == null) return null;
        ResourceLocation tex = (parts.length > 1 && !parts[1].isEmpty())
                ? ResourceLocation.m_135820_(parts[1]) : null;
        return new ResourceLocation[]{model, tex};
    }

    /** 混沌刃自身的渲染定义。 */
    private static ResourceLocation[] selfRender(ItemStack chaos, HolderLookup.Provider registries) {
        // Model and texture set on the capability win; otherwise the blade's registered definition
        // is looked up by translation key and item id.
        ISlashBladeState st = state(chaos);
        ResourceLocation model = st == null ? null : st.getModel().orElse(null);
        if (model != null) {
            return new ResourceLocation[]{model, st.getTexture().orElse(null)};
        }
        String tk = st == null ? "" : st.getTranslationKey();
        return renderOf(findDefinition(chaos, tk, registries));
    }

    /** 从 Devoured 身份列表懒构建取模池。找不到的定义直接丢弃。 */
    private static ListTag rebuildModelPool(ItemStack chaos, HolderLookup.Provider registries) {
        // Each identity is split back at the first '#' into item id and translation key and
        // resolved through findDefinition; ids that no longer parse or map to an item, and
        // definitions without a model, add nothing. The result replaces KEY_MODELS, even when it
        // is empty.
        ListTag devoured = chaosTag(chaos).m_128437_(KEY_DEVOURED, 8);
        ListTag models = new ListTag();
        for (int i = 0; i < devoured.size(); i++) {
            String raw = devoured.m_128778_(i);
            String idPart = raw;
            String tk = "";
            int hash = raw.indexOf('#');
            if (hash >= 0) {
                idPart = raw.substring(0, hash);
                tk = raw.substring(hash + 1);
            }
            ResourceLocation itemId = ResourceLocation.m_135820_(idPart);
            if (itemId == null) continue;
            Item item = ForgeRegistries.ITEMS.getValue(itemId);
            if (item == null) continue; // 物品不存在→丢弃
            SlashBladeDefinition def = findDefinition(
                    new ItemStack(item), tk, registries);
            ResourceLocation[] render = renderOf(def);
            if (render != null && !listContains(models, modelEntry(render))) {
                models.add(StringTag.m_129297_(modelEntry(render)));
            }
        }
        CompoundTag c = chaosTag(chaos);
        c.m_128365_(KEY_MODELS, models);
        saveChaos(chaos, c);
        return models;
    }

    /**
     * No definition or no model name yields null, which callers treat as "nothing to render".
     */
    private static ResourceLocation[] renderOf(SlashBladeDefinition def) {
        if (def == null) return null;
        RenderDefinition rd = def.getRenderDefinition();
        ResourceLocation model = rd.getModelName();
        return model == null ? null : new ResourceLocation[]{model, rd.getTextureName()};
    }

    /**
     * Element 0 must be non-null; a null texture is stored as the empty string after '|', matching
     * how randomDevouredModel parses it.
     */
    private static String modelEntry(ResourceLocation[] render) {
        return render[0].toString() + "|"
                + (render[1] == null ? "" : render[1].toString());
    }

    /** 取模池里所有模型（去掉贴图部分，仅模型），供 UI 预览。 */
    public static List<String> poolModelStrings(ItemStack chaos) {
        // Drops the texture half and skips entries whose model half is empty; the same model with
        // two textures appears twice.
        List<String> out = new ArrayList<>();
        ListTag models = chaosTag(chaos).m_128437_(KEY_MODELS, 8);
        for (int i = 0; i < models.size(); i++) {
            String m = models.m_128778_(i).split("\\|", 2)[0];
            if (!m.isEmpty()) out.add(m);
        }
        return out;
    }

    /**
     * Loaded lazily on the first call and not refreshed, so later calls ignore the registries
     * argument.
     */
    private static List<SlashBladeDefinition> definitionsOf(HolderLookup.Provider registries) {
        List<SlashBladeDefinition> defs = DEFINITIONS;
        if (defs == null) {
            defs = SlashBlade.getSlashBladeDefinitionRegistry(registries)
                    .m_214062_().map(Holder::m_203334_).toList();
            DEFINITIONS = defs;
        }
        return defs;
    }

    /** 优先按 translationKey 精确匹配；否则按 itemName 取首个。 */
    private static SlashBladeDefinition findDefinition(ItemStack target,
                                                       String translationKey,
                                                       HolderLookup.Provider registries) {
        // One pass: an exact translation-key match returns at once, otherwise the first definition
        // whose item name equals the item id is kept as the fallback. An empty translation key
        // skips exact matching, so only the item fallback applies.
        String item = itemId(target);
        SlashBladeDefinition byItem = null;
        for (SlashBladeDefinition def : definitionsOf(registries)) {
            if (!translationKey.isEmpty() && translationKey.equals(def.getTranslationKey())) {
                return def;
            }
            if (byItem == null && item.equals(def.getItemName().toString())) byItem = def;
        }
        return byItem;
    }

    /** 阶数：floor(log10(水)) − 2，封顶至配置上限。 */
    public static int stage(ItemStack stack) {
        // Below 1,000 aqua there is no stage. Examples: 1,000 gives floor(3)-2 = 1; 99,999 gives
        // 4-2 = 2; 1,000,000 gives 4, then the configured maximum caps it.
        long aqua = devouredAqua(stack);
        if (aqua < 1_000) return 0;
        int s = (int) Math.floor(Math.log10(aqua)) - 2;
        return Math.max(0, Math.min(s, NRConfig.chaosMaxStage()));
    }

    /**
     * The full absorbed slash-art pool, disabled entries included.
     */
    public static ListTag saList(ItemStack stack) {
        return chaosTag(stack).m_128437_(KEY_SA, 8);
    }

    /**
     * Stored as a byte where any non-zero value means random mode.
     */
    public static boolean isRandomMode(ItemStack stack) {
        return chaosTag(stack).m_128445_(KEY_RANDOM) != 0;
    }

    /**
     * A null key is treated as enabled.
     */
    public static boolean isSaDisabled(ItemStack chaos, ResourceLocation saKey) {
        if (saKey == null) return false;
        return listContains(chaosTag(chaos).m_128437_(KEY_SA_DISABLED, 8), saKey.toString());
    }

    private static boolean inSaList(ItemStack chaos, ResourceLocation saKey) {
        return listContains(saList(chaos), saKey.toString());
    }

    // ---------- 吞噬 ----------

    /** 追踪吞噬：非 empty 专武、身份未重复；搬运击杀数与追加效果。 */
    public static boolean devour(ServerPlayer player, ItemStack chaos, ItemStack target) {
        // Refuses a non-chaos holder, an empty target, a target carrying the Empty special effect,
        // a target without blade state, and an identity already absorbed; only after all of these
        // checks does it change anything.
        if (!NRSpecialEffect.isChaosBlade(chaos)) return false;
        if (target == null || target.m_41619_()) return false;
        if (NRSpecialEffect.carriesSE(target, NrSpecialEffectsRegistry.Empty.getId())) return false;
        ISlashBladeState ts = state(target);
        if (ts == null) return false;
        if (isDevoured(chaos, target)) return false;

        ISlashBladeState cs = state(chaos);
        if (cs == null) return false;
        // Kill and proud-soul counts come over doubled (a target with 50 kills adds 100), while
        // refine, max damage and base attack are added one-to-one.
        cs.setKillCount(cs.getKillCount() + 2 * ts.getKillCount());
        cs.setProudSoulCount(cs.getProudSoulCount() + 2 * ts.getProudSoulCount());
        cs.setRefine(cs.getRefine() + ts.getRefine());
        cs.setMaxDamage(cs.getMaxDamage() + ts.getMaxDamage());
        cs.setBaseAttackModifier(cs.getBaseAttackModifier() + ts.getBaseAttackModifier());

        // 附魔：同 id 等级相加
        mergeEnchantments(chaos, target);

        // SE：非混沌且尚未拥有的效果加入
        for (ResourceLocation se : ts.getSpecialEffects()) {
            // Chaos effects are never copied over, and effects the blade already has are not added
            // twice.
            if (!NRSpecialEffect.isChaosSE(se) && !cs.hasSpecialEffect(se)) {
                cs.addSpecialEffect(se);
            }
        }

        ResourceLocation saKey = ts.getSlashArtsKey();
        CompoundTag c = chaosTag(chaos);
        if (saKey != null) {
            ListTag sa = c.m_128437_(KEY_SA, 8);
            String s = saKey.toString();
            if (!listContains(sa, s)) {
                sa.add(StringTag.m_129297_(s));
            }
            // Rewritten under the key so that a list newly created by the read is stored in the
            // tag.
            c.m_128365_(KEY_SA, sa);
        }
        ListTag devoured = c.m_128437_(KEY_DEVOURED, 8);
        devoured.add(StringTag.m_129297_(identityKey(target, ts)));
        c.m_128365_(KEY_DEVOURED, devoured);
        // 模型：优先目标自身状态，缺失回落渲染定义
        ResourceLocation tModel = ts.getModel().orElse(null);
        ResourceLocation tTex = ts.getTexture().orElse(null);
        if (tModel == null) {
            ResourceLocation[] render = renderOf(
                    findDefinition(target, ts.getTranslationKey(), player.m_9236_().m_9598_()));
            if (render != null) {
                tModel = render[0];
                tTex = render[1];
            }
        }
        if (tModel != null) {
            String entry = tModel.toString() + "|"
                    + (tTex == null ? "" : tTex.toString());
            ListTag models = c.m_128437_(KEY_MODELS, 8);
            if (!listContains(models, entry)) {
                models.add(StringTag.m_129297_(entry));
            }
            c.m_128365_(KEY_MODELS, models);
        }
        // Tag data is saved before the capability; persist rewrites only "bladeState", so the
        // Chaos compound stays as written.
        saveChaos(chaos, c);

        persist(chaos, cs);
        return true;
    }

    /** 附魔合并：同 id 等级相加。 */
    private static void mergeEnchantments(ItemStack chaos, ItemStack target) {
        // The chaos blade's enchantments come first in insertion order and ids new from the target
        // are appended; shared ids sum their levels, e.g. level 3 plus level 2 becomes 5. The
        // result replaces the chaos blade's "Enchantments" list.
        CompoundTag ct = chaos.m_41784_();
        // id → 等级合计
        Map<String, Integer> map = new LinkedHashMap<>();
        collect(ct.m_128437_("Enchantments", 10), map);
        collect(target.m_41784_().m_128437_("Enchantments", 10), map);
        ListTag out = new ListTag();
        for (Map.Entry<String, Integer> en : map.entrySet()) {
            CompoundTag e = new CompoundTag();
            e.m_128359_("id", en.getKey());
            e.m_128405_("lvl", en.getValue());
            out.add(e);
        }
        ct.m_128365_("Enchantments", out);
    }

    /**
     * Entries with an empty id are skipped; Integer::sum merges repeated ids, including repeats
     * inside a single list.
     */
    private static void collect(ListTag list, Map<String, Integer> map) {
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.m_128728_(i);
            String id = e.m_128461_("id");
            int lvl = e.m_128451_("lvl");
            if (id.isEmpty()) continue;
            map.merge(id, lvl, Integer::sum);
        }
    }

    // ---------- 计数 ----------

    /** 手持混沌刃时消耗水并 1:1 计入阶数，并凭运气抽小状态。 */
    public static boolean eatAquaIfHolding(ServerPlayer player, long delta) {
        // Only the main-hand item counts. If the player has less aqua than delta, nothing changes
        // and false is returned; otherwise the player's aqua moves one-to-one into the blade total
        // and one random bonus is rolled.
        ItemStack chaos = player.m_21205_();
        if (!NRSpecialEffect.isChaosBlade(chaos)) return false;
        ISlashBladeState cs = state(chaos);
        if (cs == null) return false;
        long cur = AquaTimeData.get(player);
        if (cur < delta) return false;
        AquaTimeData.set(player, cur - delta);
        CompoundTag c = chaosTag(chaos);
        c.m_128356_(KEY_AQUA, c.m_128454_(KEY_AQUA) + delta);
        saveChaos(chaos, c);
        applyRollBuff(cs);
        persist(chaos, cs);
        return true;
    }

    /** 不扣水的纯计数。 */
    public static void countDevouredOnly(ServerPlayer player, long delta) {
        // Same crediting and bonus roll as eatAquaIfHolding, but the player's own aqua is left
        // untouched; non-positive deltas are ignored.
        if (delta <= 0) return;
        ItemStack chaos = player.m_21205_();
        if (!NRSpecialEffect.isChaosBlade(chaos)) return;
        ISlashBladeState cs = state(chaos);
        if (cs == null) return;
        CompoundTag c = chaosTag(chaos);
        c.m_128356_(KEY_AQUA, c.m_128454_(KEY_AQUA) + delta);
        saveChaos(chaos, c);
        applyRollBuff(cs);
        persist(chaos, cs);
    }

    private static void applyRollBuff(ISlashBladeState cs) {
        // Odds are 2 in 5 for soul, 2 in 5 for kills and 1 in 5 for attack; amounts come from
        // config.
        int roll = RANDOM.nextInt(5); // [0,4]：0-1 耀魂，2-3 击杀数，4 攻击力
        if (roll < 2) {
            cs.setProudSoulCount(cs.getProudSoulCount() + NRConfig.chaosRollSoul());
        } else if (roll < 4) {
            cs.setKillCount(cs.getKillCount() + NRConfig.chaosRollKill());
        } else {
            cs.setBaseAttackModifier(cs.getBaseAttackModifier() + NRConfig.chaosRollDmg());
        }
    }

    // ---------- 追加效果 ----------

    /** 已获得（非混沌）且当前启用的追加效果数。 */
    public static int activeGainedSECount(ItemStack chaos) {
        // Counts only effects in this mod's namespace that are not chaos effects and are currently
        // aqua-active; this count feeds the price of the next activation.
        ISlashBladeState cs = state(chaos);
        if (cs == null) return 0;
        int count = 0;
        for (ResourceLocation se : cs.getSpecialEffects()) {
            if ("prinegorerouse".equals(se.m_135827_())
                    && !NRSpecialEffect.isChaosSE(se)
                    && NRSpecialEffect.isAquaActive(chaos, se)) {
                count++;
            }
        }
        return count;
    }

    /** 第 n 个追加效果的激活销毁水 = requestLevel × 系数K × 10000 × n；requestLevel ≤ 0 时为 0。 */
    public static long chaosSECost(ItemStack chaos, ResourceLocation seId) {
        // n counts the activation being priced, so it is one more than the effects already active.
        // Example: request level 3, K 2, two already active: 3 × 2 × 10000 × 3 = 180,000. Overflow
        // or NaN is clamped to Long.MAX_VALUE.
        int n = activeGainedSECount(chaos) + 1;
        long requestLevel = SpecialEffect.getRequestLevel(seId);
        long k = NRConfig.chaosK();
        if (requestLevel <= 0) return 0;
        double cost = (double) requestLevel * k * 10000.0 * n;
        return Double.isNaN(cost) || cost >= Long.MAX_VALUE ? Long.MAX_VALUE : (long) cost;
    }

    /**
     * Only effects from this mod's namespace that are not chaos effects and that the blade holds
     * count as gained.
     */
    public static boolean isGainedSE(ItemStack chaos, ResourceLocation seId) {
        if (!NRSpecialEffect.isChaosBlade(chaos) || seId == null) return false;
        if (!"prinegorerouse".equals(seId.m_135827_()) || NRSpecialEffect.isChaosSE(seId)) {
            return false;
        }
        ISlashBladeState cs = state(chaos);
        return cs != null && cs.hasSpecialEffect(seId);
    }

    /** 激活计费关闭的追加效果。 */
    public static boolean tryActivateGainedSE(ServerPlayer player, ItemStack chaos,
                                              ResourceLocation seId) {
        // Price is computed from the currently active count, before the activation changes it.
        long cost = chaosSECost(chaos, seId);
        return NRSpecialEffect.activateWithCost(player, chaos, seId, cost);
    }

    // ---------- SA ----------

    public static void selectSA(ServerPlayer player, ItemStack chaos, ResourceLocation saKey) {
        // Rejected when disabled or when the key was never absorbed into the pool; on success the
        // container is resynced so the client sees the change.
        if (!NRSpecialEffect.isChaosBlade(chaos) || saKey == null) return;
        if (isSaDisabled(chaos, saKey)) return;
        ISlashBladeState cs = state(chaos);
        if (cs == null) return;
        if (!inSaList(chaos, saKey)) return;
        cs.setSlashArtsKey(saKey);
        persist(chaos, cs);
        player.f_36095_.m_38946_();
    }

    /**
     * Flips between 0 and 1, so two calls return to the starting mode.
     */
    public static void toggleRandom(ServerPlayer player, ItemStack chaos) {
        if (!NRSpecialEffect.isChaosBlade(chaos)) return;
        CompoundTag c = chaosTag(chaos);
        c.m_128344_(KEY_RANDOM, (byte) (c.m_128445_(KEY_RANDOM) == 0 ? 1 : 0));
        saveChaos(chaos, c);
        player.f_36095_.m_38946_();
    }

    /** 关闭某个 SA：移出随机池，并给予 SA_TOGGLE_COST 水。 */
    public static void disableSA(ServerPlayer player, ItemStack chaos, ResourceLocation saKey) {
        // The active slash art cannot be disabled, and already-disabled or unknown keys are
        // ignored, so the aqua grant happens at most once per enable cycle.
        if (!NRSpecialEffect.isChaosBlade(chaos) || saKey == null) return;
        if (!inSaList(chaos, saKey) || isSaDisabled(chaos, saKey)) return;
        ISlashBladeState cs = state(chaos);
        if (cs != null && saKey.equals(cs.getSlashArtsKey())) return; // 当前 SA 不可关
        CompoundTag c = chaosTag(chaos);
        ListTag list = c.m_128437_(KEY_SA_DISABLED, 8);
        list.add(StringTag.m_129297_(saKey.toString()));
        c.m_128365_(KEY_SA_DISABLED, list);
        saveChaos(chaos, c);
        AquaTimeData.add(player, SA_TOGGLE_COST, false);
        player.f_36095_.m_38946_();
    }

    /** 开启某个 SA：收费后恢复进随机池。 */
    public static void enableSA(ServerPlayer player, ItemStack chaos, ResourceLocation saKey) {
        // An insufficient balance only shows the action-bar message with the cost; on payment,
        // every matching entry is filtered out of the disabled list by rebuilding it.
        if (!NRSpecialEffect.isChaosBlade(chaos) || saKey == null) return;
        if (!isSaDisabled(chaos, saKey)) return;
        if (AquaTimeData.get(player) < SA_TOGGLE_COST) {
            player.m_5661_(Component.m_237110_(
                    "screen.prinegorerouse.chaos.sa_insufficient", SA_TOGGLE_COST), true);
            return;
        }
        CompoundTag c = chaosTag(chaos);
        ListTag list = c.m_128437_(KEY_SA_DISABLED, 8);
        ListTag out = new ListTag();
        String s = saKey.toString();
        for (int i = 0; i < list.size(); i++) {
            String v = list.m_128778_(i);
            if (!v.equals(s)) out.add(StringTag.m_129297_(v));
        }
        c.m_128365_(KEY_SA_DISABLED, out);
        saveChaos(chaos, c);
        AquaTimeData.add(player, -SA_TOGGLE_COST, false);
        player.f_36095_.m_38946_();
    }

    // ---------- 事件 ----------

    // 当前伤害结算中的非玩家攻击方
    private static final ThreadLocal<LivingEntity> CURRENT_ATTACKER = new ThreadLocal<>();

    // 伤害结算开始时记录攻击方
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onIncomingAttackStart(LivingHurtEvent event) {
        // Cleared by onIncomingAttackEnd, so the value is only valid while this hurt event is
        // being processed.
        Entity src = event.getSource().m_7639_();
        // 攻击方为非玩家的生物时记录到 ThreadLocal，并在 End 清理掉
        CURRENT_ATTACKER.set(!(src instanceof ServerPlayer) && src instanceof LivingEntity l ? l : null);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onIncomingAttackEnd(LivingHurtEvent event) {
        // Running at LOWEST priority, cancelled events included, clears the ThreadLocal after
        // every other listener, so a stale attacker does not carry over into the next hit on this
        // thread.
        CURRENT_ATTACKER.remove();
    }

    /** 增伤：伤害 × (1 + per_stage × 阶数)。 */
    @SubscribeEvent
    public static void onUpdateAttack(SlashBladeEvent.UpdateAttackEvent event) {
        // 如果当前正在处理的攻击方是可驯服动物，则阻断
        if (CURRENT_ATTACKER.get() instanceof TamableAnimal) {
            // Tamable attackers keep their base damage, with no stage multiplier.
            return;
        }
        ItemStack blade = event.getBlade();
        if (!NRSpecialEffect.isChaosBlade(blade)) return;
        int s = stage(blade);
        if (s <= 0) return;
        // Example: 0.1 per stage at stage 3 gives × 1.3.
        double mult = 1.0 + NRConfig.chaosDmgPerStage() * s;
        event.setNewDamage(event.getNewDamage() * mult);
    }

    /** 虚空打击：额外虚空伤害，与目标最大生命无关。 */
    @SubscribeEvent
    public static void onHit(SlashBladeEvent.HitEvent event) {
        // Extra out-of-world damage equal to attack attribute × per-stage factor × stage, e.g. 10
        // × 0.5 × 2 = 10. It is skipped on the client, for tamable users, for targets the user
        // owns, and when the result is not positive.
        ItemStack blade = event.getBlade();
        if (!NRSpecialEffect.isChaosBlade(blade)) return;
        int s = stage(blade);
        if (s <= 0) return;
        LivingEntity user = event.getUser();
        LivingEntity target = event.getTarget();
        if (user == null || target == null || target.m_9236_().m_5776_()) return;
        // 使用者为可驯服实体，或目标归使用者所有时跳过
        if (MaidCompat.isTameable(user) || MaidCompat.isOwnedBy(target, user)) return;
        double voidDamage = user.m_21133_(Attributes.f_22281_)
                * NRConfig.chaosVoidPerStage() * s;
        if (voidDamage <= 0) return;
        DamageSource src = new DamageSource(
                DamageTypeHolderUtils.getHolder(target.m_9236_(), "out_of_world"), user, user);
        // The melee hit just set the target's hurt cooldown, so it is cleared for the void damage to land.
        target.f_19802_ = 0;
        target.m_6469_(src, (float) voidDamage);
    }

    /** 出刀按次随机 SA：仅随机模式生效。 */
    @SubscribeEvent
    public static void onDoSlash(SlashBladeEvent.DoSlashEvent event) {
        // Runs only for server players in random mode; a slash art is chosen uniformly from the
        // absorbed pool after removing disabled or unparsable keys, and the capability is
        // persisted so the choice is kept on the stack.
        if (!(event.getUser() instanceof ServerPlayer player)) return;
        ItemStack chaos = event.getBlade();
        if (!NRSpecialEffect.isChaosBlade(chaos) || !isRandomMode(chaos)) return;
        ISlashBladeState st = event.getSlashBladeState();
        ListTag sa = saList(chaos);
        if (st == null || sa.isEmpty()) return;
        // 过滤已关闭的 SA
        ListTag enabled = new ListTag();
        for (int i = 0; i < sa.size(); i++) {
            String v = sa.m_128778_(i);
            ResourceLocation rl = ResourceLocation.m_135820_(v);
            if (rl == null || isSaDisabled(chaos, rl)) continue;
            enabled.add(StringTag.m_129297_(v));
        }
        if (enabled.isEmpty()) return;
        // Each slash rolls again, so the same art can be picked several times in a row.
        String pick = enabled.m_128778_(RANDOM.nextInt(enabled.size()));
        ResourceLocation pickRl = ResourceLocation.m_135820_(pick);
        if (pickRl != null) {
            st.setSlashArtsKey(pickRl);
            persist(chaos, st);
        }
    }
}
