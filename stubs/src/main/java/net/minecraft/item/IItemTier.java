// Stand-in for Minecraft's IItemTier: a tool material's attack bonus.
package net.minecraft.item;

public interface IItemTier {
    float func_200929_c();
}
