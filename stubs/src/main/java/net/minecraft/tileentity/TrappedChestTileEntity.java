// Stand-in for Minecraft's TrappedChestTileEntity: a trapped chest's 27 slots.
package net.minecraft.tileentity;

public class TrappedChestTileEntity extends ChestTileEntity {
}
