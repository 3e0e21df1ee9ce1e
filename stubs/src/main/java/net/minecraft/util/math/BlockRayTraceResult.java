// Stand-in for Minecraft's BlockRayTraceResult: a ray trace that hit a block or missed.
package net.minecraft.util.math;

import net.minecraft.util.math.vector.Vector3d;

public class BlockRayTraceResult extends RayTraceResult {
    private final boolean miss;

    public BlockRayTraceResult(Vector3d hitVec, boolean miss) {
        super(hitVec);
        this.miss = miss;
    }

    @Override
    public Type func_216346_c() {
        return miss ? Type.MISS : Type.BLOCK;
    }
}
