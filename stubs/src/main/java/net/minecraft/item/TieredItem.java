// Stand-in for Minecraft's TieredItem: an item made of a tool tier.
package net.minecraft.item;

public class TieredItem extends Item {
    private final IItemTier tier;

    public TieredItem(String name, IItemTier tier) {
        super(name);
        this.tier = tier;
    }

    public IItemTier func_200891_e() {
        return tier;
    }
}
