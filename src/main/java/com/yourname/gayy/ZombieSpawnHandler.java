/*
 * Turns some natural spawn checks for monster-category mobs into zombie spawns. The conversion
 * depends on a configurable chance, blood-moon scaling and limits on how many zombies are nearby
 * and in the world: the original spawn is denied and a zombie is placed at the same coordinates.
 * Converted zombies and zombies reported through the special-spawn event both go through
 * initSpawnedZombie. It marks each zombie in persistent data so setup runs once, then may add
 * random gear and an elite role. Elite roles come from one roll compared against cumulative bands,
 * and some roles write flags such as IsScout or IsTrapper into persistent data. Every roll draws
 * from the one shared RANDOM.
 */
package com.yourname.gayy;

import java.util.Random;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Replaces natural monster spawns with zombies and sets up their equipment and elite roles.
 */
public class ZombieSpawnHandler {

    /**
     * One generator shared by every roll in this handler: spawn chance, equipment, each armor
     * slot, armor material, weapon and elite role.
     */
    private static final Random RANDOM = new Random();

    // Replaces natural monster spawns with zombies
    @SubscribeEvent
    public void onEntitySpawn(LivingSpawnEvent.CheckSpawn event) {
    // Let zombies spawn normally
    if (event.getEntityLiving().func_200600_R() == EntityType.field_200725_aD) return;
    // Leave spawner mobs alone: only natural spawns are replaced
    if (event.isSpawner()) return;

    // Do not interfere with friendly classifications
    if (event.getEntityLiving().func_200600_R().func_220339_d().func_82705_e()) return;
    if (event.getEntityLiving().func_200600_R().func_220339_d() == EntityClassification.WATER_CREATURE
        || event.getEntityLiving().func_200600_R().func_220339_d() == EntityClassification.WATER_AMBIENT) return;
    // Do not interfere with ambient/swarm animals
    if (event.getEntityLiving().func_200600_R().func_220339_d() == EntityClassification.AMBIENT) return;

    // Blacklist some entity types from being turned into zombies at natural spawns
    if (event.getEntityLiving().func_200600_R() == EntityType.field_204724_o
        || event.getEntityLiving().func_200600_R() == EntityType.field_200761_A
        || event.getEntityLiving().func_200600_R() == EntityType.field_200800_n) {
        // Every early return leaves the event result untouched, so the original mob's spawn goes
        // ahead under the normal rules.
        return;
    }
    // Only convert monsters
    if (event.getEntityLiving().func_200600_R().func_220339_d() != EntityClassification.MONSTER) return;

        double chance = ModConfig.ZOMBIE_SPAWN_CHANCE;
        // Blood moon affects spawn chance
        boolean isBloodMoon = BloodMoonHandler.isBloodMoonActiveNow();
        if (isBloodMoon) {
            chance = chance * ModConfig.BLOOD_MOON_SPAWN_MULTIPLIER;
        }
        // With a base chance of 0.3 and a multiplier of 4, the product 1.2 is cut to 1.0. Since
        // nextDouble returns values in [0, 1), a chance of 1.0 passes every roll.
        if (chance > 1.0) chance = 1.0;

        // Skip conversion if the chance roll fails
        if (RANDOM.nextDouble() >= chance) return;

        // Check if we're on the server
        if (event.getWorld() instanceof ServerWorld) {
            ServerWorld world = (ServerWorld) event.getWorld();

            // Rate-limit: avoid replacing if there are many zombies already nearby
            long nearbyLimit = ModConfig.CROWD_NEARBY_LIMIT; // default to crowd config when enabled
            long worldLimit = ModConfig.CROWD_WORLD_LIMIT;
            // With crowd spawns off, the configured limits are replaced by fixed caps of 14
            // zombies nearby and 100 in the world.
            if (!ModConfig.ENABLE_CROWD_SPAWNS) {
                // more conservative defaults when crowd spawning is disabled
                nearbyLimit = 14;
                worldLimit = 100;
            }

            if (isBloodMoon) {
                // Doubling happens after the choice above, so with crowd spawns off a blood moon
                // allows 28 nearby zombies. The world cap is never doubled.
                nearbyLimit = nearbyLimit * 2;
            }

            // Count nearby zombies (bounding box) - best-effort
            long countedNearby = 0;
            try {
                // The box is 48 blocks wide on each horizontal axis and 24 tall, centred on the
                // spawn point, and the always-true filter counts every entity returned. If the
                // query throws, the count stays 0 and conversion goes ahead.
                countedNearby = world.func_175647_a(ZombieEntity.class,
                    new net.minecraft.util.math.AxisAlignedBB(event.getX() - 24, event.getY() - 12, event.getZ() - 24,
                        event.getX() + 24, event.getY() + 12, event.getZ() + 24), z -> true).size();
            } catch (Exception ignored) {}
            // The test is strictly greater, so exactly nearbyLimit zombies still allows one more
            // conversion.
            if (countedNearby > nearbyLimit) return; // too many nearby, skip conversion

            // Check total zombies in the world (cheap check every 200 ticks)
            if (world.func_82737_E() % 200 == 0) {
                // This count runs only when the world value above is a multiple of 200. On all
                // other calls the world limit is not checked and conversion proceeds.
                int totalZombies = ZombieAIHandler.loadedZombies(world, z -> true).size();
                if (totalZombies > worldLimit) return;
            }

            // The original spawn is denied before the zombie is created. If creation returns null,
            // the natural mob is still suppressed and nothing replaces it.
            event.setResult(net.minecraftforge.eventbus.api.Event.Result.DENY);

            // Create a zombie at the spawn location
            ZombieEntity zombie = EntityType.field_200725_aD.func_200721_a(world);
            if (zombie != null) {
                // The zombie takes the exact coordinates of the denied spawn, and the two trailing
                // zeros give it a fixed rotation.
                zombie.func_70012_b(event.getX(), event.getY(), event.getZ(), 0, 0);
                world.func_217376_c(zombie);
                // Setup runs only after the zombie is added to the world. The persistent flag it
                // writes makes any later setup call for the same entity return at once.
                initSpawnedZombie(zombie);
            }
        } else {
            // Outside a ServerWorld the spawn is still denied, but no zombie is created.
            event.setResult(net.minecraftforge.eventbus.api.Event.Result.DENY);
        }
    }

