// Stand-in for Minecraft: an entity in a level, with its position, look, Fabric attachments and save data.
package net.minecraft.world.entity;

import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Position and rotation are bare fields here, with none of the movement, collision or
 * previous-tick values of the game's Entity, and saving writes this class's own JSON keys.
 */
public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    private double x, y, z;
    private float yRot, xRot;
    public int tickCount;
    private boolean shiftKeyDown;
    private boolean invisible;
    private Component customName;
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public float getBbWidth() {
        return type.width();
    }

    public float getBbHeight() {
        return type.height();
    }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    public float getEyeHeight() {
        return getBbHeight() * 0.85F;
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, y + getEyeHeight(), z);
    }

    /** The look direction from the entity's pitch and yaw; yaw 0 faces +Z. */
    public Vec3 getViewVector(float partialTick) {
        // partialTick is ignored; the game blends the previous and current rotation by it.
        float pitch = xRot * Mth.DEG_TO_RAD, yaw = -yRot * Mth.DEG_TO_RAD;
        return new Vec3(Mth.sin(yaw) * Mth.cos(pitch), -Mth.sin(pitch), Mth.cos(yaw) * Mth.cos(pitch));
    }

    /** Turns the entity's eyes toward a point. */
    public void lookAt(Vec3 target) {
        Vec3 d = target.subtract(getEyePosition());
        setYRot((float) Math.toDegrees(-Math.atan2(d.x, d.z)));
        setXRot((float) Math.toDegrees(Math.atan2(-d.y, Math.sqrt(d.x * d.x + d.z * d.z))));
    }

    public double distanceToSqr(Entity other) {
        return position().distanceToSqr(other.position());
    }

    /** Nothing dies or despawns in the stand-in. */
    public boolean isAlive() {
        return true;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public Component getCustomName() {
        return customName;
    }

    public void setCustomName(Component customName) {
        this.customName = customName;
    }

    public Component getDisplayName() {
        return customName != null ? customName : type.getDescription();
    }

    public void tick() {
        // Only counts ticks; the game's Entity.tick also runs its base update, such as fire and
        // fluid handling.
        tickCount++;
    }

    /** The entity's own reaction to a player's use; nothing by default. */
    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        return spawnAtLocation(level, stack, 0.0F);
    }

    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack, float yOffset) {
        if (stack.isEmpty()) return null;
        // No pickup delay is set on the dropped item, unlike the game.
        ItemEntity item = new ItemEntity(level, x, y + yOffset, z, stack);
        level.addFreshEntity(item);
        return item;
    }

    // ---- Fabric attachments (Fabric injects these into Entity) ----

    @SuppressWarnings("unchecked")
    public <A> A getAttached(AttachmentType<A> type) {
        return (A) attachments.get(type);
    }

    public <A> A getAttachedOrElse(AttachmentType<A> type, A fallback) {
        A value = getAttached(type);
        return value != null ? value : fallback;
    }

    @SuppressWarnings("unchecked")
    public <A> A setAttached(AttachmentType<A> type, A value) {
        return value == null ? removeAttached(type) : (A) attachments.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <A> A removeAttached(AttachmentType<A> type) {
        return (A) attachments.remove(type);
    }

    // ---- saving ----

    public void saveWithoutId(ValueOutput output) {
        // Keys here are this class's own; the game saves position as a Pos list, rotation as a
        // Rotation list and the UUID as an int array.
        output.putString("uuid", uuid.toString());
        output.putDouble("x", x);
        output.putDouble("y", y);
        output.putDouble("z", z);
        output.putFloat("yRot", yRot);
        output.putFloat("xRot", xRot);
        // Only the plain text of the name is kept, so styling and translation keys are lost on
        // reload; the game stores the whole component.
        if (customName != null) output.putString("CustomName", customName.getString());
        JsonObject saved = output.child("fabric:attachments").json();
        attachments.forEach((type, value) -> {
            if (type.isPersistent()) saved.add(type.identifier().toString(), encode(type, value));
        });
        addAdditionalSaveData(output);
    }

    @SuppressWarnings("unchecked")
    private static <A> com.google.gson.JsonElement encode(AttachmentType<A> type, Object value) {
        return type.persistenceCodec().encodeStart(JsonOps.INSTANCE, (A) value).getOrThrow();
    }

    public void load(ValueInput input) {
        uuid = UUID.fromString(input.getStringOr("uuid", uuid.toString()));
        setPos(input.getDoubleOr("x", 0), input.getDoubleOr("y", 0), input.getDoubleOr("z", 0));
        yRot = input.getFloatOr("yRot", 0);
        xRot = input.getFloatOr("xRot", 0);
        if (input.json().has("CustomName")) customName = Component.literal(input.getStringOr("CustomName", ""));
        input.child("fabric:attachments").ifPresent(saved -> AttachmentType.all().forEach(type -> {
            if (type.isPersistent()) readAttachment(saved, type);
        }));
        readAdditionalSaveData(input);
    }

    private <A> void readAttachment(ValueInput saved, AttachmentType<A> type) {
        saved.read(type.identifier().toString(), type.persistenceCodec()).ifPresent(v -> attachments.put(type, v));
    }

    protected void addAdditionalSaveData(ValueOutput output) {}

    protected void readAdditionalSaveData(ValueInput input) {}
}
