/*
 * Checks how the mod changes spawning and deaths by posting Forge events on the global bus as the
 * game would, then counting plain zombies in the world. spawn runs CheckSpawn and then
 * SpecialSpawn and adds the mob only when it is not denied. specialSpawn posts only SpecialSpawn,
 * on a zombie it never adds, so set-up can be checked without that zombie entering the world. Each
 * test starts from defaults with the blood moon off and a fresh world. The blood moon is ended
 * after each test because SmartZombiesMod keeps its handler in a static field that outlives the
 * test.
 */
package com.yourname.gayy;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.Items;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.eventbus.api.Event;

class ZombieSpawnTest {
    /**
     * A monster type used as the natural spawn that the mod may replace.
     */
    private static final EntityType<MonsterEntity> SKELETON = EntityType.field_200741_ag;
    private ServerWorld world;

    @BeforeEach
    void setUp() {
        ModConfig.loadDefaults();
        ModConfig.ENABLE_BLOOD_MOON = false;
        world = new ServerWorld();
        ModHost.ticks(world, 0); // the mod is on the bus
    }

    @AfterEach
    void noBloodMoonLeft() {
        SmartZombiesMod.bloodMoonHandler.forceEndBloodMoon(world);
    }

    /** A natural spawn as the game's spawner does it; null when denied. */
    private MobEntity spawn(EntityType<? extends MobEntity> type, double x, double z) {
        MobEntity mob = type.func_200721_a(world);
        mob.func_70012_b(x, 64, z, 0, 0);
        LivingSpawnEvent.CheckSpawn check = new LivingSpawnEvent.CheckSpawn(mob, world, x, 64, z, null);
        MinecraftForge.EVENT_BUS.post(check);
        // The tests read a DENY together with a new zombie as a replacement; the denied mob is
        // never added, so only the zombie is found.
        if (check.getResult() == Event.Result.DENY) return null;
        // Only allowed spawns get SpecialSpawn and are added, in the game's order.
        MinecraftForge.EVENT_BUS.post(new LivingSpawnEvent.SpecialSpawn(mob, world, x, 64, z));
        world.func_217376_c(mob);
        return mob;
    }

    private ZombieEntity specialSpawn() {
        ZombieEntity zombie = EntityType.field_200725_aD.func_200721_a(world);
        // The zombie is never added to the world, so zombies() never counts it.
        MinecraftForge.EVENT_BUS.post(new LivingSpawnEvent.SpecialSpawn(zombie, world, 0, 64, 0));
        return zombie;
    }

    /** Plain zombies (not drowned) in the world. */
    private List<ZombieEntity> zombies() {
        List<ZombieEntity> found = new ArrayList<>();
        // The class query also returns subclass entities, so the type check keeps plain zombies
        // only.
        for (ZombieEntity z : world.func_175647_a(ZombieEntity.class, new AxisAlignedBB(-200, 0, -200, 200, 300, 200), null))
            if (z.func_200600_R() == EntityType.field_200725_aD) found.add(z);
        return found;
    }

    private static EntityType<MonsterEntity> type(EntityClassification group) {
        AtomicReference<EntityType<MonsterEntity>> ref = new AtomicReference<>();
        // The factory needs the type it belongs to; the AtomicReference lets the lambda fetch it
        // when a mob is built, which happens after set has run.
        ref.set(new EntityType<>(w -> new MonsterEntity(ref.get(), w), group, 0.6f, 1.8f));
        return ref.get();
    }

    @Test
    void naturalMonsterSpawnIsReplacedBySetUpZombie() {
        ModConfig.ZOMBIE_SPAWN_CHANCE = 1;
        ModConfig.EQUIPMENT_CHANCE = 1;
        ModConfig.ELITE_ZOMBIE_CHANCE = 1;
        assertNull(spawn(SKELETON, 10.5, 20.5), "skeleton spawn denied");
        List<ZombieEntity> found = zombies();
        assertEquals(1, found.size());
        ZombieEntity zombie = found.get(0);
        // The replacement takes the skeleton's place, x 10.5 and z 20.5.
        assertEquals(10.5, zombie.func_226277_ct_());
        assertEquals(20.5, zombie.func_226281_cx_());
        assertFalse(zombie.func_184582_a(EquipmentSlotType.MAINHAND).func_190926_b(), "weapon");
        assertNotNull(zombie.func_200201_e(), "elite name");

        // A zombie's own natural spawn is not replaced, so two are counted.
        assertNotNull(spawn(EntityType.field_200725_aD, -10.5, 0.5), "a zombie spawns as it is");
        assertEquals(2, zombies().size());
    }

