/*
 * Enforces two rules for chaos blades on the server, driven by Forge events. Each player may hold
 * at most one chaos blade, and other slash blades may turn into one by a random roll, at most once
 * per player. Login and respawn reset a per-player attempt counter and mark every blade already
 * held as seen, so only blades gained later get a roll. Player ticks run the uniqueness check
 * every 5 ticks and the conversion scan every 10 ticks. A persistent player flag, copied across
 * cloning, stops all further scans after one success.
 */
package net.dalmetro.prinegorerouse.specialeffect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalmetro.prinegorerouse.config.NRConfig;
import net.dalmetro.prinegorerouse.data.ChaosDamageSavedData;
import net.dalmetro.prinegorerouse.data.builtin.NrBladeBuiltInRegistry;
import net.dalmetro.prinegorerouse.item.ItemFEChaosBlade;
import net.dalmetro.prinegorerouse.item.ModItems;

@Mod.EventBusSubscriber(modid = "prinegorerouse", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ChaosBladeHandler {

    /**
     * Written into each blade stack's own tag, so a blade that was checked once is never rolled
     * again, even in later sessions or after changing hands.
     */
    private static final String CHECKED_TAG = "ChaosAcquiredChecked";
    /**
     * Stored in the player's persistent data; once true, onPlayerTick skips scanConvert for that
     * player from then on.
     */
    private static final String CONVERTED_KEY = "prinegorerouse_chaos_converted";
    private static final Random RANDOM = new Random();

    // Conversion attempts spent by each player since their last login or respawn
    private static final Map<UUID, Integer> USED_THIS_SESSION = new ConcurrentHashMap<>();

    private ChaosBladeHandler() {}

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        beginSession(event.getEntity());
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        beginSession(event.getEntity());
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        USED_THIS_SESSION.remove(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // The clone event gives a new player object, so without this copy a player who dies after
        // converting could convert again.
        if (event.getOriginal().getPersistentData().m_128471_(CONVERTED_KEY)) {
            event.getEntity().getPersistentData().m_128379_(CONVERTED_KEY, true);
        }
    }

    private static void beginSession(Player player) {
        if (player.m_9236_().m_5776_()) return;
        USED_THIS_SESSION.put(player.m_20148_(), 0);
        // Marking blades held at login or respawn stops the fresh budget of 3 from being spent on
        // blades that were already there.
        markAllBladesSeen(player.m_150109_());
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;
        if (sp.m_5833_()) return;

        // Tick 0 is a multiple of both 5 and 10, so both checks run on it; the uniqueness check
        // runs twice as often as the conversion scan.
        int t = sp.f_19797_;
        if (t % 5 == 0) {
            enforceUnique(sp);
        }
        if (t % 10 == 0 && NRConfig.chaosConvertEnabled() && !isConverted(sp)) {
            scanConvert(sp);
        }
    }

    @SubscribeEvent
    public static void onPickup(EntityItemPickupEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        // Only blocks a second chaos blade arriving by pickup; enforceUnique catches blades that
        // arrive any other way.
        if (NRSpecialEffect.isChaosBlade(event.getItem().m_32055_()) && hasChaos(sp.m_150109_())) {
            event.setCanceled(true);
        }
    }

    // Keeps only the first chaos blade found and drops any others
    private static void enforceUnique(ServerPlayer sp) {
        Inventory inv = sp.m_150109_();
        boolean kept = false;
        List<ItemStack> extras = null;
        // The first list is scanned before the second, so a chaos blade there is kept over one in
        // the second list.
        for (int i = 0; i < inv.f_35974_.size(); i++) {
            ItemStack stack = inv.f_35974_.get(i);
            if (!NRSpecialEffect.isChaosBlade(stack)) continue;
            if (kept) {
                if (extras == null) extras = new ArrayList<>(2);
                extras.add(stack.m_41777_());
                inv.f_35974_.set(i, ItemStack.f_41583_);
            } else {
                kept = true;
            }
        }
        for (int i = 0; i < inv.f_35976_.size(); i++) {
            ItemStack stack = inv.f_35976_.get(i);
            if (!NRSpecialEffect.isChaosBlade(stack)) continue;
            if (kept) {
                if (extras == null) extras = new ArrayList<>(2);
                extras.add(stack.m_41777_());
                inv.f_35976_.set(i, ItemStack.f_41583_);
            } else {
                kept = true;
            }
        }
        // Extras are handed to m_36176_ only after both scans finish, and m_38946_ runs only when
        // a slot was changed.
        if (extras == null) return;
        for (ItemStack extra : extras) {
            sp.m_36176_(extra, false);
        }
        sp.f_36095_.m_38946_();
    }

    private static boolean hasChaos(Inventory inv) {
        for (int i = 0; i < inv.f_35974_.size(); i++) {
            if (NRSpecialEffect.isChaosBlade(inv.f_35974_.get(i))) return true;
        }
        for (int i = 0; i < inv.f_35976_.size(); i++) {
            if (NRSpecialEffect.isChaosBlade(inv.f_35976_.get(i))) return true;
        }
        return false;
    }

    private static void scanConvert(ServerPlayer player) {
        Inventory inv = player.m_150109_();
        // While this flag is set, blades are marked seen with no roll, so they never get a roll
        // later even after the flag clears.
        if (player.m_150110_().f_35937_) {
            markAllBladesSeen(inv);
            return;
        }
        UUID uuid = player.m_20148_();
        int used = USED_THIS_SESSION.getOrDefault(uuid, 0);

        // Each newly seen blade is checked once; at most 3 rolls per session
        for (int i = 0; i < inv.f_35974_.size(); i++) {
            ItemStack stack = inv.f_35974_.get(i);
            if (!isFreshBlade(stack)) continue;
            // The tag is set before the limit test, so blades found after the 3 attempts are spent
            // are marked anyway. For example, with fresh blades A, B, C and D, A, B and C each
            // take one roll, and D is tagged with no roll, for good.
            stack.m_41784_().m_128379_(CHECKED_TAG, true);
            if (used >= 3) continue;
            // The count rises before the roll, so the attempts use chaosChance(1), chaosChance(2)
            // and chaosChance(3).
            used++;
            if (roll(used)) {
                USED_THIS_SESSION.put(uuid, used);
                inv.f_35974_.set(i, chaosStack(player));
                succeed(player);
                return;
            }
        }
        for (int i = 0; i < inv.f_35976_.size(); i++) {
            ItemStack stack = inv.f_35976_.get(i);
            if (!isFreshBlade(stack)) continue;
            stack.m_41784_().m_128379_(CHECKED_TAG, true);
            if (used >= 3) continue;
            used++;
            if (roll(used)) {
                USED_THIS_SESSION.put(uuid, used);
                inv.f_35976_.set(i, chaosStack(player));
                succeed(player);
                return;
            }
        }
        // Saving the count when nothing succeeds lets the next scan go on from the same spent
        // budget.
        USED_THIS_SESSION.put(uuid, used);
    }

    private static void markAllBladesSeen(Inventory inv) {
        for (int i = 0; i < inv.f_35974_.size(); i++) markIfBlade(inv.f_35974_.get(i));
        for (int i = 0; i < inv.f_35976_.size(); i++) markIfBlade(inv.f_35976_.get(i));
    }

    private static boolean isFreshBlade(ItemStack stack) {
        return (stack.m_41720_()) instanceof ItemSlashBlade
                && !NRSpecialEffect.isChaosBlade(stack)
                && !stack.m_41784_().m_128471_(CHECKED_TAG);
    }

    private static boolean roll(int attempt) {
        int chance = NRConfig.chaosChance(attempt);
        // nextInt(100) gives 0 to 99. With a chance of 25, the values 0 to 24 pass, which is 25 in
        // 100. A chance of 0 or less never passes, and 100 or more always passes.
        return chance > 0 && RANDOM.nextInt(100) < chance;
    }

    private static void markIfBlade(ItemStack stack) {
        if ((stack.m_41720_()) instanceof ItemSlashBlade) stack.m_41784_().m_128379_(CHECKED_TAG, true);
    }

    /**
     * Prefers the blade from the slash blade definition registry. If that entry is absent, gives
     * null, or fails the m_41619_ check, it falls back to the mod's plain item. Either way, the
     * base attack is baked from the world's converted() value.
     */
    private static ItemStack chaosStack(ServerPlayer player) {
        ItemStack blade = null;
        Registry<SlashBladeDefinition> registry = SlashBlade.getSlashBladeDefinitionRegistry(player.m_284548_());
        if (registry.m_7804_(NrBladeBuiltInRegistry.CHAOS_BLADE.m_135782_())) {
            SlashBladeDefinition def = registry.m_6246_(NrBladeBuiltInRegistry.CHAOS_BLADE);
            if (def != null) blade = def.getBlade();
        }
        if (blade == null || blade.m_41619_()) {
            blade = new ItemStack(ModItems.CHAOS_BLADE.get());
        }
        ItemFEChaosBlade.bakeBaseAttack(blade,
                ChaosDamageSavedData.get(player.m_284548_()).converted());
        return blade;
    }

    private static boolean isConverted(Player player) {
        return player.getPersistentData().m_128471_(CONVERTED_KEY);
    }

    private static void succeed(ServerPlayer player) {
        // Setting the flag and dropping the session entry ends all scanning for this player. The
        // 32 particles, the sound and the chat message are effects only.
        player.getPersistentData().m_128379_(CONVERTED_KEY, true);
        USED_THIS_SESSION.remove(player.m_20148_());
        player.m_284548_().m_8767_(ParticleTypes.f_123760_,
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 32, 0.5, 0.5, 0.5, 0.5);
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12521_, SoundSource.PLAYERS, 1.5f, 1.0f);
        player.m_5661_(Component.m_237115_("se.prinegorerouse.chaos.converted"), false);
    }
}
