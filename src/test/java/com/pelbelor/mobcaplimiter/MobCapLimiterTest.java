/*
 * Checks the mob cap limiter from outside through one server built for the whole class in a
 * temporary folder. Each test writes a config file, applies it with /reloadconfig, then runs
 * console commands such as summon, kill, dimension and particles and compares their text replies.
 * The static server, the config file and the mod's static config are shared by all tests, so reset
 * runs before each one. Cap checks count entities summoned earlier in the same test, so the order
 * of summons within a test matters.
 */
package com.pelbelor.mobcaplimiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Queue;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// The mod loaded once, on the client side, as the stand-in host loads it, and driven by the console's commands
public class MobCapLimiterTest {
    /**
     * Created once before any test and removed after the last one; its root is the server's game
     * folder.
     */
    @ClassRule
    public static final TemporaryFolder folder = new TemporaryFolder();
    private static MinecraftServer server;
    private static File cfg;

    @BeforeClass
    public static void start() throws Exception {
        server = new MinecraftServer(MobCapLimiter.class.getName(), Side.CLIENT, folder.getRoot());
        // The config is expected under the root's config folder, which is the path every reload
        // writes to.
        cfg = new File(folder.getRoot(), "config/mobcaplimiter.cfg");
    }

    @Before
    public void reset() throws Exception {
        // With no lines the written file is empty, so every setting falls back to its default.
        reload("");
        server.run("dimension 0");
        // Empties the loaded entity list so that caps count only what the current test summons.
        server.world.field_72996_f.clear();
    }

    // Writes the config file with these lines and runs /reloadconfig
    private static String reload(String... lines) throws Exception {
        write(cfg, lines);
        return server.run("/reloadconfig");
    }