    @Test
    void specialSpawnSetsUpWeaponAndEliteRole() {
        ModConfig.EQUIPMENT_CHANCE = 1;
        ModConfig.ELITE_ZOMBIE_CHANCE = 1;
        // The eight items that set-up is expected to hand out at least once.
        List<Item> weapons = new ArrayList<>(Arrays.asList(Items.field_151041_m, Items.field_151052_q, Items.field_151040_l,
                Items.field_151036_c, Items.field_151048_u, Items.field_151006_E, Items.field_151010_B, Items.field_151049_t));
        ZombieEntity zombie = null;
        for (int i = 0; i < 2000 && !weapons.isEmpty(); i++) {
            zombie = specialSpawn();
            // An Item argument selects List.remove(Object), so an item that was already removed or
            // is not listed leaves the list unchanged; the loop ends once all eight have appeared
            // or after 2000 spawns.
            weapons.remove(zombie.func_184582_a(EquipmentSlotType.MAINHAND).func_77973_b());
        }
        assertEquals(Arrays.asList(), weapons, "weapons never given");
        // Checked on the last zombie from the loop.
        assertNotNull(zombie.func_200201_e());
        assertTrue(zombie.func_225510_bt_(), "elite glows");

        ModConfig.SHOW_ELITE_NAMES = false;
        ModConfig.ELITE_ZOMBIES_GLOW = false;
        zombie = specialSpawn();
        assertNull(zombie.func_200201_e());
        assertFalse(zombie.func_225510_bt_());
    }

    @Test
    void setUpHappensOnlyOnce() {
        ModConfig.EQUIPMENT_CHANCE = 0;
        ModConfig.ELITE_ZOMBIE_CHANCE = 0;
        ZombieEntity zombie = specialSpawn();
        ModConfig.EQUIPMENT_CHANCE = 1;
        ModConfig.ELITE_ZOMBIE_CHANCE = 1;
        // A second SpecialSpawn with both chances at 1 must change nothing, since set-up runs once
        // per zombie.
        MinecraftForge.EVENT_BUS.post(new LivingSpawnEvent.SpecialSpawn(zombie, world, 0, 64, 0));
        assertTrue(zombie.func_184582_a(EquipmentSlotType.MAINHAND).func_190926_b());
        assertNull(zombie.func_200201_e());
    }

    @Test
    void blacklistedAndNonMonsterSpawnsAreUntouched() {
        ModConfig.ZOMBIE_SPAWN_CHANCE = 1;
        // Three game types and four made-up non-monster types, each expected to spawn untouched
        // even at chance 1.
        for (EntityType<? extends MobEntity> t : Arrays.asList(EntityType.field_204724_o, EntityType.field_200761_A,
                EntityType.field_200800_n, type(EntityClassification.CREATURE), type(EntityClassification.WATER_CREATURE),
                type(EntityClassification.WATER_AMBIENT), type(EntityClassification.AMBIENT)))
            assertNotNull(spawn(t, 0.5, 0.5), t.func_220339_d() + " spawn untouched");
        ModConfig.ZOMBIE_SPAWN_CHANCE = 0;
        assertNotNull(spawn(SKELETON, 0.5, 0.5), "chance 0");
        assertEquals(0, zombies().size());
    }

