// Stand-in for Minecraft's ModifiableAttributeInstance: an entity's value of an attribute (no modifiers).
package net.minecraft.entity.ai.attributes;

public class ModifiableAttributeInstance {
    private double baseValue;

    public ModifiableAttributeInstance(Attribute attribute) {
        this.baseValue = attribute.func_111110_b();
    }

    public void func_111128_a(double value) { baseValue = value; }
    public double func_111126_e() { return baseValue; }
}
