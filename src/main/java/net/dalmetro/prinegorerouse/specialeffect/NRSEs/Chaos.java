/*
 * Declares a special effect passing 1, false and false to NRSpecialEffect.
 */
package net.dalmetro.prinegorerouse.specialeffect.NRSEs;

import net.dalmetro.prinegorerouse.specialeffect.NRSpecialEffect;

public class Chaos extends NRSpecialEffect {
    public Chaos() {
        super(1, false,false);
    }
}
