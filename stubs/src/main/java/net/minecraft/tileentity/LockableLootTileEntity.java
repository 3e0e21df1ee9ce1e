// Stand-in for Minecraft's LockableLootTileEntity: a 27-slot container.
package net.minecraft.tileentity;

import java.util.Arrays;
import net.minecraft.item.ItemStack;

public abstract class LockableLootTileEntity extends LockableTileEntity {
    /**
     * Fixed at 27 slots for every subclass; no loot table fills them.
     */
    private final ItemStack[] items = new ItemStack[27];

    protected LockableLootTileEntity() {
        Arrays.fill(items, ItemStack.field_190927_a);
    }

    @Override
    public int func_70302_i_() {
        return items.length;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        return items[index];
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        items[index] = stack;
    }
}
