// Stand-in for Minecraft's ItemTier: the vanilla tool tiers and their attack bonus.
package net.minecraft.item;

public enum ItemTier implements IItemTier {
    WOOD(0), STONE(1), IRON(2), DIAMOND(3), GOLD(0), NETHERITE(4);

    private final float attackDamage;

    ItemTier(float attackDamage) {
        this.attackDamage = attackDamage;
    }

    @Override
    public float func_200929_c() {
        return attackDamage;
    }
}
