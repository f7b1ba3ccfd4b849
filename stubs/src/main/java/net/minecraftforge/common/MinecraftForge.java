// Stand-in for Forge's MinecraftForge, not Forge itself: the bus that game events are posted on.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

public class MinecraftForge {
	public static final EventBus EVENT_BUS = new EventBus();
}
