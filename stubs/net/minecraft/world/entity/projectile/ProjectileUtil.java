// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ProjectileUtil (ray-versus-box entity picking).
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    // nearest entity whose box the segment start->end crosses (within maxDistSqr); an entity containing start wins at once
    @Nullable
    public static EntityHitResult m_37287_(Entity shooter, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter, double maxDistSqr) {
        double best = maxDistSqr;
        Entity hit = null;
        Vec3 at = null;
        for (Entity e : shooter.m_9236_().m_6249_(shooter, box, filter)) {
            // Each entity's box is used as it is; the game first inflates it by that entity's pick
            // radius before clipping the segment.
            AABB bb = e.m_20191_();
            Optional<Vec3> clip = bb.m_82371_(start, end);
            if (bb.m_82390_(start)) {
                if (best >= 0.0) { hit = e; at = clip.orElse(start); best = 0.0; }
            } else if (clip.isPresent()) {
                double d = start.m_82557_(clip.get());
                if (d < best || best == 0.0) { hit = e; at = clip.get(); best = d; }
            }
        }
        return hit == null ? null : new EntityHitResult(hit, at);
    }
}
