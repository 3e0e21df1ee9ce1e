// Stand-in for Minecraft's AxeItem: an axe.
package net.minecraft.item;

public class AxeItem extends ToolItem {
    public AxeItem(String name, IItemTier tier) {
        super(name, tier);
    }
}
