// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: the task queue, the registries, the overworld and the player list.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.levelgen.structure.Structure;

public class MinecraftServer {
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final RegistryAccess registryAccess = createRegistries();
    private final PlayerList playerList = new PlayerList(this);
    private ServerLevel overworld;

    /** The data-driven registries of the fixed world: two biomes, the outpost structure, the enchantments. */
    private static RegistryAccess createRegistries() {
        Registry<Biome> biomes = new Registry<>(Registries.BIOME);
        Biome plains = new Biome(), desert = new Biome();
        biomes.register(Biomes.PLAINS.location(), plains);
        biomes.register(Biomes.DESERT.location(), desert);
        Registry<Structure> structures = new Registry<>(Registries.STRUCTURE);
        structures.register(ResourceLocation.withDefaultNamespace("pillager_outpost"), new Structure());
        Registry<Enchantment> enchantments = new Registry<>(Registries.ENCHANTMENT);
        Enchantments.bootstrap(enchantments);
        return new RegistryAccess(List.of(biomes, structures, enchantments));
    }

    public RegistryAccess registryAccess() { return registryAccess; }
    public PlayerList getPlayerList() { return playerList; }
    public ServerLevel overworld() { return overworld; }

    /** Stand-in: a new ServerLevel makes itself the server's (only) level. */
    public void setOverworld(ServerLevel level) { overworld = level; }

    /** Queued, run on the next {@link #runTasks()}. */
    public void execute(Runnable task) { tasks.add(task); }

    /** Stand-in: runs the tasks queued so far (those they queue wait for the next call). */
    public void runTasks() {
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
    }
}
