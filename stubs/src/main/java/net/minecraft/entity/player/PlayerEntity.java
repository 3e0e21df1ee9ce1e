// Stand-in for Minecraft's PlayerEntity: a named survival player of 0.6 x 1.8 blocks that does not move by itself.
package net.minecraft.entity.player;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

public abstract class PlayerEntity extends LivingEntity {
    private final String name;

    protected PlayerEntity(World world, String name) {
        super(null, world);
        this.name = name;
        this.width = 0.6f;
        this.height = 1.8f;
    }

    public boolean func_184812_l_() { return false; }
    public boolean func_70051_ag() { return false; }

    @Override
    public ITextComponent func_200200_C_() { return new StringTextComponent(name); }

    @Override
    public void func_70071_h_() {}
}
