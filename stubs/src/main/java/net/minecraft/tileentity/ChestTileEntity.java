// Stand-in for Minecraft's ChestTileEntity: a chest's 27 slots.
package net.minecraft.tileentity;

public class ChestTileEntity extends LockableLootTileEntity {
}
