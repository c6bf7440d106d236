// Stand-in for Minecraft 1.12.2 / Forge, not the real game: a server that loads one mod and runs each job from typed commands.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleManager;
import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerDropsEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

public class MinecraftServer implements ICommandSender {
    public final Map<String, CommandBase> commands = new HashMap<>();
    private final Map<Integer, World> worlds = new HashMap<>();
    private final Side side;
    private final StringBuilder messages = new StringBuilder();
    public World world;

    public MinecraftServer(String modClass, Side side, File gameDir) throws Exception {
        this.side = side;
        run("dimension 0");
        Loader.loadMod(modClass, side, gameDir, this);
    }

    // Arguments: <mod class> [client]; the game folder is run/
    public static void main(String[] args) throws Exception {
        System.setProperty("log4j2.level", "INFO");
        Side side = args.length > 1 && args[1].equals("client") ? Side.CLIENT : Side.SERVER;
        MinecraftServer server = new MinecraftServer(args[0], side, new File("run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                System.out.println(server.run(line));
            } catch (Exception e) {
                System.out.println("Error: " + e);
            }
        }
    }

    // Runs one console line and gives its answer
    public String run(String line) throws Exception {
        String[] args = line.trim().replaceFirst("^/", "").split("\\s+");
        switch (args[0]) {
            case "summon": {
                Entity entity = EntityList.createEntity(new ResourceLocation(args[1]), world);
                if (args.length > 2 && entity instanceof EntityLivingBase) ((EntityLivingBase) entity).setMaxHealth(Float.parseFloat(args[2]));
                if (args.length > 3) entity.setCustomNameTag(args[3]);
                if (!world.spawnEntity(entity)) return args[1] + " was stopped";
                return args[1] + (entity.func_70089_S() ? " is in the world, alive" : " is in the world, dead");
            }
            case "dimension": {
                world = worlds.computeIfAbsent(Integer.parseInt(args[1]), dimension -> {
                    World made = new World(dimension, false);
                    made.field_73010_i.add(new EntityPlayer(made));
                    return made;
                });
                if (side == Side.CLIENT) {
                    Minecraft mc = Minecraft.func_71410_x();
                    mc.field_71441_e = new World(world.field_73011_w.getDimension(), true);
                    mc.field_71439_g = new EntityPlayer(mc.field_71441_e);
                }
                return "In dimension " + world.field_73011_w.getDimension();
            }
            case "kill": {
                EntityPlayer player = world.field_73010_i.get(0);
                player.setHealth(0.0F);
                // Unlike Forge, where canceling LivingDeathEvent keeps the entity alive, this stub
                // ignores the result of the post and always goes on to the drops.
                MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player));
                int landed = 0;
                int drops = args.length > 1 ? Integer.parseInt(args[1]) : 1;
                if (!MinecraftForge.EVENT_BUS.post(new PlayerDropsEvent(player))) {
                    for (int i = 0; i < drops; i++) {
                        Entity drop = EntityList.createEntity(new ResourceLocation("minecraft:item"), world);
                        if (world.spawnEntity(drop) && drop.func_70089_S()) landed++;
                    }
                }
                // A real respawn builds a new player entity; this stub only restores the same
                // player's health.
                player.setHealth(player.func_110138_aP()); // respawn
                return landed + " of " + drops + " drops lie in the world";
            }
            case "particles": {
                if (side != Side.CLIENT) return "Particles are on the client side only";
                ParticleManager particles = Minecraft.func_71410_x().field_71452_i;
                for (int i = 0; i < Integer.parseInt(args[1]); i++) particles.queuedParticles.add(i);
                for (int tick = 0; tick < 20; tick++) {
                    MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
                    MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
                }
                return particles.queuedParticles.size() + " particles queued";
            }
            case "list": {
                List<String> alive = new ArrayList<>();
                for (Entity entity : world.field_72996_f) {
                    if (entity.func_70089_S()) alive.add(String.valueOf(EntityList.func_191301_a(entity)));
                }
                return alive.size() + " alive in dimension " + world.field_73011_w.getDimension() + ": " + String.join(", ", alive);
            }
            default: {
                CommandBase command = commands.get(args[0]);
                if (command == null) return "Unknown command: " + args[0];
                messages.setLength(0);
                command.func_184881_a(this, this, Arrays.copyOfRange(args, 1, args.length)); // execute
                return messages.toString();
            }
        }
    }

    @Override
    public String func_70005_c_() { // getName
        return "Server";
    }

    @Override
    public void func_145747_a(TextComponentString message) { // sendMessage
        // The real server logs a message sent to it; this stub gathers it into the answer of the
        // running command instead.
        messages.append(messages.length() > 0 ? "\n" : "").append(message.getText());
    }
}
