// Stand-in for Cobblemon's PokemonEntity; its NBT keeps the species and level.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import java.util.UUID;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_2487;

public class PokemonEntity extends class_1308 {
    private Pokemon pokemon;
    private UUID battleId;

    public PokemonEntity(class_1937 world, Pokemon pokemon, class_1299<? extends PokemonEntity> type) {
        super(type, world);
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    public UUID getBattleId() {
        return battleId;
    }

    public void setBattleId(UUID battleId) {
        this.battleId = battleId;
    }

    /**
     * Writes only the species name and the level, unlike Cobblemon's PokemonEntity, which saves
     * the whole Pokemon's data with the entity.
     */
    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10582("Species", pokemon.getSpecies().getName());
        nbt.method_10569("Level", pokemon.getLevel());
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        Species species = PokemonSpecies.getByName(nbt.method_10558("Species"));
        if (species == null) throw new IllegalStateException("Unknown species " + nbt.method_10558("Species"));
        pokemon = new Pokemon(species, nbt.method_10550("Level"));
    }
}
