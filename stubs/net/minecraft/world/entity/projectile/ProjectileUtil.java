// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ProjectileUtil (ray-versus-box entity picking).
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {}

    // nearest entity whose box the segment start->end crosses (within maxDistSqr); an entity containing start wins at once
    @Nullable
    public static EntityHitResult m_37287_(Entity shooter, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter, double maxDistSqr) {
        double best = maxDistSqr;
        Entity hit = null;
        Vec3 at = null;
        for (Entity e : shooter.m_9236_().m_6249_(shooter, box, filter)) {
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

    // the first entity (other than the projectile) whose box grown by 0.3 the segment crosses
    @Nullable
    public static EntityHitResult m_37304_(Level level, Entity projectile, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter) {
        double best = Double.MAX_VALUE;
        Entity hit = null;
        for (Entity e : level.m_6249_(projectile, box, filter)) {
            Optional<Vec3> clip = e.m_20191_().m_82400_(0.3).m_82371_(start, end);
            if (clip.isPresent()) {
                double d = start.m_82557_(clip.get());
                if (d < best) { hit = e; best = d; }
            }
        }
        return hit == null ? null : new EntityHitResult(hit);
    }
}
