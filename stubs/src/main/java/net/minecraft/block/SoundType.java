// Stand-in for Minecraft's SoundType: the break/hit/place sounds of a block.
package net.minecraft.block;

import net.minecraft.util.SoundEvent;
import net.minecraft.util.SoundEvents;

public class SoundType {
    public static final SoundType STONE = new SoundType(SoundEvents.field_187835_fT, SoundEvents.field_187843_fX, SoundEvents.field_187845_fY);
    public static final SoundType WOOD = new SoundType(SoundEvents.field_187881_gQ, SoundEvents.field_187889_gU, SoundEvents.field_187891_gV);
    public static final SoundType GROUND = new SoundType(SoundEvents.field_187835_fT, SoundEvents.field_187843_fX, SoundEvents.field_187587_bZ);
    public static final SoundType SAND = new SoundType(SoundEvents.field_187835_fT, SoundEvents.field_187843_fX, SoundEvents.field_187753_eE);
    public static final SoundType GLASS = new SoundType(SoundEvents.field_187835_fT, SoundEvents.field_187843_fX, SoundEvents.field_187845_fY);
    public static final SoundType NETHERRACK = new SoundType(SoundEvents.field_187835_fT, SoundEvents.field_187843_fX, SoundEvents.field_232782_jm_);

    private final SoundEvent breakSound;
    private final SoundEvent hitSound;
    private final SoundEvent placeSound;

    /**
     * Only three sounds are kept; the game's SoundType also has volume, pitch, step and fall
     * sounds.
     */
    public SoundType(SoundEvent breakSound, SoundEvent hitSound, SoundEvent placeSound) {
        this.breakSound = breakSound;
        this.hitSound = hitSound;
        this.placeSound = placeSound;
    }

    public SoundEvent func_185845_c() {
        return breakSound;
    }

    public SoundEvent func_185846_f() {
        return hitSound;
    }

    public SoundEvent func_185841_e() {
        return placeSound;
    }
}
