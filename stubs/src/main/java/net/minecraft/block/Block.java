// Stand-in for Minecraft's Block: a block with one state; state ids number blocks by creation order.
package net.minecraft.block;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.block.material.Material;

public class Block extends AbstractBlock {
    private static final List<Block> ALL = new ArrayList<Block>();
    private final BlockState defaultState;

    public Block(Material material, SoundType soundType) {
        super(material, soundType);
        defaultState = new BlockState(this);
        ALL.add(this);
    }

    public BlockState func_176223_P() {
        return defaultState;
    }

    public static int func_196246_j(BlockState state) {
        return ALL.indexOf(state.func_177230_c());
    }
}
