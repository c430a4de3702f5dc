/*
 * Keeps a map from OBJ model location to the guard anchor ObjGuardParser extracts. The map comes
 * from a JSON file in the config directory when its stored version equals the running mod version.
 * Otherwise it is built by scanning this mod's OBJ models, and the file is rewritten. reload,
 * driven by StarAnchorReloader, swaps the whole map into a volatile field and drops the cached
 * blade definitions. offsetFor reads the current map, finds a held blade's model through its state
 * or the definition registry, and converts the anchor into a three-component offset using client
 * config values.
 */
package net.dalmetro.prinegorerouse.client.back;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalmetro.prinegorerouse.config.NRClientConfig;

import org.slf4j.Logger;

/**
 * 背刀锚点缓存。扫描本模组 OBJ 模型的护手/刀身组，按配置换算为背部偏移。
 * <h3>持久 sidecar</h3>
 * 结果写到 {@code config/prinegorerouse_star_anchors.json}，顶部带 {@code modVersion}；
 * 版本一致就直接读取，不再扫 OBJ；否则重新扫描并重写文件。
 * <h3>线程模型</h3>
 * 读操作（offsetFor）通过 volatile 表 swap 获取最新结果。
 */
public final class StarAnchorStore {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String FILE_NAME = "prinegorerouse_star_anchors.json";
    private static final String SCAN_PREFIX = "model/named/custom";

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** key = 模型 ResourceLocation.toString()，value = 提取的锚点。 */
    private static volatile Map<String, ObjGuardParser.Guard> table = Map.of();

    /** 刀定义列表的缓存；reload 时清空，首次查询时重建。 */
    private static volatile List<SlashBladeDefinition> DEFINITIONS;

    private StarAnchorStore() {}

    /** 由 {@link StarAnchorReloader} 在资源重载时调用。 */
    public static synchronized void reload(ResourceManager rm) {
        // Cleared so the next lookup rebuilds the definition list rather than using one fetched
        // before this reload.
        DEFINITIONS = null;

        // When the mod container is missing the version is "?", which is still compared against
        // and written to the file.
        String ver = modVersion();
        Path file = FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
        JsonObject root = readJson(file);
        // root is null when the file is absent, unreadable or not a JSON object, which leads
        // straight to a rescan.
        if (root != null && ver.equals(str(root, "modVersion"))) {
            Map<String, ObjGuardParser.Guard> loaded = parseAnchors(root);
            // parseAnchors returns null on any malformed entry, so a partly broken file also falls
            // through to a full rescan.
            if (loaded != null) {
                table = loaded;
                LOGGER.debug("[BackStar] 锚点缓存命中，版本 {}，共 {} 条", ver, loaded.size());
                return;
            }
        }

        Map<String, ObjGuardParser.Guard> scanned = scan(rm);
        // The table is published before writing, so a failed write only logs and the next reload
        // scans again.
        table = scanned;
        writeJson(file, ver, scanned);
        LOGGER.info("[BackStar] 已扫描 NR 刀 OBJ 刀镡锚点，共 {} 条", scanned.size());
    }

    private static Map<String, ObjGuardParser.Guard> scan(ResourceManager rm) {
        Map<String, ObjGuardParser.Guard> out = new HashMap<>();
        // Only resources under SCAN_PREFIX whose location matches the mod id and ends in ".obj"
        // are kept.
        Map<ResourceLocation, Resource> resources = rm.m_214159_(SCAN_PREFIX,
                loc -> "prinegorerouse".equals(loc.m_135827_())
                        && loc.m_135815_().endsWith(".obj"));
        for (Map.Entry<ResourceLocation, Resource> e : resources.entrySet()) {
            try (InputStream in = e.getValue().m_215507_()) {
                ObjGuardParser.Guard g = ObjGuardParser.parse(in);
                // Keys use the full ResourceLocation string, the same form offsetFor looks up.
                // Models without usable handle and blade groups give null and are left out.
                if (g != null) out.put(e.getKey().toString(), g);
            } catch (Exception ex) {
                LOGGER.warn("[BackStar] 解析 OBJ 失败：{}", e.getKey(), ex);
            }
        }
        return out;
    }