    @Test
    void replacementSkippedPastNearbyAndWorldLimits() {
        ModConfig.ZOMBIE_SPAWN_CHANCE = 1;
        // 40 zombies 20 blocks away count as nearby; the one 45 blocks away is past the 24-block
        // radius.
        for (int i = 0; i < 40; i++) ModHost.zombie(world, 20.5, 64, 0.5);
        ModHost.zombie(world, 45.5, 64, 0.5); // beyond 24 blocks: not counted
        assertNull(spawn(SKELETON, 0.5, 0.5), "40 nearby: replaced");
        // Replacing added a 41st nearby zombie, so the next identical spawn is left alone.
        assertNotNull(spawn(SKELETON, 0.5, 0.5), "41 nearby: untouched");

        world = new ServerWorld();
        ModConfig.ENABLE_CROWD_SPAWNS = false;
        // 101 zombies about 85 blocks from the spawn point, outside the nearby radius, so only the
        // world count matters.
        for (int i = 0; i < 101; i++) ModHost.zombie(world, 60.5, 64, 60.5);
        // At tick 0 the world count is taken and is over 100, so the spawn is untouched; after one
        // tick no new count is taken and replacement goes ahead.
        assertNotNull(spawn(SKELETON, 0.5, 0.5), "tick 0: world holds more than 100");
        world.tick();
        assertNull(spawn(SKELETON, 0.5, 0.5), "world count checked on every 200th tick only");
    }

    @Test
    void bloodMoonRaisesChanceNearbyLimitAndForcesElites() throws Exception {
        ModConfig.ZOMBIE_SPAWN_CHANCE = 0.25;
        ModConfig.ENABLE_CROWD_SPAWNS = false;
        ModConfig.ELITE_ZOMBIE_CHANCE = 0;
        ModConfig.BLOOD_MOON_ELITE_CHANCE_BONUS = 0;
        ModConfig.BLOOD_MOON_FORCE_ELITE = true;
        ModHost.command(world, 4, "smartzombies bloodmoon start");
        // Before spawn i there are i zombies nearby, so spawns with 0 to 28 nearby are all
        // expected replaced even at chance 0.25.
        for (int i = 0; i < 29; i++) assertNull(spawn(SKELETON, 0.5, 0.5), "replaced: " + i + " nearby");
        // With 29 nearby the count passes 28, the doubled limit of 14 named in the message.
        assertNotNull(spawn(SKELETON, 0.5, 0.5), "29 nearby > 14 x 2");
        // The elite chance and its bonus are both 0, so the test credits the name to
        // BLOOD_MOON_FORCE_ELITE.
        for (ZombieEntity z : zombies()) assertNotNull(z.func_200201_e(), "forced elite");
    }

    @Test
    void playerKilledByZombieRisesAsZombie() {
        ServerPlayerEntity player = ModHost.player(world, 3.5, 64, 7.5);
        ZombieEntity killer = ModHost.zombie(world, 5.5, 64, 7.5);
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player, DamageSource.func_76358_a(killer)));
        List<ZombieEntity> found = zombies();
        assertEquals(2, found.size());
        // Index 1 relies on the query listing the killer, added first, before the risen zombie.
        ZombieEntity risen = found.get(1);
        assertEquals("Zombie Alex", risen.func_200201_e().getString());
        // The risen zombie is expected at the dead player's x of 3.5, not the killer's 5.5.
        assertEquals(3.5, risen.func_226277_ct_());
        assertEquals(7.5, risen.func_226281_cx_());
        assertEquals(30, risen.func_110138_aP());
        assertEquals(30, risen.func_110143_aJ());
    }

    @Test
    void noRisingWithoutZombieKillerOrWithConversionOff() throws Exception {
        ServerPlayerEntity player = ModHost.player(world, 3.5, 64, 7.5);
        MonsterEntity skeleton = SKELETON.func_200721_a(world);
        // A skeleton killer, never added to the world, must not raise the player.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player, DamageSource.func_76358_a(skeleton)));
        ModHost.command(world, 4, "smartzombies playerconversion false");
        ZombieEntity killer = specialSpawn();
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player, DamageSource.func_76358_a(killer)));
        // Zero means neither death raised a zombie, since the killer from specialSpawn was never
        // added to the world.
        assertEquals(0, zombies().size());
    }
}
