// Stand-in for Minecraft's PickaxeItem: a pickaxe.
package net.minecraft.item;

public class PickaxeItem extends ToolItem {
    public PickaxeItem(String name, IItemTier tier) {
        super(name, tier);
    }
}
