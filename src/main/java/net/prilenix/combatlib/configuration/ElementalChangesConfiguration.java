/*
 * Builds a Forge config spec holding four double settings for elemental damage tuning, all kept in
 * one section named elemental_damagechanges. The static block runs once, when the class loads: it
 * pushes the section, defines each value with a default and a comment, pops the section, and only
 * then builds SPEC. So all four ConfigValue fields are assigned from the same builder before SPEC
 * exists, and each one reads its value through that spec.
 */
package net.prilenix.combatlib.configuration;

import net.minecraftforge.common.ForgeConfigSpec;

public class ElementalChangesConfiguration {
    /**
     * Public builder whose push, define and pop calls make up SPEC. SPEC holds only what the
     * builder had been given when build() ran in the static block.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.ConfigValue<Double> ELEMENTAL_BONUS;
    public static final ForgeConfigSpec.ConfigValue<Double> ELEMENTAL_PENALTY;
    public static final ForgeConfigSpec.ConfigValue<Double> ELEMENTAL_ARMOR_BONUS;
    public static final ForgeConfigSpec.ConfigValue<Double> ELEMENTAL_ARMOR_PENALTY;

    static {
        // Every key defined before the pop below sits under this section, so the full path of the
        // first value is elemental_damagechanges.elemental_bonus.
        BUILDER.push("elemental_damagechanges");
        ELEMENTAL_BONUS = BUILDER
                .comment("The bonus damage multiplier for elements that are strong against the opponent. For example, a fire mob will take [x] times more damage from water based attacks and mobs. If you want to disable this, simply set this value to 1.")
                .define("elemental_bonus",  1.25D);
        ELEMENTAL_PENALTY = BUILDER
                .comment("Damage multiplier from an element that weaker than the opponent. For example, a water mob will take [x] times damage from a fire attack. Make sure this number is less than one. DO NOT MAKE THIS NEGATIVE. If you want to disable this, simply set it to 1.")
                .define("elemental_penalty",  0.75D);
        ELEMENTAL_ARMOR_BONUS = BUILDER
                .comment("This value is an additive resistance to an element. That means that for each armor equipped with a certain element will give this percent reduction to elements they're strong against." +
                        " For example, if this value was 0.05 (5%), and you had 4 pieces of fire armor equipped, you would take 20% (0.05*4) less nature damage.")
                .define("elemental_armor_bonus",  0.05D);
        ELEMENTAL_ARMOR_PENALTY = BUILDER
                .comment("This value is an additive resistance to an element. That means that for each armor equipped with a certain element will give this percent increase to elements they're weak against." +
                        " For example, if this value was 0.05 (5%), and you had 4 pieces of fire armor equipped, you would take 20% (0.05*4) more water damage.")
                .define("elemental_armor_penalty",  0.05D);
        // The pop closes the section before build(), so the single push and pop stay balanced.
        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
