// Stand-in for Minecraft's WorldBorder: its shape is the world's loaded area.
package net.minecraft.world.border;

import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.shapes.VoxelShape;

public class WorldBorder {
    private final VoxelShape shape;

    public WorldBorder(int radius) {
        shape = new VoxelShape(new AxisAlignedBB(-radius, 0, -radius, radius + 1, 256, radius + 1));
    }

    public VoxelShape func_222521_a() { return shape; }
}
