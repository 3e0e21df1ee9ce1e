// Stand-in for Minecraft's AbstractBlock: a block's material and sound type.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public abstract class AbstractBlock {
    final Material material;
    final SoundType soundType;

    /**
     * Takes a material and sound type directly; the game's constructor takes a Properties object.
     */
    public AbstractBlock(Material material, SoundType soundType) {
        this.material = material;
        this.soundType = soundType;
    }

    public SoundType func_220072_p(BlockState state) {
        return soundType;
    }

    public abstract static class AbstractBlockState {
        private final Block block;

        protected AbstractBlockState(Block block) {
            this.block = block;
        }

        public Block func_177230_c() {
            return block;
        }

        public Material func_185904_a() {
            return ((AbstractBlock) block).material;
        }
    }
}
