/*
 * Declares a special effect built with arguments 1, false and false, and adds no event handlers of
 * its own.
 */
package net.dalmetro.prinegorerouse.specialeffect.NRSEs;

import net.minecraftforge.fml.common.Mod;
import net.dalmetro.prinegorerouse.specialeffect.NRSpecialEffect;

@Mod.EventBusSubscriber
public class Phantom extends NRSpecialEffect{
    public Phantom(){super(1,false,false);}
}
