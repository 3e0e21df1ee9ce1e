// Stand-in for Minecraft's SoundEvents: the sounds the mod names.
package net.minecraft.util;

/**
 * Each entry holds just a name string, where Minecraft's sound events are registered and keyed by
 * a ResourceLocation.
 */
public class SoundEvents {
    public static final SoundEvent field_187674_a = new SoundEvent("ambient.cave");
    public static final SoundEvent field_187855_gD = new SoundEvent("entity.wither.spawn");
    public static final SoundEvent field_194228_if = new SoundEvent("ui.toast.challenge_complete");
    public static final SoundEvent field_187638_cR = new SoundEvent("entity.item.pickup");
    public static final SoundEvent field_187725_r = new SoundEvent("item.armor.equip_iron");
    public static final SoundEvent field_187843_fX = new SoundEvent("block.stone.hit");
    public static final SoundEvent field_187835_fT = new SoundEvent("block.stone.break");
    public static final SoundEvent field_187845_fY = new SoundEvent("block.stone.place");
    public static final SoundEvent field_187753_eE = new SoundEvent("block.sand.place");
    public static final SoundEvent field_187587_bZ = new SoundEvent("block.gravel.place");
    public static final SoundEvent field_187891_gV = new SoundEvent("block.wood.place");
    public static final SoundEvent field_187889_gU = new SoundEvent("block.wood.hit");
    public static final SoundEvent field_187881_gQ = new SoundEvent("block.wood.break");
    public static final SoundEvent field_187899_gZ = new SoundEvent("entity.zombie.ambient");
    public static final SoundEvent field_187802_ec = new SoundEvent("entity.player.levelup");
    public static final SoundEvent field_187576_at = new SoundEvent("block.dispenser.fail");
    public static final SoundEvent field_232782_jm_ = new SoundEvent("block.netherrack.place");
}
