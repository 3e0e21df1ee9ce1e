// Stand-in for Minecraft's World: a flat world (bedrock at 0, stone to 60, dirt 61-62, grass at 63) loaded within 128 blocks of the origin.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.tileentity.BarrelTileEntity;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TrappedChestTileEntity;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.vector.Vector3d;

public abstract class World implements IWorld {
    private static final int LOADED_RADIUS = 128;

    /**
     * Fixed false, so this world always acts as the server side.
     */
    public final boolean field_72995_K = false;
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> changedBlocks = new HashMap<>();
    private final Map<BlockPos, TileEntity> tileEntities = new HashMap<>();
    protected long dayTime;
    protected long gameTime;
    protected boolean raining;
    protected boolean thundering;

    public long func_72820_D() { return dayTime; }
    public long func_82737_E() { return gameTime; }
    public boolean func_72896_J() { return raining; }
    public boolean func_72911_I() { return thundering; }

    /**
     * Ignores y, unlike Minecraft, where heights outside the build range are not loaded.
     */
    public boolean func_175667_e(BlockPos pos) {
        return Math.abs(pos.func_177958_n()) <= LOADED_RADIUS && Math.abs(pos.func_177952_p()) <= LOADED_RADIUS;
    }

    public BlockState func_180495_p(BlockPos pos) {
        BlockState changed = changedBlocks.get(pos);
        if (changed != null) return changed;
        int y = pos.func_177956_o();
        if (y < 0 || y > 63) return Blocks.field_150350_a.func_176223_P();
        if (y == 0) return Blocks.field_150357_h.func_176223_P();
        if (y <= 60) return Blocks.field_150348_b.func_176223_P();
        return (y <= 62 ? Blocks.field_150346_d : Blocks.field_196658_i).func_176223_P();
    }

    public boolean func_175623_d(BlockPos pos) {
        return func_180495_p(pos).func_177230_c() == Blocks.field_150350_a;
    }

    /**
     * Ignores flags and always returns true with no neighbour updates; only chest, trapped chest
     * and barrel states get a tile entity.
     */
    public boolean func_180501_a(BlockPos pos, BlockState state, int flags) {
        changedBlocks.put(pos, state);
        tileEntities.remove(pos);
        if (state.func_177230_c() == Blocks.field_150447_bR) tileEntities.put(pos, new TrappedChestTileEntity());
        else if (state.func_177230_c() == Blocks.field_150486_ae) tileEntities.put(pos, new ChestTileEntity());
        else if (state.func_177230_c() == Blocks.field_222422_lK) tileEntities.put(pos, new BarrelTileEntity());
        return true;
    }

    public boolean func_175655_b(BlockPos pos, boolean dropBlock) {
        if (func_175623_d(pos)) return false;
        return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
    }

    public TileEntity func_175625_s(BlockPos pos) { return tileEntities.get(pos); }

    public <T extends Entity> List<T> func_175647_a(Class<? extends T> clazz, AxisAlignedBB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (clazz.isInstance(entity) && !entity.field_70128_L && entity.func_174813_aQ().func_72326_a(box)) {
                T t = clazz.cast(entity);
                if (filter == null || filter.test(t)) found.add(t);
            }
        }
        return found;
    }

    /**
     * Passes no filter, so spectators are included; Minecraft's two-argument form excludes them.
     */
    public <T extends Entity> List<T> func_217357_a(Class<? extends T> clazz, AxisAlignedBB box) {
        return func_175647_a(clazz, box, null);
    }

    // walks the segment and answers BLOCK at the first solid block it crosses
    public BlockRayTraceResult func_217299_a(RayTraceContext context) {
        Vector3d from = context.func_222253_b(), to = context.func_222250_a();
        // Samples every 0.1 blocks rather than stepping block by block, so a clipped corner can be
        // missed and a hit reports the sample point, not the crossed face.
        int steps = (int) Math.ceil(from.func_72438_d(to) / 0.1);
        for (int i = 0; i <= steps; i++) {
            double t = steps == 0 ? 0 : (double) i / steps;
            Vector3d at = new Vector3d(from.field_72450_a + (to.field_72450_a - from.field_72450_a) * t,
                    from.field_72448_b + (to.field_72448_b - from.field_72448_b) * t,
                    from.field_72449_c + (to.field_72449_c - from.field_72449_c) * t);
            BlockPos pos = new BlockPos(at.field_72450_a, at.field_72448_b, at.field_72449_c);
            if (func_180495_p(pos).func_185904_a().func_76220_a()) return new BlockRayTraceResult(at, false);
        }
        return new BlockRayTraceResult(to, true);
    }

    // every block but bedrock within the strength (as a radius) turns into air
    public Explosion func_217385_a(Entity exploder, double x, double y, double z, float strength, Explosion.Mode mode) {
        int r = (int) Math.ceil(strength);
        BlockPos center = new BlockPos(x, y, z);
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos pos = center.func_177982_a(dx, dy, dz);
                    if (dx * dx + dy * dy + dz * dz <= strength * strength
                            && func_180495_p(pos).func_177230_c() != Blocks.field_150357_h) {
                        func_175655_b(pos, false);
                    }
                }
            }
        }
        return new Explosion();
    }

    /**
     * Plays nothing.
     */
    public void func_184133_a(PlayerEntity player, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch) {}

    public abstract void func_184148_a(PlayerEntity player, double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch);

    public void func_217379_c(int type, BlockPos pos, int data) {}
}
