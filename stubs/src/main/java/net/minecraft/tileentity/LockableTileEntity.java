// Stand-in for Minecraft's LockableTileEntity: a tile entity with an inventory.
package net.minecraft.tileentity;

import net.minecraft.inventory.IInventory;

public abstract class LockableTileEntity extends TileEntity implements IInventory {
}
