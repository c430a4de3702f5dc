package net.dalmetro.prinegorerouse.specialeffect.NRSEs;

import net.dalmetro.prinegorerouse.specialeffect.NRSpecialEffect;

/**
 * Marker effect with no behaviour of its own: item/ItemFEChaosBlade shows its energy bar and
 * energy line only while the blade carries it.
 */
public class Clear extends NRSpecialEffect {
    public Clear() {
        super(1, false, false);
    }
}
