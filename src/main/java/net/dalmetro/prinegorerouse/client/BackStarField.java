/*
 * At the end of each client tick, runs up to ten star slots, one per Back layer, through a
 * lit-then-cooldown cycle. A slot spawns one star particle near the hand guard whenever its
 * cooldown runs out. The shared LIT and COOLDOWN arrays and the staggered flag are the only state.
 * reset clears them when there is no world, player or layer, so the next activation staggers the
 * first lights again.
 */
package net.dalmetro.prinegorerouse.client;

import java.util.Arrays;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalmetro.prinegorerouse.client.back.StarAnchorStore;
import net.dalmetro.prinegorerouse.registry.NrParticlesRegistry;
import net.dalmetro.prinegorerouse.specialeffect.NRSEs.Back;

import org.joml.Vector3f;

/**
 * 背后星阵：按 Back 层数（最多 10 个）轮流在护手锚点附近生成星星粒子。
 * <p>
 * 锚点偏移取自 {@link StarAnchorStore}，未设置时回落默认偏移；
 * 副手持刀时左右镜像。
 */
@Mod.EventBusSubscriber(modid = "prinegorerouse", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class BackStarField {

    /**
     * Once a star goes dark, its slot waits at least RESTART_MIN ticks plus a random amount
     * bounded by RESTART_RANGE.
     */
    private static final int RESTART_MIN = 40;
    private static final int RESTART_RANGE = 70;

    /**
     * Fallback anchor offsets, in blocks, along the aim direction, the right vector and world up.
     * The side value is used negated, and up places the anchor below the eye.
     */
    private static final double GUARD_FORWARD = 0.55;
    private static final double GUARD_SIDE = 0.30;
    private static final double GUARD_UP = -0.40;
    private static final double JITTER = 0.22;

    /**
     * For each slot, LIT counts the remaining lit ticks and COOLDOWN counts the ticks until the
     * next spawn.
     */
    private static final int[] LIT = new int[10];
    private static final int[] COOLDOWN = new int[10];
    private static boolean staggered = false;

    private BackStarField() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            reset();
            return;
        }
        int active = Math.min(Back.layers(mc.f_91074_), 10);
        if (active <= 0) {
            reset();
            return;
        }

        RandomSource random = mc.f_91073_.f_46441_;
        if (!staggered) {
            // 错开各颗星的首次点亮时间
            for (int i = 0; i < 10; i++) {
                // Slot i first waits i*5 ticks plus a small random amount, so slot 9 waits at
                // least 45 ticks and the stars do not all light at once.
                COOLDOWN[i] = i * 5 + random.m_188503_(10);
            }
            staggered = true;
        }

        for (int i = 0; i < 10; i++) {
            // Slots at or above the current layer count are zeroed, so they light straight away
            // once layers rise.
            if (i >= active) {
                LIT[i] = 0;
                COOLDOWN[i] = 0;
                continue;
            }
            if (LIT[i] > 0) {
                // The fresh cooldown is set only on the tick that LIT reaches zero.
                if (--LIT[i] == 0) {
                    COOLDOWN[i] = RESTART_MIN + random.m_188503_(RESTART_RANGE);
                }
            } else if (COOLDOWN[i] > 0) {
                COOLDOWN[i]--;
            } else {
                // The particle is spawned only once per cycle. The 32 lit ticks just keep this
                // slot from spawning again.
                spawnOne(mc, random);
                LIT[i] = 32; // lit for 32 ticks (~1.6s)
            }
        }
    }

    /// 在当前护手锚点附近生成一个星星粒子。
    private static void spawnOne(Minecraft mc, RandomSource random) {
        Player player = mc.f_91074_;
        Vec3 eye;
        Vec3 aim;
        // When this view check passes, the anchor follows the camera position and look vector.
        // Otherwise it follows the player's eye and view direction.
        if (mc.f_91066_.m_92176_().m_90612_()) {
            Camera camera = mc.f_91063_.m_109153_();
            Vector3f look = camera.m_253058_();
            eye = camera.m_90583_();
            aim = new Vec3(look.x(), look.y(), look.z());
        } else {
            eye = player.m_20299_(1.0f);
            aim = player.m_20154_();
        }
        Vec3 worldUp = new Vec3(0.0, 1.0, 0.0);
        Vec3 right = aim.m_82537_(worldUp).m_82541_();

        // 锚点偏移 {前, 侧, 上}；未设置时使用默认偏移
        double[] off = StarAnchorStore.offsetFor(Back.activeBlade(player),
                mc.f_91073_.m_9598_());
        double forward = off != null ? off[0] : GUARD_FORWARD;
        double side = off != null ? off[1] : -GUARD_SIDE;
        double up = off != null ? off[2] : GUARD_UP;
        // Mirroring flips the side offset for both stored and fallback offsets.
        if (Back.isActiveInOffhand(player)) {
            side = -side;
        }
        Vec3 anchor = eye.m_82549_(aim.m_82490_(forward))
                .m_82549_(right.m_82490_(side))
                .m_82520_(0.0, up, 0.0);
        // Each axis is shifted by a random draw minus 0.5, scaled by twice JITTER. For example, a
        // draw of 0.9 moves that axis by 0.4 × 0.44 = 0.176.
        Vec3 spawn = anchor
                .m_82549_(new Vec3(random.m_188500_() - 0.5, random.m_188500_() - 0.5,
                        random.m_188500_() - 0.5).m_82490_(JITTER * 2.0));

        // The star is given zero velocity.
        mc.f_91073_.m_7106_(NrParticlesRegistry.BACK_STAR.get(), spawn.f_82479_, spawn.f_82480_,
                spawn.f_82481_, 0.0, 0.0, 0.0);
    }

    private static void reset() {
        Arrays.fill(LIT, 0);
        Arrays.fill(COOLDOWN, 0);
        // Clearing staggered makes the next active tick stagger the first lights again.
        staggered = false;
    }
}
