/*
 * Registers a test attribute and seventeen damage attributes under the combatlib namespace,
 * attaches them to entity types, and carries most of them over when a player is cloned. The
 * DeferredRegister is hooked onto the mod event bus while the mod is being constructed. That has
 * to happen before addAttributes or persistAttributes run, because each RegistryObject.get() there
 * needs its registry entry to exist. addAttributes gives the fifteen per-element attributes to
 * every type that passes a Mob check, and gives the test, innate and exalted attributes to
 * EntityType.f_20532_ alone. The nested Utils listener, on the default Forge bus, copies the
 * seventeen damage attributes from the old player to the new one on PlayerEvent.Clone.
 */
package net.prilenix.combatlib.init;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLConstructModEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Listens on the mod bus, where both FMLConstructModEvent and EntityAttributeModificationEvent are
 * posted.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class CombatlibModAttributes {

    /**
     * The suppliers below run only when this register's entries are registered. Until then,
     * calling get() on any RegistryObject here fails instead of returning an Attribute.
     */
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "combatlib");

    //Attributes
    public static final RegistryObject<Attribute> TEST = ATTRIBUTES.register("test", () -> (new RangedAttribute("attribute.combatlib.test", 0, 0, 0)).m_22084_(true));

    //Elemental Attributes
    public static final RegistryObject<Attribute> FIREELEMENTDAMAGE = ATTRIBUTES.register("fire_element_damage", () -> (new RangedAttribute("attribute.combatlib.fire_element_damage", 1, -999999999, 999999999)).m_22084_(true));
    public static final RegistryObject<Attribute> WATERELEMENTDAMAGE = ATTRIBUTES.register("water_element_damage", () -> (new RangedAttribute("attribute.combatlib.water_element_damage", 1, -999999999, 999999999)).m_22084_(true));
    public static final RegistryObject<Attribute> ICEELEMENTDAMAGE = ATTRIBUTES.register("ice_element_damage", () -> (new RangedAttribute("attribute.combatlib.ice_element_damage", 1, -999999999, 999999999)).m_22084_(true));
    public static final RegistryObject<Attribute> EARTHELEMENTDAMAGE = ATTRIBUTES.register("earth_element_damage", () -> (new RangedAttribute("attribute.combatlib.earth_element_damage", 1, -999999999, 999999999)).m_22084_(true));
    public static final RegistryObject<Attribute> WINDELEMENTDAMAGE = ATTRIBUTES.register("wind_element_damage", () -> (new RangedAttribute("attribute.combatlib.wind_element_damage", 1, -999999999, 999999999)).m_22084_(true));
    public static final RegistryObject<Attribute> LIGHTNINGELEMENTDAMAGE = ATTRIBUTES.register("lightning_element_damage", () -> (new RangedAttribute("attribute.combatlib.lightning_element_damage", 1, -999999999, 999999999)).m_22084_(true));
    public static final RegistryObject<Attribute> NATUREELEMENTDAMAGE = ATTRIBUTES.register("nature_element_damage", () -> (new RangedAttribute("attribute.combatlib.nature_element_damage", 1, -999999999, 999999999)).m_22084_(true));
    public static final RegistryObject<Attribute> EVOCATIONELEMENTDAMAGE = ATTRIBUTES.register("evocation_element_damage", () -> (new RangedAttribute("attribute.combatlib.evocation_element_damage", 1, -999999999, 999999999)).m_22084_(true));
    public static final RegistryObject<Attribute> ENDERELEMENTDAMAGE = ATTRIBUTES.register("ender_element_damage", () -> (new RangedAttribute("attribute.combatlib.ender_element_damage", 1, -999999999, 999999999)).m_22084_(true));
    public static final RegistryObject<Attribute> HOLYELEMENTDAMAGE = ATTRIBUTES.register("holy_element_damage", () -> (new RangedAttribute("attribute.combatlib.holy_element_damage", 1, -999999999, 999999999)).m_22084_(true));
    public static final RegistryObject<Attribute> BLOODELEMENTDAMAGE = ATTRIBUTES.register("blood_element_damage", () -> (new RangedAttribute("attribute.combatlib.blood_element_damage", 1, -999999999, 999999999)).m_22084_(true));
    public static final RegistryObject<Attribute> AURICELEMENTDAMAGE = ATTRIBUTES.register("auric_element_damage", () -> (new RangedAttribute("attribute.combatlib.auric_element_damage", 1, -999999999, 999999999)).m_22084_(true));
    public static final RegistryObject<Attribute> SINFULELEMENTDAMAGE = ATTRIBUTES.register("sinful_element_damage", () -> (new RangedAttribute("attribute.combatlib.sinful_element_damage", 1, -999999999, 999999999)).m_22084_(true));
    public static final RegistryObject<Attribute> UNDEADELEMENTDAMAGE = ATTRIBUTES.register("undead_element_damage", () -> (new RangedAttribute("attribute.combatlib.undead_element_damage", 1, -999999999, 999999999)).m_22084_(true));
    public static final RegistryObject<Attribute> ULTRASONICELEMENTDAMAGE = ATTRIBUTES.register("ultrasonic_element_damage", () -> (new RangedAttribute("attribute.combatlib.ultrasonic_element_damage", 1, -999999999, 999999999)).m_22084_(true));
    public static final RegistryObject<Attribute> INNATEELEMENTALDAMAGE = ATTRIBUTES.register("innate_elemental_damage", () -> (new RangedAttribute("attribute.combatlib.innate_elemental_damage", 1, -999999998, 999999999)).m_22084_(true));
    public static final RegistryObject<Attribute> EXALTEDELEMENTALDAMAGE = ATTRIBUTES.register("exalted_elemental_damage", () -> (new RangedAttribute("attribute.combatlib.exalted_elemental_damage", 1, -999999998, 999999998)).m_22084_(true));

    @SubscribeEvent
    public static void register(FMLConstructModEvent event) {
        // The work is queued on the construct event rather than run inline. It attaches the
        // register to the mod bus before the registry and attribute events fire, which the get()
        // calls below depend on.
        event.enqueueWork(() -> ATTRIBUTES.register(FMLJavaModLoadingContext.get().getModEventBus()));
    }
    @SubscribeEvent
    public static void addAttributes(EntityAttributeModificationEvent event) {
        // The event's list of living entity types. It is walked fifteen times below, once per
        // elemental attribute, and each walk runs the same class check.
        List<EntityType<? extends LivingEntity>> entityTypes = event.getTypes();
        // Only f_20532_ gets TEST, and the 0-to-0 range keeps its value at 0.
        event.add(EntityType.f_20532_, TEST.get());


        entityTypes.forEach((e) -> {
            // Each type's m_142225_ result is the class tested below.
            Class<? extends Entity> baseClass = e.m_142225_();
            // isAssignableFrom(Mob.class) is true only when baseClass is Mob itself or one of
            // Mob's supertypes. Worked case: a baseClass of LivingEntity.class passes, because Mob
            // extends LivingEntity.
            if (baseClass.isAssignableFrom(Mob.class)) {
                event.add(e, FIREELEMENTDAMAGE.get());                            }});

        // Same filter as the block above. Each attribute gets its own pass, so a new element needs
        // another block here plus a matching copy line in persistAttributes.
        entityTypes.forEach((e) -> {
            Class<? extends Entity> baseClass = e.m_142225_();
            if (baseClass.isAssignableFrom(Mob.class)) {
                event.add(e, WATERELEMENTDAMAGE.get());                            }});

        entityTypes.forEach((e) -> {
            Class<? extends Entity> baseClass = e.m_142225_();
            if (baseClass.isAssignableFrom(Mob.class)) {
                event.add(e, ICEELEMENTDAMAGE.get());                            }});

        entityTypes.forEach((e) -> {
            Class<? extends Entity> baseClass = e.m_142225_();
            if (baseClass.isAssignableFrom(Mob.class)) {
                event.add(e, EARTHELEMENTDAMAGE.get());                            }});

        entityTypes.forEach((e) -> {
            Class<? extends Entity> baseClass = e.m_142225_();
            if (baseClass.isAssignableFrom(Mob.class)) {
                event.add(e, WINDELEMENTDAMAGE.get());                            }});

        entityTypes.forEach((e) -> {
            Class<? extends Entity> baseClass = e.m_142225_();
            if (baseClass.isAssignableFrom(Mob.class)) {
                event.add(e, LIGHTNINGELEMENTDAMAGE.get());                            }});

        entityTypes.forEach((e) -> {
            Class<? extends Entity> baseClass = e.m_142225_();
            if (baseClass.isAssignableFrom(Mob.class)) {
                event.add(e, NATUREELEMENTDAMAGE.get());                            }});

        entityTypes.forEach((e) -> {
            Class<? extends Entity> baseClass = e.m_142225_();
            if (baseClass.isAssignableFrom(Mob.class)) {
                event.add(e, EVOCATIONELEMENTDAMAGE.get());                            }});

        entityTypes.forEach((e) -> {
            Class<? extends Entity> baseClass = e.m_142225_();
            if (baseClass.isAssignableFrom(Mob.class)) {
                event.add(e, ENDERELEMENTDAMAGE.get());                            }});

        entityTypes.forEach((e) -> {
            Class<? extends Entity> baseClass = e.m_142225_();
            if (baseClass.isAssignableFrom(Mob.class)) {
                event.add(e, HOLYELEMENTDAMAGE.get());                            }});

        entityTypes.forEach((e) -> {
            Class<? extends Entity> baseClass = e.m_142225_();
            if (baseClass.isAssignableFrom(Mob.class)) {
                event.add(e, BLOODELEMENTDAMAGE.get());                            }});

        entityTypes.forEach((e) -> {
            Class<? extends Entity> baseClass = e.m_142225_();
            if (baseClass.isAssignableFrom(Mob.class)) {
                event.add(e, AURICELEMENTDAMAGE.get());                            }});

        entityTypes.forEach((e) -> {
            Class<? extends Entity> baseClass = e.m_142225_();
            if (baseClass.isAssignableFrom(Mob.class)) {
                event.add(e, SINFULELEMENTDAMAGE.get());                            }});

        entityTypes.forEach((e) -> {
            Class<? extends Entity> baseClass = e.m_142225_();
            if (baseClass.isAssignableFrom(Mob.class)) {
                event.add(e, UNDEADELEMENTDAMAGE.get());                            }});

        entityTypes.forEach((e) -> {
            Class<? extends Entity> baseClass = e.m_142225_();
            if (baseClass.isAssignableFrom(Mob.class)) {
                event.add(e, ULTRASONICELEMENTDAMAGE.get());                            }});

        // The innate and exalted attributes skip the Mob filter and go only to f_20532_, the same
        // type that received TEST.
        event.add(EntityType.f_20532_, INNATEELEMENTALDAMAGE.get());

        event.add(EntityType.f_20532_, EXALTEDELEMENTALDAMAGE.get());




    }

    /**
     * No bus is given here, so this nested listener registers on the Forge game bus, where
     * PlayerEvent.Clone is posted. The outer class subscribes to the mod bus, which is why this
     * handler is kept apart from it.
     */
    @Mod.EventBusSubscriber
    private class Utils {
        @SubscribeEvent
        public static void persistAttributes(PlayerEvent.Clone event) {
            // getOriginal() is the player being replaced and getEntity() is the player taking its
            // place, so every value below flows from oldP to newP.
            Player oldP = event.getOriginal();
            Player newP = event.getEntity();
            // For each attribute, the m_22115_ value from oldP's m_21051_ result is passed to
            // m_22100_ on newP's m_21051_ result. Each line handles exactly one attribute.
            newP.m_21051_(FIREELEMENTDAMAGE.get()).m_22100_(oldP.m_21051_(FIREELEMENTDAMAGE.get()).m_22115_());
            newP.m_21051_(WATERELEMENTDAMAGE.get()).m_22100_(oldP.m_21051_(WATERELEMENTDAMAGE.get()).m_22115_());
            newP.m_21051_(ICEELEMENTDAMAGE.get()).m_22100_(oldP.m_21051_(ICEELEMENTDAMAGE.get()).m_22115_());
            newP.m_21051_(EARTHELEMENTDAMAGE.get()).m_22100_(oldP.m_21051_(EARTHELEMENTDAMAGE.get()).m_22115_());
            newP.m_21051_(WINDELEMENTDAMAGE.get()).m_22100_(oldP.m_21051_(WINDELEMENTDAMAGE.get()).m_22115_());
            newP.m_21051_(LIGHTNINGELEMENTDAMAGE.get()).m_22100_(oldP.m_21051_(LIGHTNINGELEMENTDAMAGE.get()).m_22115_());
            newP.m_21051_(NATUREELEMENTDAMAGE.get()).m_22100_(oldP.m_21051_(NATUREELEMENTDAMAGE.get()).m_22115_());
            newP.m_21051_(EVOCATIONELEMENTDAMAGE.get()).m_22100_(oldP.m_21051_(EVOCATIONELEMENTDAMAGE.get()).m_22115_());
            newP.m_21051_(ENDERELEMENTDAMAGE.get()).m_22100_(oldP.m_21051_(ENDERELEMENTDAMAGE.get()).m_22115_());
            newP.m_21051_(HOLYELEMENTDAMAGE.get()).m_22100_(oldP.m_21051_(HOLYELEMENTDAMAGE.get()).m_22115_());
            newP.m_21051_(BLOODELEMENTDAMAGE.get()).m_22100_(oldP.m_21051_(BLOODELEMENTDAMAGE.get()).m_22115_());
            newP.m_21051_(AURICELEMENTDAMAGE.get()).m_22100_(oldP.m_21051_(AURICELEMENTDAMAGE.get()).m_22115_());
            newP.m_21051_(SINFULELEMENTDAMAGE.get()).m_22100_(oldP.m_21051_(SINFULELEMENTDAMAGE.get()).m_22115_());
            newP.m_21051_(UNDEADELEMENTDAMAGE.get()).m_22100_(oldP.m_21051_(UNDEADELEMENTDAMAGE.get()).m_22115_());
            newP.m_21051_(ULTRASONICELEMENTDAMAGE.get()).m_22100_(oldP.m_21051_(ULTRASONICELEMENTDAMAGE.get()).m_22115_());
            // Innate and exalted carry over the same way as the elements. TEST has no copy line,
            // so a clone keeps only what newP already holds for it.
            newP.m_21051_(INNATEELEMENTALDAMAGE.get()).m_22100_(oldP.m_21051_(INNATEELEMENTALDAMAGE.get()).m_22115_());
            newP.m_21051_(EXALTEDELEMENTALDAMAGE.get()).m_22100_(oldP.m_21051_(EXALTEDELEMENTALDAMAGE.get()).m_22115_());
        }
    }
}
