// Stand-in for Minecraft: a model part's pivot, rotation (radians) and scale.
package net.minecraft.client.model.geom;

public record PartPose(float x, float y, float z, float xRot, float yRot, float zRot, float xScale, float yScale, float zScale) {
    public static PartPose offset(float x, float y, float z) {
        return offsetAndRotation(x, y, z, 0f, 0f, 0f);
    }

    public static PartPose offsetAndRotation(float x, float y, float z, float xRot, float yRot, float zRot) {
        return new PartPose(x, y, z, xRot, yRot, zRot, 1f, 1f, 1f);
    }
}
