// The host's part, done by hand: starts the stand-in game with the mod loaded, lets a player breed two cows in a
// plains world, draw the calf's blood with the syringe and run /bloodlines info facing it, then prints every message
// the player was sent.
import com.norsaren.registry.ModItems;

import java.nio.file.Files;

import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.phys.Vec3;

public final class Example {
    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer(Files.createTempDirectory("bloodlines-world"), Biomes.PLAINS);
        ServerLevel level = server.overworld();
        ServerPlayer player = server.addPlayer("Breeder");
        player.permissionLevel = Commands.LEVEL_GAMEMASTERS;

        Animal mother = cow(level, 2.0, 1.0);
        Animal father = cow(level, 2.0, -1.0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WHEAT, 2));
        for (Animal cow : new Animal[] {mother, father}) {
            player.lookAt(cow.getBoundingBox().getCenter());
            player.interactOn(cow, InteractionHand.MAIN_HAND);
        }
        Animal calf = null;
        for (int tick = 0; tick < 20 && calf == null; tick++) {
            server.tick();
            calf = level.getEntitiesOfClass(Animal.class, player.getBoundingBox().inflate(8), Animal::isBaby)
                    .stream().findFirst().orElse(null);
        }
        if (calf == null) throw new IllegalStateException("The cows did not breed");
        // The parents wander off; the calf stays in front of the player.
        mother.setPos(-6.0, 0.0, 4.0);
        father.setPos(-6.0, 0.0, -4.0);
        calf.setPos(1.5, 0.0, 0.0);

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SYRINGE));
        player.lookAt(calf.getBoundingBox().getCenter());
        player.interactOn(calf, InteractionHand.MAIN_HAND);
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), "/bloodlines info");

        player.messages.forEach(message -> System.out.println(message.getString()));
    }

    private static Animal cow(ServerLevel level, double x, double z) {
        Animal cow = EntityType.COW.create(level);
        cow.setPos(x, 0.0, z);
        level.addFreshEntity(cow);
        return cow;
    }
}
