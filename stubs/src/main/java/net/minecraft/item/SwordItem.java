// Stand-in for Minecraft's SwordItem: a sword.
package net.minecraft.item;

public class SwordItem extends TieredItem {
    public SwordItem(String name, IItemTier tier) {
        super(name, tier);
    }
}
