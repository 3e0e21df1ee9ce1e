// Stand-in for Minecraft's TileEntity: data attached to a block.
package net.minecraft.tileentity;

public abstract class TileEntity {
}
