// Stand-in for Minecraft: the kinds of entity, with their size, base attributes and factory.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.PlainAnimal;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;

/**
 * Each type here holds only a size, a base health and speed, and a factory; the game's types also
 * carry a spawn category, a tracking range and more, and take health and speed from
 * default-attribute tables instead.
 */
public final class EntityType<T extends Entity> {
    public static final EntityType<PlainAnimal> COW = animal("cow", 0.9F, 1.4F, 10, 0.2);
    public static final EntityType<PlainAnimal> MOOSHROOM = animal("mooshroom", 0.9F, 1.4F, 10, 0.2);
    public static final EntityType<PlainAnimal> PIG = animal("pig", 0.9F, 0.9F, 10, 0.25);
    public static final EntityType<Sheep> SHEEP = register("sheep", Sheep::new, 0.9F, 1.3F, 8, 0.23);
    public static final EntityType<Chicken> CHICKEN = register("chicken", Chicken::new, 0.4F, 0.7F, 4, 0.25);
    public static final EntityType<PlainAnimal> RABBIT = animal("rabbit", 0.49F, 0.6F, 3, 0.3);
    public static final EntityType<PlainAnimal> GOAT = animal("goat", 0.9F, 1.3F, 10, 0.2);
    public static final EntityType<PlainAnimal> HORSE = animal("horse", 1.3964844F, 1.6F, 22, 0.225);
    public static final EntityType<PlainAnimal> DONKEY = animal("donkey", 1.3964844F, 1.5F, 22, 0.175);
    public static final EntityType<PlainAnimal> MULE = animal("mule", 1.3964844F, 1.6F, 22, 0.175);
    public static final EntityType<PlainAnimal> LLAMA = animal("llama", 0.9F, 1.87F, 22, 0.175);
    public static final EntityType<PlainAnimal> TRADER_LLAMA = animal("trader_llama", 0.9F, 1.87F, 22, 0.175);
    public static final EntityType<PlainAnimal> CAMEL = animal("camel", 1.7F, 2.375F, 32, 0.09);
    public static final EntityType<PlainAnimal> WOLF = animal("wolf", 0.6F, 0.85F, 8, 0.3);
    public static final EntityType<PlainAnimal> CAT = animal("cat", 0.6F, 0.7F, 10, 0.3);
    public static final EntityType<Player> PLAYER = new EntityType<>(null, 0.6F, 1.8F, 20, 0.1);
    public static final EntityType<ItemEntity> ITEM = register("item", (t, l) -> new ItemEntity(l), 0.25F, 0.25F, 0, 0);

    private final EntityFactory<T> factory;
    private final float width, height;
    private final double maxHealth, speed;

    private EntityType(EntityFactory<T> factory, float width, float height, double maxHealth, double speed) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.maxHealth = maxHealth;
        this.speed = speed;
    }

    static {
        Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace("player"), PLAYER);
    }

    private static EntityType<PlainAnimal> animal(String name, float width, float height, double health, double speed) {
        return register(name, PlainAnimal::new, width, height, health, speed);
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityFactory<T> factory, float width,
            float height, double health, double speed) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace(name),
                new EntityType<>(factory, width, height, health, speed));
    }

    public static Identifier getKey(EntityType<?> type) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(type);
    }

    public T create(Level level) {
        return factory.create(this, level);
    }

    /** Makes the entity a save describes and reads it back; null for an unknown or unmade type. */
    public static Entity create(ValueInput input, Level level) {
        Identifier id = Identifier.tryParse(input.getStringOr("id", ""));
        EntityType<?> type = id == null ? null : BuiltInRegistries.ENTITY_TYPE.getValue(id);
        Entity entity = type == null || type.factory == null ? null : type.create(level);
        if (entity != null) entity.load(input);
        return entity;
    }

    public Component getDescription() {
        Identifier id = getKey(this);
        return Component.translatable("entity." + id.getNamespace() + "." + id.getPath());
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    public double maxHealth() {
        return maxHealth;
    }

    public double speed() {
        return speed;
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
