// Stand-in for Minecraft: a stack of items with its count, wear and data components.
package net.minecraft.world.item;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Holds wear in a plain field beside its component map, where Minecraft keeps damage as a data
 * component.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    /** Saved as its item id, count, wear and the components that have a saved form. */
    public static final Codec<ItemStack> CODEC = Codec.of(ItemStack::save, ItemStack::parse);

    private final Item item;
    private int count;
    private int damage;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public Item getItem() {
        // An empty stack gives null here, while Minecraft's getItem gives air.
        return isEmpty() ? null : item;
    }

    public boolean is(Item other) {
        return !isEmpty() && item == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    /**
     * Reads only the item's default, ignoring any max stack size component that Minecraft would
     * read.
     */
    public int getMaxStackSize() {
        return isEmpty() ? 64 : item.getDefaultMaxStackSize();
    }

    public int getDamageValue() {
        return damage;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.components.putAll(components);
        return copy;
    }

    public ItemStack split(int amount) {
        ItemStack part = copy();
        part.count = Math.min(amount, count);
        count -= part.count;
        return part;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        // Wear is not compared here, so two stacks differing only in damage count as the same,
        // unlike Minecraft, where damage is a component.
        return a.item == b.item && a.components.equals(b.components);
    }

    /** Uses up items, unless the user is a creative player. */
    public void consume(int amount, LivingEntity user) {
        if (!(user instanceof Player player && player.getAbilities().instabuild)) shrink(amount);
    }

    /** Wears the item; a worn-out item breaks. Creative players do not wear items. */
    public void hurtAndBreak(int amount, LivingEntity user, InteractionHand hand) {
        // No unbreakable component, enchantment or break sound is taken into account here, unlike
        // Minecraft.
        if (item.getMaxDamage() <= 0 || user instanceof Player player && player.getAbilities().instabuild) return;
        damage += amount;
        if (damage >= item.getMaxDamage()) {
            shrink(1);
            damage = 0;
        }
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return item.use(level, player, hand);
    }

    public InteractionResult useOn(UseOnContext context) {
        return item.useOn(context);
    }

    public InteractionResult interactLivingEntity(Player player, LivingEntity entity, InteractionHand hand) {
        return item.interactLivingEntity(this, player, entity, hand);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity entity) {
        return item.finishUsingItem(this, level, entity);
    }

    public int getUseDuration(LivingEntity entity) {
        return item.getUseDuration(this, entity);
    }

    public boolean isFoil() {
        return item.isFoil(this);
    }

    public Component getHoverName() {
        return item.getName(this);
    }

    /** The name, then the lines the item adds. */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        // Only the name and the item's own lines; Minecraft also adds component, durability and
        // advanced lines.
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        item.appendHoverText(this, context, TooltipDisplay.DEFAULT, lines::add, flag);
        return lines;
    }

    private static JsonObject save(ItemStack stack) {
        JsonObject json = new JsonObject();
        // An empty stack is written as an empty object and read back as EMPTY, where Minecraft's
        // ItemStack.CODEC rejects empty stacks.
        if (stack.isEmpty()) return json;
        json.addProperty("id", BuiltInRegistries.ITEM.getKey(stack.item).toString());
        json.addProperty("count", stack.count);
        json.addProperty("damage", stack.damage);
        JsonObject saved = new JsonObject();
        stack.components.forEach((type, value) -> {
            if (type.codec() != null) saved.add(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), encode(type, value));
        });
        json.add("components", saved);
        return json;
    }

    @SuppressWarnings("unchecked")
    private static <T> com.google.gson.JsonElement encode(DataComponentType<T> type, Object value) {
        return type.codec().encodeStart(JsonOps.INSTANCE, (T) value).getOrThrow();
    }

    private static ItemStack parse(com.google.gson.JsonElement element) {
        JsonObject json = element.getAsJsonObject();
        if (!json.has("id")) return EMPTY;
        Item item = Objects.requireNonNull(BuiltInRegistries.ITEM.getValue(Identifier.parse(json.get("id").getAsString())));
        ItemStack stack = new ItemStack(item, json.get("count").getAsInt());
        stack.damage = json.get("damage").getAsInt();
        json.getAsJsonObject("components").entrySet().forEach(e -> {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.parse(e.getKey()));
            if (type != null) decode(stack, type, e.getValue());
        });
        return stack;
    }

    private static <T> void decode(ItemStack stack, DataComponentType<T> type, com.google.gson.JsonElement value) {
        stack.set(type, type.codec().parse(JsonOps.INSTANCE, value).getOrThrow());
    }
}