    /**
     * Only ZombieEntity instances get setup here; any other entity in a special-spawn event passes
     * through unchanged.
     */
    @SubscribeEvent
    public void onZombieSpawn(LivingSpawnEvent.SpecialSpawn event) {
        if (event.getEntityLiving() instanceof ZombieEntity) {
            initSpawnedZombie((ZombieEntity) event.getEntityLiving());
        }
    }

    /**
     * Setup order is mark, then equipment, then elite role. The equipment roll and the elite roll
     * are independent, so a zombie can get gear, a role, both or neither.
     */
    public void initSpawnedZombie(ZombieEntity zombie) {
        // Avoid reinitializing zombies that have been marked
        if (zombie.getPersistentData().func_74767_n("SmartzombiesInitialized")) return;
        // The flag is written before any roll, so even a zombie that gets neither gear nor a role
        // counts as set up and is never rolled again.
        zombie.getPersistentData().func_74757_a("SmartzombiesInitialized", true);

        // Add equipment based on configuration
        if (RANDOM.nextDouble() < ModConfig.EQUIPMENT_CHANCE) {
            equipZombie(zombie);
        }

        // Possibly turn into elite zombie
        double eliteChance = ModConfig.ELITE_ZOMBIE_CHANCE;
        if (BloodMoonHandler.isBloodMoonActiveNow()) {
            // Example: a base of 0.05 plus a bonus of 0.1 gives 0.15 during a blood moon.
            eliteChance += ModConfig.BLOOD_MOON_ELITE_CHANCE_BONUS;
            // Forcing overrides the sum with 1.0, so every zombie passes the roll while elites are
            // enabled.
            if (ModConfig.BLOOD_MOON_FORCE_ELITE) eliteChance = 1.0;
        }
        // Because of the short-circuit &&, no random number is drawn when elites are disabled.
        if (ModConfig.ENABLE_ELITE_ZOMBIES && RANDOM.nextDouble() < eliteChance) {
            applyBuffs(zombie);
        }
    }

