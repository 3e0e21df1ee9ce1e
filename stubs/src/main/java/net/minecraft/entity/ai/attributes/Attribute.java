// Stand-in for Minecraft's Attribute: a named value with a default.
package net.minecraft.entity.ai.attributes;

public class Attribute {
    private final double defaultValue;

    /**
     * The name is dropped here; Minecraft's Attribute keeps it.
     */
    public Attribute(String name, double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public double func_111110_b() { return defaultValue; }
}
