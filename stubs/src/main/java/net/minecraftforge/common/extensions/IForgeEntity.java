// Stand-in for Forge's IForgeEntity: the entity's persistent data.
package net.minecraftforge.common.extensions;

import net.minecraft.nbt.CompoundNBT;

public interface IForgeEntity {
    CompoundNBT getPersistentData();
}
