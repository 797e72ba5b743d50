// Stand-in for Minecraft's net.minecraft.server.level.ServerChunkCache: only gives the level's chunk generator.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

public class ServerChunkCache {
    private final ChunkGenerator generator;

    public ServerChunkCache(ChunkGenerator generator) {
        this.generator = generator;
    }

    public ChunkGenerator getGenerator() { return generator; }
}
