// Stand-in for Minecraft's EntityClassification: spawn groups; all but MONSTER are peaceful.
package net.minecraft.entity;

public enum EntityClassification {
    MONSTER(false), CREATURE(true), AMBIENT(true), WATER_CREATURE(true), WATER_AMBIENT(true), MISC(true);

    private final boolean peaceful;

    EntityClassification(boolean peaceful) {
        this.peaceful = peaceful;
    }

    public boolean func_82705_e() { return peaceful; }
}