    private void equipZombie(ZombieEntity zombie) {
        // The main hand always receives a weapon. Each armor slot is filled independently with
        // probability one half, so all four pieces appear about 1 time in 16.
        ItemStack mainHand = getRandomWeapon();
        zombie.func_184201_a(EquipmentSlotType.MAINHAND, mainHand);

        // Equip random armor pieces
        if (RANDOM.nextBoolean()) { // Helmet
            zombie.func_184201_a(EquipmentSlotType.HEAD, new ItemStack(getRandomArmorPiece("head")));
        }
        if (RANDOM.nextBoolean()) { // Chestplate
            zombie.func_184201_a(EquipmentSlotType.CHEST, new ItemStack(getRandomArmorPiece("chest")));
        }
        if (RANDOM.nextBoolean()) { // Leggings
            zombie.func_184201_a(EquipmentSlotType.LEGS, new ItemStack(getRandomArmorPiece("legs")));
        }
        if (RANDOM.nextBoolean()) { // Boots
            zombie.func_184201_a(EquipmentSlotType.FEET, new ItemStack(getRandomArmorPiece("feet")));
        }

        // Set drop chances for the equipment
        zombie.func_184642_a(EquipmentSlotType.MAINHAND, 0.5F);
        // Drop chances are set on all five slots, including slots left empty above.
        zombie.func_184642_a(EquipmentSlotType.HEAD, 0.5F);
        zombie.func_184642_a(EquipmentSlotType.CHEST, 0.5F);
        zombie.func_184642_a(EquipmentSlotType.LEGS, 0.5F);
        zombie.func_184642_a(EquipmentSlotType.FEET, 0.5F);
    }

