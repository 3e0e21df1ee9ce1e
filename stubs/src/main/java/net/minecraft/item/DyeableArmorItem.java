// Stand-in for Minecraft's DyeableArmorItem: leather armour.
package net.minecraft.item;

import net.minecraft.inventory.EquipmentSlotType;

public class DyeableArmorItem extends ArmorItem {
    /**
     * The game's constructor takes an armour material.
     */
    public DyeableArmorItem(String name, EquipmentSlotType slot, int damageReduceAmount) {
        super(name, slot, damageReduceAmount);
    }
}
