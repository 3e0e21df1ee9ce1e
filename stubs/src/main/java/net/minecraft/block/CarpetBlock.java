// Stand-in for Minecraft's CarpetBlock: a carpet block.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class CarpetBlock extends Block {
    public CarpetBlock(Material material, SoundType soundType) {
        super(material, soundType);
    }
}
