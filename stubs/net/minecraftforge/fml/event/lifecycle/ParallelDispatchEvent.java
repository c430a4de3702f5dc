// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent (plain, for the mod's build and runs).
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

/** Setup events: enqueueWork runs its work after every handler of the event has run. */
public class ParallelDispatchEvent extends Event implements IModBusEvent {
    private final List<Runnable> work = new ArrayList<>();

    /** stand-in only: run the enqueued work (the launcher calls it after posting). */
    public void runEnqueuedWork() {
        List<Runnable> todo = new ArrayList<>(work);
        work.clear();
        todo.forEach(Runnable::run);
    }
}
