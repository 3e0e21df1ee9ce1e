// Stand-in for Minecraft's PressurePlateBlock: a plain pressure plate.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class PressurePlateBlock extends AbstractPressurePlateBlock {
    public PressurePlateBlock(Material material, SoundType soundType) {
        super(material, soundType);
    }
}
