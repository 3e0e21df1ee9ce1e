/*
 * Reacts to deaths when conversion is on, the dead entity is a PlayerEntity, the source's
 * func_76346_g is a ZombieEntity and the player's world is a ServerWorld. It then creates a
 * ZombieEntity, names it "Zombie " plus the player's func_200200_C_ string, scales
 * Attributes.field_233818_a_ by ModConfig.PLAYER_ZOMBIE_HEALTH_MULTIPLIER, adds it to that world
 * and logs.
 */
package com.yourname.gayy;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class PlayerDeathHandler {
    @SubscribeEvent
    public void onPlayerDeath(LivingDeathEvent event) {
        if (!ModConfig.ENABLE_PLAYER_ZOMBIE_CONVERSION) return;

        if (!(event.getEntityLiving() instanceof PlayerEntity)) return;

        PlayerEntity player = (PlayerEntity) event.getEntityLiving();

        // This ServerWorld test is what makes the cast below hold; otherwise nothing spawns.
        if (event.getSource().func_76346_g() instanceof ZombieEntity &&
                player.field_70170_p instanceof ServerWorld) {

            ServerWorld world = (ServerWorld) player.field_70170_p;
            ZombieEntity newZombie = EntityType.field_200725_aD.func_200721_a(world);

            if (newZombie != null) {
                newZombie.func_70012_b(player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
                        0, 0);

                String playerName = player.func_200200_C_().getString();
                // For the string Miner42 the name becomes "Zombie Miner42".
                newZombie.func_200203_b(new StringTextComponent("Zombie " + playerName));
                newZombie.func_174805_g(true);
                // At a func_110138_aP of 20 and multiplier 1.5 this passes 30.
                newZombie.func_110148_a(Attributes.field_233818_a_).func_111128_a(newZombie.func_110138_aP() * ModConfig.PLAYER_ZOMBIE_HEALTH_MULTIPLIER);
                // Placed after the line above so func_110138_aP is read again, not reused.
                newZombie.func_70606_j(newZombie.func_110138_aP());

                world.func_217376_c(newZombie);

                SmartZombiesMod.LOGGER.info("Player {} turned into a zombie!", playerName);
            }
        }
    }
}