    /**
     * One roll picks the role by cumulative bands, and the else-if order is what makes the bands
     * work. The bands are: Scout below 0.1, Fast to 0.2, Tank to 0.3, Berserker to 0.38,
     * Regenerating to 0.46, Alpha to 0.54, Juggernaut to 0.6, Assassin to 0.66, Healer to 0.76,
     * Explosive to 0.82, Trapper to 0.91, and Resurrector for the remaining 0.09. For example, a
     * roll of 0.5 gives Alpha.
     */
    private void applyBuffs(ZombieEntity zombie) {
        // Assigns a special role to elite zombies.
        double roll = RANDOM.nextDouble();

        // Each effect lasts Integer.MAX_VALUE ticks, and its amplifier is one less than the level
        // in the comments. The two false flags turn off the ambient and particle display.
        if (roll < 0.1) {
            // Scout - Fast + invisible
            zombie.func_195064_c(new EffectInstance(Effects.field_76424_c, Integer.MAX_VALUE, 2, false, false)); // Speed 3
            zombie.func_195064_c(new EffectInstance(Effects.field_76441_p, Integer.MAX_VALUE, 0, false, false)); // Invisibility
            // Only current health is set, to 70 percent of the maximum; the maximum health
            // attribute is left unchanged.
            zombie.func_70606_j(zombie.func_110138_aP() * 0.7f); // Less health
            zombie.getPersistentData().func_74757_a("IsScout", true);
            // The scout flag and its cooldown, which starts at 0, are stored under these exact key
            // strings, so any code reading them must use the same spelling.
            zombie.getPersistentData().func_74768_a("ScoutCooldown", 0);
            if (ModConfig.SHOW_ELITE_NAMES) {
                // The section-sign codes in the string set the name's colour and bold style.
                zombie.func_200203_b(new net.minecraft.util.text.StringTextComponent("§7§lSCOUT ZOMBIE"));
                // Makes the custom name always visible, not only when the zombie is looked at.
                zombie.func_174805_g(true);
            }
            SmartZombiesMod.LOGGER.info("Spawned Scout Zombie!");
        }
        else if (roll < 0.2) {
            // Speed Zombie - Very fast
            zombie.func_195064_c(new EffectInstance(Effects.field_76424_c, Integer.MAX_VALUE, 1, false, false)); // Speed 2
            if (ModConfig.SHOW_ELITE_NAMES) {
                zombie.func_200203_b(new net.minecraft.util.text.StringTextComponent("§cFast Zombie"));
                zombie.func_174805_g(true);
            }
        }
        else if (roll < 0.3) {
            // Tank - Resistant with high health
            zombie.func_195064_c(new EffectInstance(Effects.field_76429_m, Integer.MAX_VALUE, 1, false, false)); // Resistance 2
            // The base value becomes the current maximum times the multiplier. For example, a
            // maximum of 20 with a multiplier of 2.0 gives a base of 40.
            zombie.func_110148_a(Attributes.field_233818_a_).func_111128_a(zombie.func_110138_aP() * ModConfig.TANK_HEALTH_MULTIPLIER); // Health multiplier (configurable)
            // Without refilling, the zombie would keep its old health under the raised maximum.
            zombie.func_70606_j(zombie.func_110138_aP());
            if (ModConfig.SHOW_ELITE_NAMES) {
                zombie.func_200203_b(new net.minecraft.util.text.StringTextComponent("§6Tank Zombie"));
                zombie.func_174805_g(true);
            }
        }
        else if (roll < 0.38) {
            // Berserker - More damage
            zombie.func_195064_c(new EffectInstance(Effects.field_76420_g, Integer.MAX_VALUE, 1, false, false)); // Strength 2
            if (ModConfig.SHOW_ELITE_NAMES) {
                zombie.func_200203_b(new net.minecraft.util.text.StringTextComponent("§4Berserker Zombie"));
                zombie.func_174805_g(true);
            }
        }
        else if (roll < 0.46) {
            // Regenerating - Heals over time
            zombie.func_195064_c(new EffectInstance(Effects.field_76428_l, Integer.MAX_VALUE, 0, false, false)); // Regeneration 1
            if (ModConfig.SHOW_ELITE_NAMES) {
                zombie.func_200203_b(new net.minecraft.util.text.StringTextComponent("§aRegenerating Zombie"));
                zombie.func_174805_g(true);
            }
        }
        else if (roll < 0.54) {
            // Alpha Zombie - Slight buffs all around
            zombie.func_195064_c(new EffectInstance(Effects.field_76424_c, Integer.MAX_VALUE, 0, false, false)); // Speed 1
            zombie.func_195064_c(new EffectInstance(Effects.field_76420_g, Integer.MAX_VALUE, 0, false, false)); // Strength 1
            zombie.func_195064_c(new EffectInstance(Effects.field_76429_m, Integer.MAX_VALUE, 0, false, false)); // Resistance 1
            // Same raise-then-refill pattern as Tank, with its own configurable multiplier.
            zombie.func_110148_a(Attributes.field_233818_a_).func_111128_a(zombie.func_110138_aP() * ModConfig.ALPHA_HEALTH_MULTIPLIER);
            zombie.func_70606_j(zombie.func_110138_aP());
            if (ModConfig.SHOW_ELITE_NAMES) {
                zombie.func_200203_b(new net.minecraft.util.text.StringTextComponent("§5§lALPHA ZOMBIE"));
                zombie.func_174805_g(true);
            }
        }
        else if (roll < 0.6) {
            // Juggernaut - Massive tank, slow, tankiest zombie
            zombie.func_195064_c(new EffectInstance(Effects.field_76429_m, Integer.MAX_VALUE, 2, false, false)); // Resistance 3
            zombie.func_195064_c(new EffectInstance(Effects.field_76421_d, Integer.MAX_VALUE, 0, false, false)); // Slowness 1
            // Unlike the Tank and Alpha roles, this uses a fixed factor rather than config, so a
            // maximum of 20 becomes 60.
            zombie.func_110148_a(Attributes.field_233818_a_).func_111128_a(zombie.func_110138_aP() * 3.0f); // Tripled base health
            zombie.func_70606_j(zombie.func_110138_aP());
            if (ModConfig.SHOW_ELITE_NAMES) {
                zombie.func_200203_b(new net.minecraft.util.text.StringTextComponent("§8§lJUGGERNAUT"));
                zombie.func_174805_g(true);
            }
        }
        else if (roll < 0.66) {
            // Assassin - Very fast, high damage, low health
            zombie.func_195064_c(new EffectInstance(Effects.field_76424_c, Integer.MAX_VALUE, 2, false, false)); // Speed 3
            zombie.func_195064_c(new EffectInstance(Effects.field_76420_g, Integer.MAX_VALUE, 2, false, false)); // Strength 3
            // As with Scout, only current health is halved; the maximum is kept.
            zombie.func_70606_j(zombie.func_110138_aP() * 0.5f); // Half health
            if (ModConfig.SHOW_ELITE_NAMES) {
                zombie.func_200203_b(new net.minecraft.util.text.StringTextComponent("§c§lASSASSIN"));
                zombie.func_174805_g(true);
            }
        }
        else if (roll < 0.76) {
            // Healer
            zombie.func_195064_c(new EffectInstance(Effects.field_76428_l, Integer.MAX_VALUE, 1, false, false)); // Regeneration 2
            // Healer has no stat change beyond Regeneration II; the IsHealer flag is all that
            // marks the role in data.
            zombie.getPersistentData().func_74757_a("IsHealer", true);
            if (ModConfig.SHOW_ELITE_NAMES) {
                zombie.func_200203_b(new net.minecraft.util.text.StringTextComponent("§d§lHEALER"));
                zombie.func_174805_g(true);
            }
        }
        else if (roll < 0.82) {
            // Explosive
            zombie.func_195064_c(new EffectInstance(Effects.field_76424_c, Integer.MAX_VALUE, 0, false, false)); // Speed 1
            zombie.getPersistentData().func_74757_a("IsExplosive", true);
            if (ModConfig.SHOW_ELITE_NAMES) {
                zombie.func_200203_b(new net.minecraft.util.text.StringTextComponent("§e§lEXPLOSIVE"));
                zombie.func_174805_g(true);
            }
        }
        else if (roll < 0.91) {
            // Trapper - Fast and invisible
            zombie.func_195064_c(new EffectInstance(Effects.field_76424_c, Integer.MAX_VALUE, 0, false, false));
            zombie.func_195064_c(new EffectInstance(Effects.field_76441_p, Integer.MAX_VALUE, 0, false, false));
            // Trapper raises its maximum by a configurable multiplier, then refills health to
            // match, like Tank.
            zombie.func_110148_a(Attributes.field_233818_a_).func_111128_a(zombie.func_110138_aP() * ModConfig.TRAPPER_HEALTH_MULTIPLIER);
            zombie.func_70606_j(zombie.func_110138_aP());
            zombie.getPersistentData().func_74757_a("IsTrapper", true);
            // The trap search timer starts at 0, stored alongside the IsTrapper flag.
            zombie.getPersistentData().func_74768_a("TrapSearchTimer", 0);
            if (ModConfig.SHOW_ELITE_NAMES) {
                zombie.func_200203_b(new net.minecraft.util.text.StringTextComponent("§5§lTRAPPER"));
                zombie.func_174805_g(true);
            }
            SmartZombiesMod.LOGGER.info("Spawned Trapper Zombie!");
        }
        else {
            // Resurrector
            zombie.func_70606_j(ModConfig.RESURRECTOR_HEALTH);
            zombie.getPersistentData().func_74757_a("IsResurrector", true);
            if (ModConfig.SHOW_ELITE_NAMES) {
                zombie.func_200203_b(new net.minecraft.util.text.StringTextComponent("§8§lRESURRECTOR"));
                zombie.func_174805_g(true);
            }
            SmartZombiesMod.LOGGER.info("Spawned Resurrector Zombie!");
        }
        // Glow is applied to every elite role alike, on or off according to config.
        zombie.func_184195_f(ModConfig.ELITE_ZOMBIES_GLOW);
        // This line logs every elite, so Scout, Trapper and Resurrector each produce two log
        // entries.
        SmartZombiesMod.LOGGER.info("Spawned elite zombie: {}", zombie.func_200201_e());
    }

