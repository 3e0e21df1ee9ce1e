// Stand-in for Minecraft's Attributes: the max-health attribute (20 by default).
package net.minecraft.entity.ai.attributes;

public class Attributes {
    public static final Attribute field_233818_a_ = new Attribute("generic.max_health", 20.0);
}
