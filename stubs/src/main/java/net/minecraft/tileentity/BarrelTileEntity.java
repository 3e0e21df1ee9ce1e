// Stand-in for Minecraft's BarrelTileEntity: a barrel's 27 slots.
package net.minecraft.tileentity;

public class BarrelTileEntity extends LockableLootTileEntity {
}