    // ------------------------------------------------------------ 运行时查表

    /**
     * 反查 {@code blade} 对应的模型 ResourceLocation → 锚点 → 背部偏移。
     * 未命中 / 开关关闭 → 返回 {@code null}。
     *
     * @param registries   注册表查询上下文；可空（空则只用刀状态里的模型）
     */
    public static double[] offsetFor(ItemStack blade,
                                      HolderLookup.Provider registries) {
        if (blade == null || blade.m_41619_()) return null;
        // Every null return here means "no anchor offset", so callers must handle null.
        if (!NRClientConfig.BACK_STAR_ANCHOR_ENABLE.get()) return null;
        ResourceLocation rl = resolveModelRL(blade, registries);
        if (rl == null) return null;
        ObjGuardParser.Guard g = table.get(rl.toString());
        if (g == null) return null;

        // Missing or short config lists are padded: 0 for reference, base, scale and axis source,
        // 1 for sign.
        double[] ref = dbl(NRClientConfig.BACK_STAR_GUARD_REF.get(), 3, 0);
        double[] base = dbl(NRClientConfig.BACK_STAR_BASE.get(), 3, 0);
        double[] unit = dbl(NRClientConfig.BACK_STAR_UNIT_SCALE.get(), 3, 0);
        int[] src = ints(NRClientConfig.BACK_STAR_AXIS_SRC.get(), 3, 0);
        int[] sign = ints(NRClientConfig.BACK_STAR_AXIS_SIGN.get(), 3, 1);

        // Guard position relative to the configured reference guard, still in model axes.
        double[] md = new double[]{g.gx() - ref[0], g.gy() - ref[1], g.gz() - ref[2]};
        // Example: gx 2 and ref x 1 give md[0] 1; with src 0, sign -1 and unit 0.5, dF is -0.5,
        // and base 0.1 makes the first output -0.4.
        double dF = unit[0] * sign[0] * md[axisOrX(src[0])];
        double dS = unit[1] * sign[1] * md[axisOrX(src[1])];
        double dU = unit[2] * sign[2] * md[axisOrX(src[2])];
        return new double[]{base[0] + dF, base[1] + dS, base[2] + dU};
    }

    /** ResourceLocation 解析链：① ISlashBladeState.getModel()
     * ② 刀 translationKey → 匹配定义的 renderDefinition.modelName
     * ③ 物品 id → 匹配定义的 itemName。
     */
    private static ResourceLocation resolveModelRL(ItemStack blade,
                                                   HolderLookup.Provider registries) {
        // st is null when the stack has no blade state capability.
        ISlashBladeState st = blade.getCapability(ItemSlashBlade.BLADESTATE)
                .resolve().orElse(null);
        if (st != null) {
            ResourceLocation m = st.getModel().orElse(null);
            if (m != null) return m;
        }
        // A model stored in the blade state wins; the definition fallback needs registries.
        if (registries == null) return null;
        String tk = st == null ? "" : st.getTranslationKey();
        String item = itemId(blade);
        SlashBladeDefinition byItem = null;
        List<SlashBladeDefinition> defs = definitionsOf(registries);
        // The first translation-key match returns at once; the first item-id match is kept and
        // used only if no key matches anywhere. With no state, tk is empty, so only item ids can
        // match.
        for (SlashBladeDefinition def : defs) {
            if (!tk.isEmpty() && tk.equals(def.getTranslationKey()))
                return modelName(def);
            if (byItem == null && item != null && item.equals(def.getItemName().toString()))
                byItem = def;
        }
        return byItem == null ? null : modelName(byItem);
    }

