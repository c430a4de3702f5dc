/*
 * Builds the client ForgeConfigSpec once in the static block. The aquatime_hud section holds the
 * HUD edge anchors, the legacy absolute coordinates with their migration flag, and the inventory
 * slot offsets. The back_star section holds the anchor-mapping lists. register hands that spec to
 * Forge as a CLIENT config, capture keeps the ModConfig whose spec is that same object, and save
 * writes through it. save does nothing until capture has matched, so capture must receive the
 * loaded config before any save can reach disk.
 */
package net.dalmetro.prinegorerouse.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

public class NRClientConfig {
    /**
     * Assigned once at the end of the static block. capture compares against it by reference, so
     * it must remain the exact object passed to register.
     */
    public static ForgeConfigSpec CLIENT_CONFIG;

    // AquaTime HUD 位置：用「距右 / 距下」两点定锚，HUD 贴在右下角。
    // -1 = 自动边距。
    public static ForgeConfigSpec.IntValue AQUA_HUD_EDGE_X;  // 距右缩放像素，-1 = 自动
    public static ForgeConfigSpec.IntValue AQUA_HUD_EDGE_Y;  // 距下缩放像素，-1 = 自动
    // 旧版绝对坐标（仅供一次性迁移到 edge 模型）。
    public static ForgeConfigSpec.IntValue AQUA_HUD_X;
    public static ForgeConfigSpec.IntValue AQUA_HUD_Y;
    /**
     * Defaults to false. The legacy hud_x and hud_y default to -1 and accept values up to
     * 1,000,000, ten times the limit of the edge values.
     */
    public static ForgeConfigSpec.BooleanValue AQUA_HUD_MIGRATED;

    // 背包虚拟槽位：默认走内置点位（AUTO=true）；关 AUTO 后改走 inv_x/inv_y。
    // x/y 为「距背包 GUI 左/上边缘的像素偏移」。
    public static ForgeConfigSpec.BooleanValue AQUA_INV_AUTO;
    public static ForgeConfigSpec.IntValue AQUA_INV_X;
    public static ForgeConfigSpec.IntValue AQUA_INV_Y;

    // ========== 背后十字剑组视图锚点映射 ==========
    // 记录「基准剑 + 拟合系数」，把每把剑的模型空间 guard 锚点换算为视图空间偏移。
    public static ForgeConfigSpec.BooleanValue BACK_STAR_ANCHOR_ENABLE;
    /**
     * Each list validator only checks that an element is a Number. Neither a length of three nor,
     * for the two Integer lists, whole numbers are enforced when the file is read.
     */
    public static ForgeConfigSpec.ConfigValue<List<? extends Double>> BACK_STAR_GUARD_REF;
    public static ForgeConfigSpec.ConfigValue<List<? extends Double>> BACK_STAR_BASE;
    public static ForgeConfigSpec.ConfigValue<List<? extends Double>> BACK_STAR_UNIT_SCALE;
    public static ForgeConfigSpec.ConfigValue<List<? extends Integer>> BACK_STAR_AXIS_SRC;
    public static ForgeConfigSpec.ConfigValue<List<? extends Integer>> BACK_STAR_AXIS_SIGN;

