/*
 * Declares the common ForgeConfigSpec in one static block. It covers the general switches,
 * ReversePower debuff settings, AquaTime slot settings, one nested subsection per special effect,
 * and Chaos settings. The special-effect values are generated in a loop over a default-cost table
 * and stored in three maps keyed by the bare effect name. seCost, seMode and seHits strip any
 * namespace from the id, look up the key, and fall back to 0, ONE_TIME or 10 when the effect has
 * no entry. The Chaos getters read their values at call time, so they reflect whatever Forge has
 * loaded.
 */
package net.dalmetro.prinegorerouse.config;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

public class NRConfig {
    /**
     * Assigned at the end of the static block, once every section has been popped.
     */
    public static ForgeConfigSpec COMMON_CONFIG;

    public static ForgeConfigSpec.BooleanValue TIME_CAN_CHANGE;
    public static ForgeConfigSpec.BooleanValue OFFHAND_CAN_ACTIVE;

    // ========== ReversePower（反转之力） ==========
    // 造成伤害时施加给玩家的随机负面 debuff 的持续与等级。
    public static ForgeConfigSpec.IntValue REVERSE_DEBUFF_DURATION;
    public static ForgeConfigSpec.IntValue REVERSE_DEBUFF_AMPLIFIER;
    // debuff 排除名单：名单中的 effect 既不会被随机抽中，也不参与转移。
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> REVERSE_DEBUFF_BLACKLIST;
    // debuff 白名单：名单中的 effect 可留在玩家身上，但转移时永不化作幽灵剑射出。
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> REVERSE_DEBUFF_WHITELIST;

    // ========== 特效（SpecialEffect）AquaTime 消耗 ==========
    // 每个效果独立：消耗模式 + 消耗量 + PER_HITS 次数。效果键：
    //   oracle / back / absolute_power / reverse_power / eternity / clear / porgatory / fate / empty / phantom。
    public static final Map<String, ForgeConfigSpec.LongValue> SE_COST = new HashMap<>();
    /**
     * Filled together in the static block with one entry per key of the defaults table, so the
     * block gives all three maps the same ten keys.
     */
    public static final Map<String, ForgeConfigSpec.EnumValue<AquaSEMode>> SE_MODE = new HashMap<>();
    public static final Map<String, ForgeConfigSpec.IntValue> SE_HITS = new HashMap<>();

    // ========== AquaTime ==========
    public static ForgeConfigSpec.BooleanValue AQUA_ENABLE;
    // AquaTime 槽位是否在背包界面外以 HUD 形式显示。
    public static ForgeConfigSpec.BooleanValue AQUA_SHOW_HUD;
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> AQUA_WHITELIST;   // 允许存入 AquaTime 槽位的物品 id
    public static ForgeConfigSpec.IntValue AQUA_PER_ITEM;       // 每 1 个白名单物品折合的 AquaTime 数值
    public static ForgeConfigSpec.IntValue AQUA_FILL_PER_MINUTE; // 每分钟为背包中每把剑自动注入的数值
    // 半饱和点：液位指示在库存达到 HALF_POINT 时恰为 50%、随库存增长渐近 100%。
    public static ForgeConfigSpec.LongValue AQUA_HALF_POINT;

    // ========== 混沌 ==========
    public static ForgeConfigSpec.LongValue CHAOS_K;
    /**
     * Each Chaos value has a same-named getter below; the three chance values are reached through
     * chaosChance.
     */
    public static ForgeConfigSpec.IntValue CHAOS_MAX_STAGE;
    public static ForgeConfigSpec.DoubleValue CHAOS_DMG_PER_STAGE;
    public static ForgeConfigSpec.DoubleValue CHAOS_VOID_PER_STAGE;
    public static ForgeConfigSpec.IntValue CHAOS_ROLL_SOUL;
    public static ForgeConfigSpec.IntValue CHAOS_ROLL_KILL;
    public static ForgeConfigSpec.IntValue CHAOS_ROLL_DMG;
    public static ForgeConfigSpec.BooleanValue CHAOS_CONVERT_ENABLE;
    public static ForgeConfigSpec.IntValue CHAOS_CHANCE_1;
    public static ForgeConfigSpec.IntValue CHAOS_CHANCE_2;
    public static ForgeConfigSpec.IntValue CHAOS_CHANCE_3;

