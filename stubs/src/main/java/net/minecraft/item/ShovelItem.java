// Stand-in for Minecraft's ShovelItem: a shovel.
package net.minecraft.item;

public class ShovelItem extends ToolItem {
    public ShovelItem(String name, IItemTier tier) {
        super(name, tier);
    }
}
