/*
 * Drawing tests render animals through the client's entity render dispatcher into a
 * SubmitNodeCollector and inspect what was submitted: model textures, per-part scale and rotation,
 * and held items such as the ear tag. Animals are spawned in front of the player and changed by
 * /bloodlines commands. The tests cover genetic texture variants painted once per key and lighter
 * or darker than the base, head and body defects, fur shrunk for partial wool, and animals of a
 * species outside the configured list drawn without change.
 */
package com.norsaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.norsaren.genetics.Defect;
import com.norsaren.genetics.Genetics;
import com.norsaren.registry.ModAttachments;
import com.norsaren.registry.ModItems;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.animal.sheep.SheepFurModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class DrawingTest {
    /**
     * The vanilla cow texture: both what an undecorated cow must use and the source whose pixels
     * variants are compared against.
     */
    private static final Identifier COW = Identifier.withDefaultNamespace("textures/entity/cow/cow.png");
    private final Minecraft mc = Minecraft.getInstance();
    private final Game g = Game.start();

    /** Spawns an animal within reach and runs each {@code /bloodlines} change facing it. */
    private <T extends Animal> T animal(EntityType<T> type, double x, String... changes) {
        T animal = g.spawn(type, x, 2);
        g.player.lookAt(animal.getBoundingBox().getCenter());
        for (String change : changes) g.run("/bloodlines " + change);
        return animal;
    }

    private void tag(Animal animal) {
        g.player.getAbilities().instabuild = true;
        g.hold(new ItemStack(ModItems.EAR_TAG));
        g.use(animal);
    }

    private SubmitNodeCollector render(Entity entity) {
        SubmitNodeCollector c = new SubmitNodeCollector();
        mc.getEntityRenderDispatcher().submit(entity, 0f, new PoseStack(), c);
        return c;
    }

    private static float head(SubmitNodeCollector c) {
        // The first submitted model is the animal's own body model; its head part's x scale stands
        // for the head size.
        return c.models.getFirst().parts().get("head").xScale();
    }

    private NativeImage pixels(Identifier texture) {
        // Only painted variants are read this way as DynamicTexture; the base texture's pixels are
        // read from resources instead.
        return ((DynamicTexture) mc.getTextureManager().getTexture(texture)).getPixels();
    }

    @Test
    void taggedAlbinoBigHeadedCowIsDrawnPaleWithABigHeadAndItsTag() {
        Animal cow = animal(EntityType.COW, 0, "gene albinism aa", "defect add big_head");
        tag(cow);
        SubmitNodeCollector c = render(cow);
        Identifier texture = c.models.getFirst().texture();
        assertEquals(Bloodlines.MOD_ID, texture.getNamespace());
        // The variant path nests the vanilla namespace and texture path, then the variant name,
        // inside the mod's namespace.
        assertTrue(texture.getPath().startsWith("variant/minecraft/textures/entity/cow/cow/albino"), texture::toString);
        // Big head scales the head by 1.4 and leaves the body at 1.
        assertEquals(1.4f, head(c), 1e-6);
        assertEquals(1f, c.models.getFirst().parts().get("body").xScale());
        assertEquals(1, c.items.size());
        assertTrue(c.items.getFirst().stack().is(ModItems.EAR_TAG));
        // Hung at the head, well above the body's top.
        assertTrue(c.items.getFirst().pose().getTranslation(new Vector3f()).y > 1.2f);
    }

    @Test
    void onlyAVisibleTaggedAnimalShowsItsTag() {
        Animal untagged = animal(EntityType.COW, -1.5);
        assertTrue(render(untagged).items.isEmpty());
        Animal tagged = animal(EntityType.COW, 1.5);
        tag(tagged);
        assertEquals(1, render(tagged).items.size());
        // An invisible tagged animal submits no tag item.
        tagged.setInvisible(true);
        assertTrue(render(tagged).items.isEmpty());
    }

    @Test
    void aSmallHeadWinsAndABloatedBodyLeavesTheHeadAlone() {
        Animal cow = animal(EntityType.COW, -1.5);
        // The command keeps the two apart; a record from a save or the server may still carry both.
        cow.setAttached(ModAttachments.GENETICS,
                Genetics.get(cow).withDefects(EnumSet.of(Defect.BIG_HEAD, Defect.SMALL_HEAD)));
        // With both head defects, small head's 0.65 wins over big head's 1.4.
        assertEquals(0.65f, head(render(cow)), 1e-6);
        Animal bloated = animal(EntityType.COW, 1.5, "defect add bloated_body", "defect add crooked_neck");
        SubmitNodeCollector c = render(bloated);
        // Bloated body stretches the body's height by 1.3 without scaling the head, and crooked
        // neck tilts the head by 0.45 around z.
        assertEquals(1.3f, c.models.getFirst().parts().get("body").yScale(), 1e-6);
        assertEquals(1f, head(c));
        assertEquals(0.45f, c.models.getFirst().parts().get("head").zRot(), 1e-6);
    }

    @Test
    void aVariantIsPaintedOnceAndLighterOrDarkerAsItsKeySays() throws Exception {
        // Two albino cows share a key (no odd eye); the second finds the texture already made.
        Animal first = animal(EntityType.COW, -1.5, "gene heterochromia NN", "gene albinism aa");
        Animal second = animal(EntityType.COW, 0, "gene heterochromia NN", "gene albinism aa");
        Identifier albino = render(first).models.getFirst().texture();
        DynamicTexture made = (DynamicTexture) mc.getTextureManager().getTexture(albino);
        assertEquals(albino, render(second).models.getFirst().texture());
        // The same texture object shows the second cow reused the painted variant instead of
        // painting it again.
        assertSame(made, mc.getTextureManager().getTexture(albino));
        Animal dark = animal(EntityType.COW, 1.5, "gene heterochromia NN", "gene spotting NN", "gene albinism NN",
                "gene melanism MM");
        Identifier melanistic = render(dark).models.getFirst().texture();
        assertNotEquals(albino, melanistic);
        // Pixel (20, 20) is compared byte by byte: shifts 0, 8 and 16 pick the three lowest bytes,
        // and the albino must be above the base and the melanistic below it in each one.
        int base = NativeImage.read(mc.getResourceManager().open(COW)).getPixel(20, 20);
        for (int shift : List.of(0, 8, 16)) {
            int channel = base >> shift & 0xFF;
            assertTrue((pixels(albino).getPixel(20, 20) >> shift & 0xFF) > channel);
            assertTrue((pixels(melanistic).getPixel(20, 20) >> shift & 0xFF) < channel);
        }
    }

    @Test
    void aShornSheepAtHalfGrowthHasItsFurShrunk() {
        SubmitNodeCollector full = render(animal(EntityType.SHEEP, -1.5));
        SubmitNodeCollector half = render(animal(EntityType.SHEEP, 1.5, "wool 0.5"));
        // The last model is the fur layer; a half-grown fleece is drawn with the undercoat
        // texture.
        assertTrue(half.models.getLast().model() instanceof SheepFurModel);
        assertTrue(half.models.getLast().texture().getPath().endsWith("sheep_wool_undercoat.png"));
        assertEquals(1f, full.models.getLast().parts().get("body").xScale());
        // Body 8 pixels wide, wool 1.75 each side: (8 - 0.3) / 11.5 when bare, halfway to 1 at half growth.
        assertEquals((7.7f / 11.5f + 1f) / 2f, half.models.getLast().parts().get("body").xScale(), 1e-5);
        // Head and leg fur shrink too, while the sheep's own body model stays at full size.
        assertTrue(half.models.getLast().parts().get("head").xScale() < 1f);
        assertTrue(half.models.getLast().parts().get("left_front_leg").yScale() < 1f);
        assertEquals(1f, half.models.getFirst().parts().get("body").xScale());
    }

    @Test
    void anAnimalWithoutGeneticsIsDrawnUntouched() {
        Animal decorated = animal(EntityType.COW, -1.5, "gene albinism aa", "defect add big_head");
        // Rendering a decorated cow first shows that variant and tag drawing are active before
        // checking that the plain cow gets none of it.
        tag(decorated);
        render(decorated);
        List<String> species = BloodlinesConfig.get().geneticSpecies;
        try {
            // With only pigs genetic, a new cow has no genetics; the global list is restored in
            // finally so later tests are unaffected.
            BloodlinesConfig.get().geneticSpecies = List.of("minecraft:pig");
            Animal plain = animal(EntityType.COW, 1.5);
            SubmitNodeCollector c = render(plain);
            assertEquals(COW, c.models.getFirst().texture());
            assertEquals(1f, head(c));
            assertTrue(c.items.isEmpty());
        } finally {
            BloodlinesConfig.get().geneticSpecies = species;
        }
    }
}
