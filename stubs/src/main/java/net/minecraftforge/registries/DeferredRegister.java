// Stand-in for Forge's DeferredRegister, not Forge itself: entries that are created and registered when the mod
// bus it is registered on fires registration.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.EventBus;

public class DeferredRegister<T> {
	private final ForgeRegistry<T> registry;
	private final String modId;
	private final List<Runnable> entries = new ArrayList<>();

	private DeferredRegister(ForgeRegistry<T> registry, String modId) {
		this.registry = registry;
		this.modId = modId;
	}

	public static <T> DeferredRegister<T> create(ForgeRegistry<T> registry, String modId) {
		return new DeferredRegister<>(registry, modId);
	}

	public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
		RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modId, name));
		entries.add(() -> object.bind(registry.register(object.getId(), supplier.get())));
		return object;
	}

	public void register(EventBus bus) {
		// Runs all entries on each RegisterEvent; Forge's checks which registry the event fills.
		bus.addListener(RegisterEvent.class, event -> entries.forEach(Runnable::run));
	}
}