    private ItemStack getRandomWeapon() {
        // nextInt(8) yields 0 to 7 with equal weight, and 7 falls to the default. Each of the
        // eight weapons therefore has probability 1/8.
        int weaponType = RANDOM.nextInt(8);
        switch (weaponType) {
            case 0: return new ItemStack(Items.field_151041_m); // Wooden Sword
            case 1: return new ItemStack(Items.field_151052_q); // Stone Sword
            case 2: return new ItemStack(Items.field_151040_l); // Iron Sword
            case 3: return new ItemStack(Items.field_151036_c); // Iron Axe
            case 4: return new ItemStack(Items.field_151048_u); // Diamond Sword
            case 5: return new ItemStack(Items.field_151006_E); // Golden Axe
            case 6: return new ItemStack(Items.field_151010_B); // Golden Sword
            default: return new ItemStack(Items.field_151049_t); // Stone Axe
        }
    }

    private Item getRandomArmorPiece(String type) {
        String[] materials = {"leather", "chainmail", "iron", "golden"};
        // The material is drawn separately for each slot, each with chance 1/4, so one zombie can
        // wear mixed materials.
        String material = materials[RANDOM.nextInt(materials.length)];

        // The slot strings come from equipZombie; any other string returns the leather helmet
        // item.
        switch (type) {
            case "head":
                return getHelmet(material);
            case "chest":
                return getChestplate(material);
            case "legs":
                return getLeggings(material);
            case "feet":
                return getBoots(material);
            default:
                return Items.field_151024_Q; // Leather helmet fallback
        }
    }

