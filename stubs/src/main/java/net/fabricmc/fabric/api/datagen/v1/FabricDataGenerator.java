// Stand-in for Fabric API: the data generator handed to a data generation entrypoint.
package net.fabricmc.fabric.api.datagen.v1;

public class FabricDataGenerator {
}