    private static void write(File file, String... lines) throws Exception {
        // Lines are joined with "\n" and no trailing newline; with no lines the file is written
        // empty.
        Files.write(file.toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void summon(int times, String what, String answer) throws Exception {
        for (int i = 0; i < times; i++) {
            // Only the id, the text before the first space, appears in the reply, so extra words
            // such as a number or a name go to the summon command alone.
            assertEquals(what.split(" ")[0] + answer, server.run("summon " + what));
        }
    }

    @Test
    public void startLoadsConfigHandlersProxyAndCommand() throws Exception {
        assertTrue(MobCapLimiter.proxy instanceof ClientProxy);
        assertTrue(server.commands.get("reloadconfig") instanceof CommandReloadConfig);
        assertEquals(500, MobCapLimiter.config.globalMobCap);
        // The default exceptions cap the ender dragon at 1, so the first one joins and the second
        // is stopped.
        summon(1, "minecraft:ender_dragon", " is in the world, alive");
        summon(1, "minecraft:ender_dragon", " was stopped");
    }

    @Test
    public void configFileIsWrittenWithDefaultsAndComments() throws Exception {
        // With the file gone, the reload has to write it again with defaults and comments.
        assertTrue(cfg.delete());
        reload();
        String text = read(cfg);
        assertTrue(text.contains("general {\n    # Version of the config. Set to -1 to prevent auto-wipe on future updates.\n    D:configVersion=3.0\n"));
        assertTrue(text.contains("    # Default global mob cap.\n    I:mobCap=500\n"));
        assertTrue(text.contains("    S:exceptions <\n        minecraft:ender_dragon-1\n        minecraft:wither-1\n     >\n"));
        assertTrue(text.contains("dynamic_categorization {\n    # Cap for named mobs.\n    I:namedMobCap=50\n"));
    }

    @Test
    public void configListsSkipBadEntriesAndNumbersAreClamped() throws Exception {
        reload("general {", "I:mobCap=0", "I:itemCap=many", "B:deleteEntitiesOverCap=TRUE",
                "S:dimensionMobCaps <", "1:10", "x:5", "2:0", "3", ">",
                "S:exceptions <", "MyMod:Boss-2", "mymod:a-b-3", "zombie-x", ">",
                "S:modcaps <", "othermod-0", "bad", ">", "}");
        Config config = MobCapLimiter.config;
        // mobCap=0 is raised to 1, and the unreadable "many" leaves the item cap at 1024.
        assertEquals(1, config.globalMobCap);
        assertEquals(1024, config.globalItemCap);
        assertTrue(config.deleteOverCap);
        // "x:5" has no numeric dimension, "2:0" has a zero cap and "3" has no colon, so only 1:10
        // is kept.
        assertEquals(Collections.singletonMap(1, 10), config.dimMobCaps);
        // "MyMod:Boss-2" is lowercased to mymod:boss with limit 2, while "mymod:a-b-3" with its
        // extra dash and "zombie-x" with no number are dropped.
        assertEquals(Collections.singletonMap("mymod:boss", 2), config.mobExceptions);
        // Unlike dimension caps, a mod cap of 0 is kept; "bad" has no dash and is skipped.
        assertEquals(Collections.singletonMap("othermod", 0), config.modWideCaps);
    }

    @Test
    public void olderConfigVersionIsBackedUpAndMinusOneKeepsTheFile() throws Exception {
        File dir = folder.newFolder();
        File file = new File(dir, "mobcaplimiter.cfg");
        write(file, "general {", "D:configVersion=2.5", "I:mobCap=7", "}");
        // Version 2.5 is older than 3.0, so mobCap=7 is ignored, the old file is copied to a
        // backup named after its version, and a fresh file is written.
        assertEquals(500, new Config(dir).globalMobCap);
        assertTrue(read(new File(dir, "mobcaplimiter.cfg.backup.2.5")).contains("I:mobCap=7"));
        assertTrue(read(file).contains("D:configVersion=3.0"));

        write(file, "general {", "D:configVersion=-1", "I:mobCap=7", "}");
        // With version -1 the file's own values are read and no backup is made.
        assertEquals(7, new Config(dir).globalMobCap);
        assertFalse(new File(dir, "mobcaplimiter.cfg.backup.-1.0").exists());
    }

    @Test
    public void healthNameAndRegistryNameCategoriesHaveTheirOwnCaps() throws Exception {
        reload("dynamic_categorization {", "I:veryHighHealthMobCap=1", "I:highHealthMobCap=1", "I:namedMobCap=1", "}");
        // With each category capped at 1, the giant at 300 and the one at 251 share a cap, and so
        // do those at 250 and 101. Bob and Ann share the named cap, while the unnamed zombie and
        // the elder guardian are each still allowed in.
        summon(1, "minecraft:giant 300", " is in the world, alive");
        summon(1, "minecraft:giant 251", " was stopped");
        summon(1, "minecraft:giant 250", " is in the world, alive");
        summon(1, "minecraft:giant 101", " was stopped");
        summon(1, "minecraft:zombie 100 Bob", " is in the world, alive");
        summon(1, "minecraft:zombie 20 Ann", " was stopped");
        summon(1, "minecraft:zombie 100", " is in the world, alive");
        summon(1, "minecraft:elder_guardian", " is in the world, alive");
        summon(1, "mymod:skeleton_king", " was stopped");
    }

    @Test
    public void exceptionLimitAndModCap() throws Exception {
        // Zombies are capped at 2 by their exception, and mymod mobs share one cap, so the bat is
        // stopped after the rat.
        reload("general {", "S:exceptions <", "minecraft:zombie-2", ">", "S:modcaps <", "mymod-1", ">", "}");
        summon(2, "minecraft:zombie", " is in the world, alive");
        summon(1, "minecraft:zombie", " was stopped");
        summon(1, "minecraft:cow", " is in the world, alive");
        summon(1, "mymod:rat", " is in the world, alive");
        summon(1, "mymod:bat", " was stopped");
    }

    @Test
    public void dimensionMobCapTakesThePlaceOfTheGlobalOne() throws Exception {
        // In dimension 7 the cap of 1 replaces the global 3, so one cow is allowed there even
        // though three already stand in dimension 0.
        reload("general {", "I:mobCap=3", "S:dimensionMobCaps <", "7:1", ">", "}");
        summon(3, "minecraft:cow", " is in the world, alive");
        summon(1, "minecraft:cow", " was stopped");
        server.run("dimension 7");
        summon(1, "minecraft:cow", " is in the world, alive");
        summon(1, "minecraft:cow", " was stopped");
    }

    @Test
    public void itemsOverTheDimensionCapAreStoppedOrDeleted() throws Exception {
        reload("general {", "I:itemCap=5", "S:dimensionItemCaps <", "0:2", ">", "}");
        summon(2, "minecraft:item", " is in the world, alive");
        summon(1, "minecraft:item", " was stopped");
        reload("general {", "B:deleteEntitiesOverCap=true", "S:dimensionItemCaps <", "0:2", ">", "}");
        // Two items already lie in dimension 0; with deletion on, the third one joins the world
        // but is set dead instead of being refused.
        summon(1, "minecraft:item", " is in the world, dead");
    }

    @Test
    public void deadPlayersDropsPassTheItemCapWhileProtected() throws Exception {
        reload("general {", "I:itemCap=1", "}");
        summon(1, "minecraft:item", " is in the world, alive");
        // With the item cap at 1 and one item present, all 3 drops still land, and they count
        // afterwards, so the next item is stopped.
        assertEquals("3 of 3 drops lie in the world", server.run("kill 3"));
        summon(1, "minecraft:item", " was stopped");
    }

    @Test
    public void deathDropsAreBlockedWithoutRoomFor41ItemsAPlayerUnderTheItemCap() throws Exception {
        reload("general {", "B:deathDropProtection=false", "I:itemCap=42", "}");
        summon(1, "minecraft:item", " is in the world, alive");
        assertEquals("2 of 2 drops lie in the world", server.run("kill 2"));
        // The first kill sees 42 - 1 = 41 free slots and lets 2 drops land; the second sees 42 - 3
        // = 39 free slots, under 41, so it blocks both.
        assertEquals("0 of 2 drops lie in the world", server.run("kill 2"));
    }

    @Test
    public void reloadConfigTakesEditsAndKeepsOldValuesOnAnUnreadableFile() throws Exception {
        assertEquals(TextFormatting.GREEN + "[Mob Cap Limiter] Configuration reloaded successfully!",
                reload("general {", "I:mobCap=42", "}"));
        assertEquals(42, MobCapLimiter.config.globalMobCap);
        assertEquals(TextFormatting.RED + "[Mob Cap Limiter] Failed to reload configuration: "
                + "Line 4 of mobcaplimiter.cfg can't be read: }", reload("general {", "I:mobCap=7", "}", "}"));
        assertEquals(42, MobCapLimiter.config.globalMobCap);
    }

    @Test
    public void particlesAreTrimmedToTheCap() throws Exception {
        reload("general {", "I:particleCap=100", "}");
        // 150 particles are requested, and only 100 stay in the queue.
        assertEquals("100 particles queued", server.run("particles 150"));
    }

    @Test
    public void particlesAreTrimmedFromTheHeadOnThe20thTickToTheDimensionCap() throws Exception {
        // The cap of 10 applies only in dimension 1, so the test moves there before filling the
        // queue.
        reload("general {", "S:dimensionParticleCaps <", "1:10", ">", "}");
        server.run("dimension 1");
        Queue<Object> queue = Minecraft.func_71410_x().field_71452_i.queuedParticles;
        queue.clear();
        for (int i = 0; i < 30; i++) {
            queue.add(i);
        }
        for (int tick = 1; tick <= 20; tick++) {
            // The size is checked before each tick, so ticks 1 to 19 must leave all 30 particles
            // in place.
            assertEquals(30, queue.size());
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
        assertEquals(10, queue.size());
        // The 20 oldest entries, 0 to 19, are removed from the head, leaving 20 first.
        assertEquals(20, queue.peek());
    }
}