    static {
        // Every push in this block is matched by a pop, so the sections nest as general,
        // reverse_power, aquatime, specialeffect.<effect> and chaos.
        ForgeConfigSpec.Builder COMMON_BUILDER = new ForgeConfigSpec.Builder();

        COMMON_BUILDER.comment("General Settings").push("general");
        // The two strings passed to comment become two comment lines above the key.
        TIME_CAN_CHANGE = COMMON_BUILDER.comment("Determines whether the SlashArt 'DivineCrossSA' can change the time", "if true,day and night will change when you use it.")
                .define("time_can_change", true);
        OFFHAND_CAN_ACTIVE = COMMON_BUILDER.comment("Determine whether SpecialEffects will be active when blades in offhand", "if true, the SpecialEffects will be active in Offhand.")
                .define("offhand_can_active", true);
        COMMON_BUILDER.pop();

        COMMON_BUILDER.comment("ReversePower Settings").push("reverse_power");
        // Defaults to 20 * 5 = 100 ticks; the minimum of 1 rules out a zero-length debuff.
        REVERSE_DEBUFF_DURATION = COMMON_BUILDER.comment("Duration (ticks) of the random debuff ReversePower inflicts on the player when dealing damage. 100 = 5s.")
                .defineInRange("debuff_duration", 20 * 5, 1, Integer.MAX_VALUE);
        // Range is 0 to 255, so with 0 meaning level 1 the highest setting is level 256.
        REVERSE_DEBUFF_AMPLIFIER = COMMON_BUILDER.comment("Amplifier (0 = level 1) of the random debuff ReversePower inflicts.")
                .defineInRange("debuff_amplifier", 0, 0, 255);
        // defineListAllowEmpty lets the list be cleared entirely; each element must be a String to
        // pass the validator.
        REVERSE_DEBUFF_BLACKLIST = COMMON_BUILDER.comment("Effect ids (namespace:path) excluded from ReversePower's random debuff draw and transfer (never enter the buff pool).")
                .defineListAllowEmpty("debuff_blacklist", List.of("minecraft:instant_damage", "minecraft:wither"), o -> o instanceof String);
        REVERSE_DEBUFF_WHITELIST = COMMON_BUILDER.comment("Effect ids (namespace:path) that may stay on the player but are NEVER launched out as phantom swords during transfer.")
                .defineListAllowEmpty("debuff_whitelist", List.of(), o -> o instanceof String);
        COMMON_BUILDER.pop();

        COMMON_BUILDER.comment("AquaTime Settings").push("aquatime");
        AQUA_ENABLE = COMMON_BUILDER.comment("Enable the AquaTime virtual inventory slot.")
                .define("enable", true);
        AQUA_SHOW_HUD = COMMON_BUILDER.comment("Also show the AquaTime slot as a HUD overlay outside the inventory screen.")
                .define("show_hud", true);
        AQUA_WHITELIST = COMMON_BUILDER.comment("Whitelisted item ids (namespace:path) that can be deposited into the AquaTime slot.")
                .defineListAllowEmpty("whitelist", List.of("minecraft:diamond", "minecraft:gold_ingot"), o -> o instanceof String);
        // Per its comment, the gain scales with item count, so 3 diamonds at the default of 2400
        // give 7200.
        AQUA_PER_ITEM = COMMON_BUILDER.comment("AquaTime gained per deposited whitelisted item (multiplied by item count).")
                .defineInRange("aqua_per_item", 2400, 0, Integer.MAX_VALUE);
        AQUA_FILL_PER_MINUTE = COMMON_BUILDER.comment("AquaTime auto-injected every minute per blade in the player's inventory.")
                .defineInRange("fill_per_minute", 1200, 0, Integer.MAX_VALUE);
        // The lower bound of 1 keeps the half point above zero.
        AQUA_HALF_POINT = COMMON_BUILDER.comment("Amount at which the fluid gauge reads exactly 50%. Infinite storage approaches 100%.")
                .defineInRange("half_point", 720_000L, 1L, Long.MAX_VALUE);
        COMMON_BUILDER.pop();

        // ===== 特效消耗 =====
        // 缺省模式 ONE_TIME。
        Map<String, Long> defaults = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order, so the loop below emits the subsections in this
        // order. The values here only become default costs; mode and hits get defaults shared by
        // all effects.
        defaults.put("oracle", 100L);
        defaults.put("back", 9000L);
        defaults.put("absolute_power", 5000L);
        defaults.put("reverse_power", 3500L);
        defaults.put("eternity", 20000L);
        defaults.put("clear", 100L);
        defaults.put("porgatory", 100L);
        defaults.put("fate", 3000L);
        defaults.put("empty", 100L);
        defaults.put("phantom", 100L);
        COMMON_BUILDER.comment("SpecialEffect AquaTime Settings").push("specialeffect");
        // Each pass opens a subsection named after the effect, defines mode, cost and hits under
        // it, and pops it. This gives keys such as specialeffect.back.cost with a default of 9000.
        for (Map.Entry<String, Long> e : defaults.entrySet()) {
            String se = e.getKey();
            long cost = e.getValue();
            COMMON_BUILDER.push(se);
            // Every effect starts in ONE_TIME mode, so by default only the cost differs between
            // effects.
            SE_MODE.put(se, COMMON_BUILDER
                    .comment("AquaTime consumption mode for special effect '" + se + "'.")
                    .defineEnum("mode", AquaSEMode.ONE_TIME));
            SE_COST.put(se, COMMON_BUILDER
                    .comment("AquaTime cost for special effect '" + se + "'. ONE_TIME: deducted once at activation; drain modes: deducted per interval.")
                    .defineInRange("cost", cost, 0L, Long.MAX_VALUE));
            // At least 1 hit, with a default of 10 that matches the fallback in seHits.
            SE_HITS.put(se, COMMON_BUILDER
                    .comment("For PER_HITS mode: how many hits before one deduction.")
                    .defineInRange("hits", 10, 1, Integer.MAX_VALUE));
            COMMON_BUILDER.pop();
        }
        // Closes specialeffect; the per-effect pops inside the loop return the builder to this
        // level first.
        COMMON_BUILDER.pop();

        // ===== 混沌·吞噬 AquaTime =====
        COMMON_BUILDER.comment("Chaos SpecialEffect Settings").push("chaos");
        // By the formula in this comment, the default k of 1 with i = 1 and n = 3 gives 1 * 1 *
        // 10000 * 2 = 20000, and k = 0 makes the cost zero.
        CHAOS_K = COMMON_BUILDER.comment("Universal conversion constant k in the Chaos SE cost formula i*k*10000*(n-1).")
                .defineInRange("convert_k", 1L, 0L, Long.MAX_VALUE);
        // Range is 0 to 1000 with a default of 5.
        CHAOS_MAX_STAGE = COMMON_BUILDER.comment("Highest reachable Chaos stage (stage advances each order of magnitude of devoured AquaTime).")
                .defineInRange("max_stage", 5, 0, 1000);
        // At the default of 0.2 per stage, stage 3 gives +60% by the comment's per-stage rule.
        CHAOS_DMG_PER_STAGE = COMMON_BUILDER.comment("Final damage increase per Chaos stage (0.2 = +20%).")
                .defineInRange("dmg_per_stage", 0.2D, 0.0D, 100.0D);
        CHAOS_VOID_PER_STAGE = COMMON_BUILDER.comment("Extra void (out_of_world) damage ratio per Chaos stage (0.2 = 20% of melee damage).")
                .defineInRange("void_per_stage", 0.2D, 0.0D, 100.0D);
        // The roll weights 2, 2 and 1 appear only in these comment strings; no value here sets
        // them.
        CHAOS_ROLL_SOUL = COMMON_BUILDER.comment("Proud Soul gain when Chaos devours AquaTime (roll weight 2).")
                .defineInRange("roll_soul", 1000, 0, Integer.MAX_VALUE);
        CHAOS_ROLL_KILL = COMMON_BUILDER.comment("Kill count gain when Chaos devours AquaTime (roll weight 2).")
                .defineInRange("roll_kill", 100, 0, Integer.MAX_VALUE);
        CHAOS_ROLL_DMG = COMMON_BUILDER.comment("Base attack modifier gain when Chaos devours AquaTime (roll weight 1).")
                .defineInRange("roll_dmg", 5, 0, Integer.MAX_VALUE);
        CHAOS_CONVERT_ENABLE = COMMON_BUILDER.comment("Enable: the first three blades a player obtains after entering a world each have a chance to become a Chaos blade (at most once per save).")
                .define("convert_enable", true);
        // Each chance is limited to 0 to 100 percent, and the defaults rise 30, 50, 70 from the
        // first blade to the third.
        CHAOS_CHANCE_1 = COMMON_BUILDER.comment("Percent chance (0-100) for the 1st obtained blade to become Chaos.")
                .defineInRange("convert_chance_1", 30, 0, 100);
        CHAOS_CHANCE_2 = COMMON_BUILDER.comment("Percent chance (0-100) for the 2nd obtained blade to become Chaos.")
                .defineInRange("convert_chance_2", 50, 0, 100);
        CHAOS_CHANCE_3 = COMMON_BUILDER.comment("Percent chance (0-100) for the 3rd obtained blade to become Chaos.")
                .defineInRange("convert_chance_3", 70, 0, 100);
        COMMON_BUILDER.pop();

        // Built only after the chaos section is popped.
        COMMON_CONFIG = COMMON_BUILDER.build();
    }

