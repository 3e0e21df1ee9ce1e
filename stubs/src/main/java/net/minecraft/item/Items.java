// Stand-in for Minecraft's Items: the weapons and armour the mod names.
package net.minecraft.item;

import net.minecraft.inventory.EquipmentSlotType;

/**
 * Holds only these items, each built from a name; the game's class registers every item with its
 * properties.
 */
public class Items {
    /**
     * Swords carry only their tier here; the game's swords also get a base attack damage and speed
     * on top of the tier bonus.
     */
    public static final Item field_151041_m = new SwordItem("wooden_sword", ItemTier.WOOD);
    public static final Item field_151052_q = new SwordItem("stone_sword", ItemTier.STONE);
    public static final Item field_151040_l = new SwordItem("iron_sword", ItemTier.IRON);
    public static final Item field_151048_u = new SwordItem("diamond_sword", ItemTier.DIAMOND);
    public static final Item field_151010_B = new SwordItem("golden_sword", ItemTier.GOLD);
    /**
     * Axes likewise lack the game's base attack damage and speed.
     */
    public static final Item field_151049_t = new AxeItem("stone_axe", ItemTier.STONE);
    public static final Item field_151036_c = new AxeItem("iron_axe", ItemTier.IRON);
    public static final Item field_151006_E = new AxeItem("golden_axe", ItemTier.GOLD);
    /**
     * Protection is given per item here; the game takes it from the armour material and slot.
     */
    public static final Item field_151024_Q = new DyeableArmorItem("leather_helmet", EquipmentSlotType.HEAD, 1);
    public static final Item field_151027_R = new DyeableArmorItem("leather_chestplate", EquipmentSlotType.CHEST, 3);
    public static final Item field_151026_S = new DyeableArmorItem("leather_leggings", EquipmentSlotType.LEGS, 2);
    public static final Item field_151021_T = new DyeableArmorItem("leather_boots", EquipmentSlotType.FEET, 1);
    public static final Item field_151020_U = new ArmorItem("chainmail_helmet", EquipmentSlotType.HEAD, 2);
    public static final Item field_151023_V = new ArmorItem("chainmail_chestplate", EquipmentSlotType.CHEST, 5);
    public static final Item field_151022_W = new ArmorItem("chainmail_leggings", EquipmentSlotType.LEGS, 4);
    public static final Item field_151029_X = new ArmorItem("chainmail_boots", EquipmentSlotType.FEET, 1);
    public static final Item field_151028_Y = new ArmorItem("iron_helmet", EquipmentSlotType.HEAD, 2);
    public static final Item field_151030_Z = new ArmorItem("iron_chestplate", EquipmentSlotType.CHEST, 6);
    public static final Item field_151165_aa = new ArmorItem("iron_leggings", EquipmentSlotType.LEGS, 5);
    public static final Item field_151167_ab = new ArmorItem("iron_boots", EquipmentSlotType.FEET, 2);
    public static final Item field_151169_ag = new ArmorItem("golden_helmet", EquipmentSlotType.HEAD, 2);
    public static final Item field_151171_ah = new ArmorItem("golden_chestplate", EquipmentSlotType.CHEST, 5);
    public static final Item field_151149_ai = new ArmorItem("golden_leggings", EquipmentSlotType.LEGS, 3);
    public static final Item field_151151_aj = new ArmorItem("golden_boots", EquipmentSlotType.FEET, 1);
    public static final Item field_151161_ac = new ArmorItem("diamond_helmet", EquipmentSlotType.HEAD, 3);
    public static final Item field_151163_ad = new ArmorItem("diamond_chestplate", EquipmentSlotType.CHEST, 8);
    public static final Item field_151173_ae = new ArmorItem("diamond_leggings", EquipmentSlotType.LEGS, 6);
    public static final Item field_151175_af = new ArmorItem("diamond_boots", EquipmentSlotType.FEET, 3);
}
