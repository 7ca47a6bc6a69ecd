// Stand-in for Cobblemon's PlayerSpawner: only its two spawn rates.
package com.cobblemon.mod.common.api.spawning.spawner;

public class PlayerSpawner {
    private float maxPokemonPerChunk = 1F;
    private float ticksBetweenSpawns = 20F;

    public float getMaxPokemonPerChunk() {
        return maxPokemonPerChunk;
    }

    public void setMaxPokemonPerChunk(float value) {
        maxPokemonPerChunk = value;
    }

    public float getTicksBetweenSpawns() {
        return ticksBetweenSpawns;
    }

    public void setTicksBetweenSpawns(float value) {
        ticksBetweenSpawns = value;
    }
}
