// Stand-in for Minecraft's ArmorItem: an armour piece, its slot and protection.
package net.minecraft.item;

import net.minecraft.inventory.EquipmentSlotType;

public class ArmorItem extends Item {
    private final EquipmentSlotType slot;
    private final int damageReduceAmount;

    /**
     * Protection is given directly, not from an armour material.
     */
    public ArmorItem(String name, EquipmentSlotType slot, int damageReduceAmount) {
        super(name);
        this.slot = slot;
        this.damageReduceAmount = damageReduceAmount;
    }

    public EquipmentSlotType func_185083_B_() {
        return slot;
    }

    public int func_200881_e() {
        return damageReduceAmount;
    }
}
