// Stand-in for Minecraft's ItemStack: one item, or nothing (EMPTY).
package net.minecraft.item;

import net.minecraft.util.IItemProvider;

public class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack(null);

    private final Item item;

    /**
     * Keeps no count or tag, unlike the game's stacks.
     */
    public ItemStack(IItemProvider provider) {
        item = provider == null ? null : provider.func_199767_j();
    }

    public Item func_77973_b() {
        return item;
    }

    public ItemStack func_77946_l() {
        return func_190926_b() ? field_190927_a : new ItemStack(item);
    }

    public boolean func_190926_b() {
        return item == null;
    }
}