    /** 某效果的 AquaTime 消耗；未配置的效果返回 0。 */
    public static long seCost(String id) {
        // Looks up the bare name, so "ns:back" and "back" both find the back entry; an unknown
        // name costs 0.
        ForgeConfigSpec.LongValue v = SE_COST.get(strip(id));
        return v == null ? 0L : v.get();
    }
    public static AquaSEMode seMode(String id) {
        ForgeConfigSpec.EnumValue<AquaSEMode> v = SE_MODE.get(strip(id));
        // Unknown effects fall back to ONE_TIME, the same default every configured effect starts
        // with.
        return v == null ? AquaSEMode.ONE_TIME : v.get();
    }
    public static int seHits(String id) {
        ForgeConfigSpec.IntValue v = SE_HITS.get(strip(id));
        // The fallback of 10 equals the configured default for hits.
        return v == null ? 10 : v.get();
    }
    private static String strip(String id) {
        // 去掉命名空间前缀，接受含/不含命名空间的 id。
        int i = id.indexOf(':');
        // Cuts at the first colon only, so "a:b:c" becomes "b:c", and an id with no colon is
        // returned unchanged. A null id throws NullPointerException at indexOf.
        return i >= 0 ? id.substring(i + 1) : id;
    }

    // ===== 混沌取值 =====
    public static long chaosK() { return CHAOS_K.get(); }
    /**
     * Like chaosK above, each getter reads the value when called rather than at class load, so
     * later calls see the values Forge has loaded.
     */
    public static int chaosMaxStage() { return CHAOS_MAX_STAGE.get(); }
    public static double chaosDmgPerStage() { return CHAOS_DMG_PER_STAGE.get(); }
    public static double chaosVoidPerStage() { return CHAOS_VOID_PER_STAGE.get(); }
    public static int chaosRollSoul() { return CHAOS_ROLL_SOUL.get(); }
    public static int chaosRollKill() { return CHAOS_ROLL_KILL.get(); }
    public static int chaosRollDmg() { return CHAOS_ROLL_DMG.get(); }
    public static boolean chaosConvertEnabled() { return CHAOS_CONVERT_ENABLE.get(); }
    /**
     * Only 1, 2 and 3 map to a configured chance; any other n, such as 4 or 0, yields 0 percent.
     */
    public static int chaosChance(int n) { return switch (n) { case 1 -> CHAOS_CHANCE_1.get(); case 2 -> CHAOS_CHANCE_2.get(); case 3 -> CHAOS_CHANCE_3.get(); default -> 0; }; }
}
