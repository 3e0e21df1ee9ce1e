// Stand-in for Minecraft's Material: whether a block is solid and whether it can be replaced.
package net.minecraft.block.material;

public class Material {
    public static final Material field_151579_a = new Material(false, true); // AIR
    public static final Material ROCK = new Material(true, false);
    public static final Material ORGANIC = new Material(true, false);
    public static final Material EARTH = new Material(true, false);
    public static final Material WOOD = new Material(true, false);
    public static final Material WATER = new Material(false, true);
    public static final Material LAVA = new Material(false, true);
    public static final Material SAND = new Material(true, false);
    public static final Material GLASS = new Material(true, false);
    public static final Material WEB = new Material(true, false);
    public static final Material TNT = new Material(true, false);
    public static final Material MISCELLANEOUS = new Material(false, false);
    public static final Material SNOW = new Material(false, true);
    public static final Material SNOW_BLOCK = new Material(true, false);
    public static final Material CLAY = new Material(true, false);
    public static final Material TALL_PLANTS = new Material(false, true);
    public static final Material PORTAL = new Material(false, false);
    public static final Material IRON = new Material(true, false);
    public static final Material BARRIER = new Material(true, false);
    public static final Material CARPET = new Material(false, false);

    private final boolean solid;
    private final boolean replaceable;

    /**
     * Only solidity and replaceability are kept; the game's Material also carries colour, liquid,
     * flammability and push behaviour.
     */
    public Material(boolean solid, boolean replaceable) {
        this.solid = solid;
        this.replaceable = replaceable;
    }

    public boolean func_76220_a() {
        return solid;
    }

    public boolean func_76222_j() {
        return replaceable;
    }
}
