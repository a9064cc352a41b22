// Stand-in for Minecraft's Blocks: the ones the mod and its host use.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block();
    public static final Block STONE = new Block();
    public static final Block WATER = new Block();
    public static final Block REDSTONE_ORE = new Block();
    public static final Block DEEPSLATE_REDSTONE_ORE = new Block();
    public static final Block WARPED_FUNGUS = new Block();

    private Blocks() {
    }
}
