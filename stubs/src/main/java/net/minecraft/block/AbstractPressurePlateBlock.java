// Stand-in for Minecraft's AbstractPressurePlateBlock: a pressure plate.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public abstract class AbstractPressurePlateBlock extends Block {
    public AbstractPressurePlateBlock(Material material, SoundType soundType) {
        super(material, soundType);
    }
}
