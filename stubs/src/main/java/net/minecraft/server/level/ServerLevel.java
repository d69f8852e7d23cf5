// Stand-in for Minecraft: the server's level: ticks its entities and block entities, fires Fabric's entity load
// event, and keeps the particles sent (so they can be read).
package net.minecraft.server.level;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;

/**
 * Keeps blocks, block entities and entities in plain maps and a list, with no chunks, and answers
 * every position with the one biome it was built with.
 */
public class ServerLevel extends Level {
    public record SentParticles(ParticleOptions type, double x, double y, double z, int count) {}

    public final List<SentParticles> sentParticles = new ArrayList<>();
    private final MinecraftServer server;
    private final Holder<Biome> biome;
    private final DimensionDataStorage dataStorage;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();

    public ServerLevel(MinecraftServer server, Holder<Biome> biome, DimensionDataStorage dataStorage) {
        this.server = server;
        this.biome = biome;
        this.dataStorage = dataStorage;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        return biome;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public List<ServerPlayer> players() {
        return entities.stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList();
    }

    /** Adds a new or loaded entity; Fabric's load event fires for it. */
    @Override
    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        // The game refuses an entity whose UUID is already present and returns false; this stub
        // always adds it and returns true.
        return true;
    }

    public void addFreshEntityWithPassengers(Entity entity) {
        addFreshEntity(entity);
    }

    @Override
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.getBoundingBox().intersects(area) && filter.test(e)).toList();
    }

    public int sendParticles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy,
            double dz, double speed) {
        // The game returns how many players the particles were sent to; this stub records them,
        // ignores spread and speed, and returns the requested count.
        sentParticles.add(new SentParticles(type, x, y, z, count));
        return count;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        // Where nothing was set this stub gives null, unlike the game, which returns air.
        return blocks.get(pos);
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Places or (with null) removes a block; a replaced block entity runs its removal side effects first. */
    @Override
    public void setBlock(BlockPos pos, BlockState state) {
        BlockState old = blocks.get(pos);
        BlockEntity oldEntity = blockEntities.get(pos);
        if (oldEntity != null && old != null && !old.equals(state)) {
            oldEntity.preRemoveSideEffects(pos, old);
            blockEntities.remove(pos);
        }
        if (state == null) {
            blocks.remove(pos);
            return;
        }
        blocks.put(pos, state);
        if (state.getBlock() instanceof EntityBlock entityBlock && !blockEntities.containsKey(pos)) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
            blockEntity.setLevel(this);
            blockEntities.put(pos, blockEntity);
        }
    }

    /**
     * Breaks a block, dropping what its loot table names when asked (nothing where it has none): the item of each
     * entry, once per roll of its pool; the stand-in neither weighs entries nor checks conditions.
     */
    public void destroyBlock(BlockPos pos, boolean dropBlock) {
        BlockState state = blocks.get(pos);
        if (state == null) return;
        setBlock(pos, null);
        if (!dropBlock) return;
        Identifier table = state.getBlock().getLootTable();
        byte[] loot = ResourceManager.read("data", table.withPath("loot_table/" + table.getPath() + ".json"));
        if (loot == null) return;
        for (JsonElement pool : JsonParser.parseString(new String(loot)).getAsJsonObject().getAsJsonArray("pools")) {
            for (int roll = 0; roll < pool.getAsJsonObject().get("rolls").getAsInt(); roll++) {
                for (JsonElement entry : pool.getAsJsonObject().getAsJsonArray("entries")) {
                    Identifier name = Identifier.parse(entry.getAsJsonObject().get("name").getAsString());
                    Item item = BuiltInRegistries.ITEM.getOptional(name)
                            .orElseThrow(() -> new IllegalStateException("Unknown item " + name + " in loot table " + table));
                    // The game scatters drops with a small random offset; this stub spawns each at
                    // the block's centre.
                    addFreshEntity(new ItemEntity(this, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, new ItemStack(item)));
                }
            }
        }
    }

    /** Writes the level's time, entities (players aside) and blocks with their block entities into the world folder. */
    public void save(Path folder) throws IOException {
        JsonObject level = new JsonObject();
        level.addProperty("time", gameTime);
        JsonArray savedEntities = new JsonArray();
        for (Entity entity : entities) {
            if (entity instanceof ServerPlayer) continue;
            ValueOutput output = new ValueOutput(new JsonObject());
            output.putString("id", EntityType.getKey(entity.getType()).toString());
            entity.saveWithoutId(output);
            savedEntities.add(output.json());
        }
        level.add("entities", savedEntities);
        JsonArray savedBlocks = new JsonArray();
        blocks.forEach((pos, state) -> {
            ValueOutput output = new ValueOutput(new JsonObject());
            output.putString("id", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
            output.putInt("x", pos.getX());
            output.putInt("y", pos.getY());
            output.putInt("z", pos.getZ());
            BlockEntity blockEntity = blockEntities.get(pos);
            if (blockEntity != null) blockEntity.saveWithFullMetadata(output.child("block_entity"));
            savedBlocks.add(output.json());
        });
        level.add("blocks", savedBlocks);
        // The game stores level data and chunks as NBT; this stub writes one level.json.
        Files.writeString(folder.resolve("level.json"), level.toString());
        dataStorage.save();
    }

    /** Reads back what {@link #save} wrote; each loaded entity fires Fabric's load event. */
    public void load(Path folder) throws IOException {
        Path file = folder.resolve("level.json");
        if (!Files.exists(file)) return;
        JsonObject level = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        gameTime = level.get("time").getAsLong();
        for (JsonElement saved : level.getAsJsonArray("blocks")) {
            ValueInput input = new ValueInput(saved.getAsJsonObject());
            BlockPos pos = new BlockPos(input.getIntOr("x", 0), input.getIntOr("y", 0), input.getIntOr("z", 0));
            setBlock(pos, BuiltInRegistries.BLOCK.getValue(Identifier.parse(input.getStringOr("id", ""))).defaultBlockState());
            input.child("block_entity").ifPresent(blockEntities.get(pos)::loadWithComponents);
        }
        for (JsonElement saved : level.getAsJsonArray("entities")) {
            Entity entity = EntityType.create(new ValueInput(saved.getAsJsonObject()), this);
            if (entity != null) addFreshEntity(entity);
        }
    }

    /** One game tick: time, then each entity, then each ticking block entity. */
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            entity.tick();
        }
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            tickBlockEntity(blockEntity);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
        BlockState state = blockEntity.getBlockState();
        if (!(state.getBlock() instanceof EntityBlock block)) return;
        BlockEntityTicker<T> ticker = block.getTicker(this, state,
                (net.minecraft.world.level.block.entity.BlockEntityType<T>) blockEntity.getType());
        if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
    }
}
