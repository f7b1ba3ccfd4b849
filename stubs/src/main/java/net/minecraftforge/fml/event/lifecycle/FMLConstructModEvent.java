// Stand-in for Forge's FMLConstructModEvent, not Forge itself: posted on the mod bus once the mod is constructed.
package net.minecraftforge.fml.event.lifecycle;

import java.util.List;

import net.minecraftforge.eventbus.api.Event;

public class FMLConstructModEvent extends Event {
	private final List<Runnable> work;

	public FMLConstructModEvent(List<Runnable> work) {
		this.work = work;
	}

	/** Queues work that the loader runs after the event. */
	public void enqueueWork(Runnable runnable) {
		work.add(runnable);
	}
}
