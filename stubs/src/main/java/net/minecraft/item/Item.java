// Stand-in for Minecraft's Item: a named kind of item.
package net.minecraft.item;

import net.minecraft.util.IItemProvider;

public class Item implements IItemProvider {
    private final String name;

    public Item(String name) {
        this.name = name;
    }

    @Override
    public Item func_199767_j() {
        return this;
    }

    @Override
    public String toString() {
        return name;
    }
}
