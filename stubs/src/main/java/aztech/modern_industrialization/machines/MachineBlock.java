// Stand-in for Modern Industrialization's machine blocks: a block holding a MachineBlockEntity. Two machines are
// registered under MI's namespace (with their items and the one block-entity type) so one can upgrade to the other.
package aztech.modern_industrialization.machines;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Registers two furnace blocks, each with a block item, and one block-entity type valid for both.
 * TYPE is declared after the blocks because its builder reads them while the class initializes.
 */
public class MachineBlock extends BaseEntityBlock {
    public static final MapCodec<MachineBlock> CODEC = simpleCodec(MachineBlock::new);
    public static final MachineBlock BRONZE_FURNACE = register("bronze_furnace");
    public static final MachineBlock STEEL_FURNACE = register("steel_furnace");
    public static final BlockEntityType<MachineBlockEntity> TYPE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("modern_industrialization", "machine"),
            BlockEntityType.Builder.<MachineBlockEntity>of((pos, state) -> new MachineBlockEntity(MachineBlock.TYPE, pos, state), BRONZE_FURNACE, STEEL_FURNACE).build(null));

    public MachineBlock(Properties properties) { super(properties); }

    private static MachineBlock register(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("modern_industrialization", name);
        MachineBlock block = Registry.register(BuiltInRegistries.BLOCK, id, new MachineBlock(Properties.of()));
        Registry.register(BuiltInRegistries.ITEM, id, new BlockItem(block, new Item.Properties()));
        return block;
    }

    @Override protected MapCodec<MachineBlock> codec() { return CODEC; }

    @Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return TYPE.create(pos, state); }
}
