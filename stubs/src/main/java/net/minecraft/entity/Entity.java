// Stand-in for Minecraft's Entity: position, motion, yaw, box, UUID, name and data; moves by its motion with gravity.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.extensions.IForgeEntity;

public class Entity implements IForgeEntity {
    private final EntityType<?> type;
    public World field_70170_p;
    public float field_70177_z;
    public boolean field_70123_F;
    protected float width = 0.25f;
    protected float height = 0.25f;
    private double posX, posY, posZ;
    private Vector3d motion = new Vector3d(0, 0, 0);
    private boolean onGround;
    public boolean field_70128_L;
    private boolean glowing;
    private ITextComponent customName;
    private boolean customNameVisible;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundNBT persistentData = new CompoundNBT();

    public Entity(EntityType<?> type, World world) {
        this.type = type;
        this.field_70170_p = world;
        if (type != null) {
            width = type.width;
            height = type.height;
        }
    }

    public EntityType<?> func_200600_R() { return type; }
    public UUID func_110124_au() { return uuid; }
    @Override public CompoundNBT getPersistentData() { return persistentData; }

    public void func_145747_a(ITextComponent message, UUID sender) {}
    /**
     * Plays nothing, unlike the game, which plays the sound at the entity for nearby players.
     */
    public void func_184185_a(SoundEvent sound, float volume, float pitch) {}
    public void func_184201_a(EquipmentSlotType slot, ItemStack stack) {}
    public boolean func_175149_v() { return false; }

    public ITextComponent func_200200_C_() {
        return customName != null ? customName : new StringTextComponent(getClass().getSimpleName());
    }
    public ITextComponent func_200201_e() { return customName; }
    public void func_200203_b(ITextComponent name) { customName = name; }
    public void func_174805_g(boolean visible) { customNameVisible = visible; }
    public void func_184195_f(boolean glowing) { this.glowing = glowing; }
    public boolean func_225510_bt_() { return glowing; }

    public double func_226277_ct_() { return posX; }
    public double func_226278_cu_() { return posY; }
    public double func_226281_cx_() { return posZ; }
    public double func_226280_cw_() { return posY + height * 0.85; }
    public float func_213302_cg() { return height; }
    public Vector3d func_213303_ch() { return new Vector3d(posX, posY, posZ); }
    public BlockPos func_233580_cy_() { return new BlockPos(posX, posY, posZ); }
    public Vector3d func_213322_ci() { return motion; }
    public void func_213293_j(double x, double y, double z) { motion = new Vector3d(x, y, z); }
    public boolean func_233570_aj_() { return onGround; }

    /**
     * Pitch is dropped, so func_70040_Z always gives a level vector, whereas the game keeps pitch
     * and tilts the look vector by it.
     */
    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        posX = x;
        posY = y;
        posZ = z;
        field_70177_z = yaw;
    }

    public Vector3d func_70040_Z() {
        double rad = Math.toRadians(field_70177_z);
        return new Vector3d(-Math.sin(rad), 0, Math.cos(rad));
    }

    public AxisAlignedBB func_174813_aQ() {
        return boxAt(posX, posY, posZ);
    }

    public float func_70032_d(Entity other) {
        return (float) Math.sqrt(func_70092_e(other.posX, other.posY, other.posZ));
    }

    public double func_70092_e(double x, double y, double z) {
        double dx = posX - x, dy = posY - y, dz = posZ - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean func_70089_S() { return !field_70128_L; }
    public void func_70106_y() { field_70128_L = true; }

    // tick: moves by the motion; gravity 0.08 with drag 0.98, lands on solid blocks, stops at walls
    public void func_70071_h_() {
        // The base class moves by its motion here, while in the game the base Entity's tick
        // applies no motion.
        double mx = motion.field_72450_a, my = motion.field_72448_b, mz = motion.field_72449_c;
        double x = posX + mx, z = posZ + mz;
        field_70123_F = false;
        if (isBlocked(x, posY, posZ)) { x = posX; mx = 0; field_70123_F = true; }
        if (isBlocked(x, posY, z)) { z = posZ; mz = 0; field_70123_F = true; }
        double y = posY + my;
        onGround = false;
        if (my < 0) {
            for (int level = (int) Math.floor(posY) - 1; level >= Math.floor(y); level--) {
                if (isSolidLayer(x, level, z)) {
                    y = level + 1;
                    my = 0;
                    onGround = true;
                    break;
                }
            }
        } else if (my > 0 && isBlocked(x, y, z)) {
            y = posY;
            my = 0;
        }
        posX = x;
        posY = y;
        posZ = z;
        if (!onGround && y == Math.floor(y) && isSolidLayer(x, (int) y - 1, z)) onGround = true;
        double drag = onGround ? 0.6 : 0.91;
        motion = new Vector3d(mx * drag, onGround && my <= 0 ? 0 : (my - 0.08) * 0.98, mz * drag);
    }

    private AxisAlignedBB boxAt(double x, double y, double z) {
        return new AxisAlignedBB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    private boolean isSolidLayer(double x, int level, double z) {
        return isBlocked(new AxisAlignedBB(x - width / 2, level, z - width / 2, x + width / 2, level + 1, z + width / 2));
    }

    private boolean isBlocked(double x, double y, double z) {
        return isBlocked(boxAt(x, y, z));
    }

    /**
     * Any block whose material is solid counts as a full cube, unlike the game, which uses each
     * block's collision shape.
     */
    private boolean isBlocked(AxisAlignedBB box) {
        for (int bx = (int) Math.floor(box.field_72340_a); bx <= (int) Math.floor(box.field_72336_d - 1.0E-7); bx++) {
            for (int by = (int) Math.floor(box.field_72338_b); by <= (int) Math.floor(box.field_72337_e - 1.0E-7); by++) {
                for (int bz = (int) Math.floor(box.field_72339_c); bz <= (int) Math.floor(box.field_72334_f - 1.0E-7); bz++) {
                    if (field_70170_p.func_180495_p(new BlockPos(bx, by, bz)).func_185904_a().func_76220_a()) return true;
                }
            }
        }
        return false;
    }
}
