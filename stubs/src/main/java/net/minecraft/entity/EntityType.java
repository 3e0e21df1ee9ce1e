// Stand-in for Minecraft's EntityType: a factory with a classification and a size.
package net.minecraft.entity;

import java.util.function.Function;

import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.world.World;

public class EntityType<T extends Entity> {
    public static final EntityType<ZombieEntity> field_200725_aD = new EntityType<>(ZombieEntity::new, EntityClassification.MONSTER, 0.6f, 1.95f);
    public static final EntityType<ZombieEntity> field_204724_o = new EntityType<>(w -> new ZombieEntity(EntityType.field_204724_o, w), EntityClassification.MONSTER, 0.6f, 1.95f);
    public static final EntityType<MonsterEntity> field_200761_A = new EntityType<>(w -> new MonsterEntity(EntityType.field_200761_A, w), EntityClassification.MONSTER, 0.85f, 0.85f);
    public static final EntityType<MonsterEntity> field_200800_n = new EntityType<>(w -> new MonsterEntity(EntityType.field_200800_n, w), EntityClassification.MONSTER, 2.0f, 2.0f);
    public static final EntityType<MonsterEntity> field_200741_ag = new EntityType<>(w -> new MonsterEntity(EntityType.field_200741_ag, w), EntityClassification.MONSTER, 0.6f, 1.99f);

    private final Function<World, T> factory;
    private final EntityClassification classification;
    final float width;
    final float height;

    /**
     * Takes a factory given only the world, plus a width and height; the game's constructor takes
     * a factory that is also given the type, an EntitySize and further flags.
     */
    public EntityType(Function<World, T> factory, EntityClassification classification, float width, float height) {
        this.factory = factory;
        this.classification = classification;
        this.width = width;
        this.height = height;
    }

    public T func_200721_a(World world) { return factory.apply(world); }
    public EntityClassification func_220339_d() { return classification; }
}
