// Stand-in for Minecraft's net.minecraft.world.entity.player.Player (inventory, abilities, food, experience, messages, menus).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public Inventory f_36093_; // inventory (not final: the client player shares the server twin's)
    protected Abilities f_36077_ = new Abilities();
    protected FoodData f_36097_ = new FoodData();
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    public int f_36078_; // experienceLevel
    public int f_36079_; // totalExperience
    public float f_36080_; // experienceProgress
    private final String name;
    private boolean spectator; // stand-in only
    // stand-in only: messages shown with displayClientMessage (last one and all)
    @Nullable public Component stubLastMessage;
    public final List<Component> stubMessages = new ArrayList<>();

    public Player(Level level, String name) { this(level, name, null, null); }

    // stand-in only: a player sharing another's inventory (the client twin)
    protected Player(Level level, String name, @Nullable UUID uuid, @Nullable Inventory shared) {
        super(EntityType.f_20532_, level);
        this.name = name;
        if (uuid != null) this.m_20084_(uuid);
        this.f_36093_ = shared != null ? shared : new Inventory(this);
        this.f_36095_ = new InventoryMenu(this.f_36093_, !level.m_5776_(), this);
        this.f_36096_ = this.f_36095_;
        this.m_21051_(Attributes.f_22281_).m_22100_(1.0);
        this.m_21051_(Attributes.f_22279_).m_22100_(0.1);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        f_36093_.m_36068_();
        // aiStep's item pickup: touch item entities within the box grown by (1, 0.5, 1)
        if (!m_9236_().m_5776_() && m_6084_() && !m_5833_()) {
            for (ItemEntity item : m_9236_().m_45976_(ItemEntity.class, m_20191_().m_82377_(1.0, 0.5, 1.0))) {
                if (!item.m_213877_()) item.m_6123_(this);
            }
        }
    }

    public Inventory m_150109_() { return f_36093_; }
    public Abilities m_150110_() { return f_36077_; }
    public FoodData m_36324_() { return f_36097_; }
    public boolean m_7500_() { return f_36077_.f_35937_; }
    @Override public boolean m_5833_() { return spectator; }
    public Component m_7755_() { return Component.m_237113_(name); }
    public String m_6302_() { return name; }
    /**
     * Eye height stays 1.62 in every pose here; Minecraft lowers it for crouching, swimming and
     * sleeping.
     */
    @Override public float m_20192_() { return 1.62F; }
    @Override public SoundSource m_5720_() { return SoundSource.PLAYERS; }

    @Override
    public boolean m_6673_(DamageSource source) {
        // Minecraft also makes players immune to drowning, fall, fire and freeze damage when the
        // matching game rule is off; this stub has no such checks.
        return super.m_6673_(source) || (f_36077_.f_35934_ && !source.bypassesInvulnerability());
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> f_36093_.m_36056_();
            case OFFHAND -> f_36093_.f_35976_.get(0);
            default -> f_36093_.f_35975_.get(slot.m_20749_());
        };
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> f_36093_.f_35974_.set(f_36093_.f_35977_, stack);
            case OFFHAND -> f_36093_.f_35976_.set(0, stack);
            default -> f_36093_.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    public void m_5661_(Component message, boolean overlay) {
        stubLastMessage = message;
        stubMessages.add(message);
    }

    public boolean m_36356_(ItemStack stack) { return f_36093_.m_36054_(stack); } // addItem

    // drop: an item entity at eye height - 0.3, added to the level, picked up again after 40 ticks
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.m_32010_(40);
        if (traceItem) item.m_32052_(m_20148_());
        // Minecraft adds a 0.1 upward lift and a random spread to the throw; here the motion is
        // exactly the look vector times 0.3.
        item.m_20256_(m_20154_().m_82490_(0.3));
        if (!m_9236_().m_5776_()) m_9236_().m_7967_(item);
        return item;
    }

    public int m_36323_() { // getXpNeededForNextLevel
        if (f_36078_ >= 30) return 112 + (f_36078_ - 30) * 9;
        return f_36078_ >= 15 ? 37 + (f_36078_ - 15) * 5 : 7 + f_36078_ * 2;
    }

    public void m_6756_(int xp) { // giveExperiencePoints
        // Forge posts PlayerXpEvent.XpChange before this and may cancel it or change the points;
        // no event is posted here.
        f_36080_ += (float) xp / (float) m_36323_();
        f_36079_ = (int) Math.max(0L, Math.min(Integer.MAX_VALUE, (long) f_36079_ + xp));
        while (f_36080_ < 0.0F) {
            float f = f_36080_ * (float) m_36323_();
            if (f_36078_ > 0) {
                m_6749_(-1);
                f_36080_ = 1.0F + f / (float) m_36323_();
            } else {
                m_6749_(-1);
                f_36080_ = 0.0F;
            }
        }
        while (f_36080_ >= 1.0F) {
            f_36080_ = (f_36080_ - 1.0F) * (float) m_36323_();
            m_6749_(1);
            f_36080_ /= (float) m_36323_();
        }
    }

    public void m_6749_(int levels) { // giveExperienceLevels
        // No PlayerXpEvent.LevelChange is posted here, unlike Forge.
        f_36078_ += levels;
        if (f_36078_ < 0) {
            f_36078_ = 0;
            f_36080_ = 0.0F;
            f_36079_ = 0;
        }
    }
}
