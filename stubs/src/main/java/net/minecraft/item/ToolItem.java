// Stand-in for Minecraft's ToolItem: a tiered tool.
package net.minecraft.item;

public class ToolItem extends TieredItem {
    public ToolItem(String name, IItemTier tier) {
        super(name, tier);
    }
}
