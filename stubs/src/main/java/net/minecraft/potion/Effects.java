// Stand-in for Minecraft's Effects: the potion effects the mod names.
package net.minecraft.potion;

/**
 * Bare named objects, not Minecraft's registered effects.
 */
public class Effects {
    public static final Effect field_76424_c = new Effect("speed");
    public static final Effect field_76421_d = new Effect("slowness");
    public static final Effect field_76420_g = new Effect("strength");
    public static final Effect field_76428_l = new Effect("regeneration");
    public static final Effect field_76429_m = new Effect("resistance");
    public static final Effect field_76441_p = new Effect("invisibility");
}
