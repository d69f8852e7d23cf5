// Stand-in for Minecraft: a living entity: attributes, health, voice and item use.
package net.minecraft.world.entity;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
    private float health;
    protected float yHeadRot;
    protected ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    protected int useItemRemaining;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        // Only these three attributes exist here, taken from the type's values; the game fills the
        // map from each type's registered default attributes.
        attributes.put(Attributes.MAX_HEALTH, new AttributeInstance(Attributes.MAX_HEALTH.value(), type.maxHealth()));
        attributes.put(Attributes.MOVEMENT_SPEED, new AttributeInstance(Attributes.MOVEMENT_SPEED.value(), type.speed()));
        attributes.put(Attributes.SCALE, new AttributeInstance(Attributes.SCALE.value(), 1.0));
        health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.get(attribute).getValue();
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(getMaxHealth(), health));
    }

    public boolean isBaby() {
        return false;
    }

    /** Babies are drawn and sized at half scale, as in the game. */
    public float getScale() {
        return (float) getAttributeValue(Attributes.SCALE) * (isBaby() ? 0.5F : 1.0F);
    }

    @Override
    public float getBbWidth() {
        return super.getBbWidth() * getScale();
    }

    @Override
    public float getBbHeight() {
        return super.getBbHeight() * getScale();
    }

    public float getYHeadRot() {
        return yHeadRot;
    }

    @Override
    public void setYRot(float yRot) {
        super.setYRot(yRot);
        yHeadRot = yRot;
    }

    public float getVoicePitch() {
        return isBaby() ? (random.nextFloat() - random.nextFloat()) * 0.2F + 1.5F
                : (random.nextFloat() - random.nextFloat()) * 0.2F + 1.0F;
    }

    protected float getSoundVolume() {
        return 1.0F;
    }

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    public void makeSound(SoundEvent sound) {
        level().playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), getSoundVolume(), getVoicePitch());
    }

    // ---- item use ----

    public ItemStack getItemInHand(InteractionHand hand) {
        // Always empty here, and setItemInHand drops its argument, so startUsingItem does nothing
        // unless a subclass overrides both.
        return ItemStack.EMPTY;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {}

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        usedHand = hand;
        useItemRemaining = stack.getUseDuration(this);
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    private void updatingUsingItem() {
        if (!isUsingItem()) return;
        // Checks identity; the game compares the item kind, so there an equal replacement stack
        // keeps the use going.
        if (getItemInHand(usedHand) != useItem) {
            useItem = ItemStack.EMPTY;
        } else if (--useItemRemaining <= 0) {
            ItemStack used = useItem;
            useItem = ItemStack.EMPTY;
            setItemInHand(usedHand, used.finishUsingItem(level(), this));
        }
    }

    @Override
    public void tick() {
        super.tick();
        updatingUsingItem();
        aiStep();
    }

    /**
     * Empty here; the game's aiStep moves the entity and handles its travel.
     */
    public void aiStep() {}

    // ---- saving ----

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        // Only modifiers are saved, keyed id|operation, with no base value; the game's attribute
        // save keeps the base value too.
        output.putFloat("Health", health);
        JsonObject saved = output.child("attributes").json();
        attributes.forEach((holder, instance) -> {
            JsonObject modifiers = new JsonObject();
            instance.getModifiers().forEach(m -> modifiers.addProperty(m.id() + "|" + m.operation(), m.amount()));
            saved.add(holder.value().name(), modifiers);
        });
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        input.child("attributes").ifPresent(saved -> attributes.forEach((holder, instance) ->
                saved.child(holder.value().name()).ifPresent(modifiers -> modifiers.json().entrySet().forEach(e -> {
                    String[] key = e.getKey().split("\\|");
                    instance.addOrReplacePermanentModifier(new AttributeModifier(Identifier.parse(key[0]),
                            e.getValue().getAsDouble(), AttributeModifier.Operation.valueOf(key[1])));
                }))));
        health = input.getFloatOr("Health", health);
    }
}