    static {
        // Every push below is paired with a pop before build, so keys land under dotted paths such
        // as aquatime_hud.hud_edge_x and back_star.base.
        ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

        BUILDER.comment("AquaTime HUD Settings").push("aquatime_hud");
        // HUD 默认位置：用「距右 / 距下」(缩放像素)定锚；-1 = 自动边距。
        // 旧版绝对坐标 + 迁移标记：一次性读入做 edge 迁移。
        AQUA_HUD_EDGE_X = BUILDER
                .comment("HUD slot: distance from the RIGHT screen edge in scaled pixels; -1 = auto margin.")
                .defineInRange("hud_edge_x", -1, -1, 100000);
        // The minimum of -1 makes -1 the only negative value accepted, and that value is the
        // auto-margin marker.
        AQUA_HUD_EDGE_Y = BUILDER
                .comment("HUD slot: distance from the BOTTOM screen edge in scaled pixels; -1 = auto margin.")
                .defineInRange("hud_edge_y", -1, -1, 100000);
        AQUA_HUD_X = BUILDER
                .comment("[legacy] Old absolute HUD X; kept only for one-time migration to hud_edge_x, safe to ignore.")
                .defineInRange("hud_x", -1, -1, 1_000_000);
        AQUA_HUD_Y = BUILDER
                .comment("[legacy] Old absolute HUD Y; kept only for one-time migration to hud_edge_y, safe to ignore.")
                .defineInRange("hud_y", -1, -1, 1_000_000);
        AQUA_HUD_MIGRATED = BUILDER
                .comment("Set to true once the legacy hud_x/hud_y have been converted into hud_edge_x/hud_edge_y.")
                .define("hud_migrated", false);
        // 虚拟槽位点位：默认走内置点位；关 AUTO 后改走 inv_x/inv_y。
        AQUA_INV_AUTO = BUILDER
                .comment("Inventory virtual slot: true = use the built-in default offset; false = use inv_x/inv_y below.")
                .define("inv_auto", true);
        // Allowed range is -64 to 256. The defaults of 134 and 62 only take effect when inv_auto
        // is false.
        AQUA_INV_X = BUILDER
                .comment("Inventory virtual slot X offset from the GUI left edge; may be negative to park it outside the panel.")
                .defineInRange("inv_x", 134, -64, 256);
        AQUA_INV_Y = BUILDER
                .comment("Inventory virtual slot Y offset from the GUI top edge; may be negative to park it outside the panel.")
                .defineInRange("inv_y", 62, -64, 256);
        BUILDER.pop();

        BUILDER.comment("Back-star anchor mapping (model-space guard point -> view-space offset)").push("back_star");
        BACK_STAR_ANCHOR_ENABLE = BUILDER.comment("Master switch; off = every blade uses the fixed fallback offset.")
                .define("anchor_enable", true);
        // guard_ref:模型系基准 guard 锚点 {x,y,z}。base:基准剑的视图偏移 {forward,side,up}。
        // unit_scale:每轴增益 {forward,side,up}。axis_src:模型轴 0=x 1=y 2=z;axis_sign:每轴 ±1。
        BACK_STAR_GUARD_REF = BUILDER.comment("Reference blade guard point in model space {x,y,z}; default = chaos_blade.")
                .defineList("guard_ref", List.of(80.6, 3.05, 0.0), e -> e instanceof Number);
        BACK_STAR_BASE = BUILDER.comment("Calibrated view offset {forward, side, up} of the reference blade; negative side = left (main hand).")
                .defineList("base", List.of(0.55, -0.3, 0.12), e -> e instanceof Number);
        // By default only the side gain is nonzero, and axis_src {0,0,0} feeds model x into every
        // component. The net effect is that only guard X shifts the side offset, by 0.002 per
        // model unit, so the default guard X of 80.6 contributes about 0.16.
        BACK_STAR_UNIT_SCALE = BUILDER.comment("Per-axis gain (view units per model unit) {forward, side, up}. Default only nudges side by guard X.")
                .defineList("unit_scale", List.of(0.0, 0.002, 0.0), e -> e instanceof Number);
        BACK_STAR_AXIS_SRC = BUILDER.comment("Which model axis (0=x,1=y,2=z) feeds each view offset component {forward, side, up}.")
                .defineList("axis_src", List.of(0, 0, 0), e -> e instanceof Number);
        // The default of +1 on all three components leaves the sign of each offset unchanged.
        BACK_STAR_AXIS_SIGN = BUILDER.comment("Sign (+1/-1) applied to each view offset component {forward, side, up}.")
                .defineList("axis_sign", List.of(1, 1, 1), e -> e instanceof Number);
        BUILDER.pop();

        // Built only after both sections are popped; the key layout is fixed from here on.
        CLIENT_CONFIG = BUILDER.build();
    }

    /**
     * Calling this static method first runs the static block, so CLIENT_CONFIG is already built
     * when it is registered.
     */
    public static void register() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, CLIENT_CONFIG);
    }

    // 捕获 Forge 加载的 ModConfig 实例，以便写盘。
    private static ModConfig instance;

    public static void capture(ModConfig config) {
        // Configs carrying any other spec are ignored, so only the client config is ever kept.
        if (config.getSpec() == CLIENT_CONFIG) instance = config;
    }

    public static void save() {
        // A no-op until capture has stored an instance.
        if (instance != null) instance.save();
    }
}