    /** 懒取刀定义列表并缓存。 */
    private static List<SlashBladeDefinition> definitionsOf(HolderLookup.Provider registries) {
        // The volatile field is read once; concurrent first calls may each build the list, and
        // each stores a complete one.
        List<SlashBladeDefinition> d = DEFINITIONS;
        if (d == null) {
            d = SlashBlade.getSlashBladeDefinitionRegistry(registries)
                    .m_214062_().map(Holder::m_203334_).toList();
            DEFINITIONS = d;
        }
        return d;
    }

    private static ResourceLocation modelName(SlashBladeDefinition def) {
        // A definition without a render definition yields null, which makes offsetFor return null.
        return def.getRenderDefinition() == null ? null
                : def.getRenderDefinition().getModelName();
    }

    private static String itemId(ItemStack stack) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return key == null ? null : key.toString();
    }

    private static JsonObject readJson(Path file) {
        try {
            // A missing file, an exception while reading or parsing, or a non-object root all give
            // null.
            if (!Files.exists(file)) return null;
            JsonElement el = JsonParser.parseString(
                    Files.readString(file, StandardCharsets.UTF_8));
            return el.isJsonObject() ? el.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static void writeJson(Path file, String ver,
                                  Map<String, ObjGuardParser.Guard> data) {
        try {
            JsonObject root = new JsonObject();
            root.addProperty("modVersion", ver);
            JsonObject anchors = new JsonObject();
            for (Map.Entry<String, ObjGuardParser.Guard> e : data.entrySet()) {
                JsonObject o = new JsonObject();
                ObjGuardParser.Guard g = e.getValue();
                o.addProperty("gx", g.gx());
                o.addProperty("gy", g.gy());
                o.addProperty("gz", g.gz());
                o.addProperty("len", g.len());
                anchors.add(e.getKey(), o);
            }
            root.add("anchors", anchors);
            // The config directory is created if absent; any failure is only logged, and the
            // in-memory table stays in use.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(root), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LOGGER.warn("[BackStar] 写锚点缓存失败", e);
        }
    }

    private static Map<String, ObjGuardParser.Guard> parseAnchors(JsonObject root) {
        try {
            JsonElement a = root.get("anchors");
            if (a == null || !a.isJsonObject()) return null;
            Map<String, ObjGuardParser.Guard> out = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : a.getAsJsonObject().entrySet()) {
                // An entry that is not an object or lacks one of the four fields throws; the catch
                // below then discards the whole cached table.
                JsonObject o = e.getValue().getAsJsonObject();
                out.put(e.getKey(), new ObjGuardParser.Guard(
                        o.get("gx").getAsFloat(), o.get("gy").getAsFloat(),
                        o.get("gz").getAsFloat(), o.get("len").getAsFloat()));
            }
            return out;
        } catch (Exception e) {
            return null;
        }
    }

    private static String modVersion() {
        return ModList.get().getModContainerById("prinegorerouse")
                .map(c -> c.getModInfo().getVersion().toString())
                .orElse("?");
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        // An absent key gives null, which never equals the current version.
        return e == null ? null : e.getAsString();
    }

    private static int axisOrX(int axis) {
        // An out-of-range source axis such as -1 or 5 falls back to 0, the X component.
        return (axis < 0 || axis > 2) ? 0 : axis;
    }

    private static double[] dbl(List<? extends Number> list, int n, double def) {
        double[] r = new double[n];
        // Null elements also take the default; for example [2.0] with n 3 and default 0 gives
        // [2.0, 0, 0].
        for (int i = 0; i < n; i++)
            r[i] = (list == null || i >= list.size() || list.get(i) == null)
                    ? def : list.get(i).doubleValue();
        return r;
    }

    private static int[] ints(List<? extends Number> list, int n, int def) {
        int[] r = new int[n];
        for (int i = 0; i < n; i++)
            r[i] = (list == null || i >= list.size() || list.get(i) == null)
                    ? def : list.get(i).intValue();
        return r;
    }
}