    /**
     * Maps a material name to its helmet item; an unknown name falls back to leather.
     */
    private Item getHelmet(String material) {
        switch (material) {
            case "leather": return Items.field_151024_Q;
            case "chainmail": return Items.field_151020_U;
            case "iron": return Items.field_151028_Y;
            case "golden": return Items.field_151169_ag;
            case "diamond": return Items.field_151161_ac;
            default: return Items.field_151024_Q;
        }
    }

    /**
     * Chestplate lookup in the same shape as getHelmet, with leather as the fallback.
     */
    private Item getChestplate(String material) {
        switch (material) {
            case "leather": return Items.field_151027_R;
            case "chainmail": return Items.field_151023_V;
            case "iron": return Items.field_151030_Z;
            case "golden": return Items.field_151171_ah;
            case "diamond": return Items.field_151163_ad;
            default: return Items.field_151027_R;
        }
    }

    /**
     * Leggings lookup in the same shape, with leather as the fallback.
     */
    private Item getLeggings(String material) {
        switch (material) {
            case "leather": return Items.field_151026_S;
            case "chainmail": return Items.field_151022_W;
            case "iron": return Items.field_151165_aa;
            case "golden": return Items.field_151149_ai;
            case "diamond": return Items.field_151173_ae;
            default: return Items.field_151026_S;
        }
    }

    /**
     * Boots lookup in the same shape, with leather as the fallback.
     */
    private Item getBoots(String material) {
        switch (material) {
            case "leather": return Items.field_151021_T;
            case "chainmail": return Items.field_151029_X;
            case "iron": return Items.field_151167_ab;
            case "golden": return Items.field_151151_aj;
            case "diamond": return Items.field_151175_af;
            default: return Items.field_151021_T;
        }
    }
}
