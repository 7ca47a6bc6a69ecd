// Stand-in for Cobblemon's PokemonProperties: a species name and a level.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

public class PokemonProperties {
    public static final Companion Companion = new Companion();
    private String species;
    private Integer level;

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Pokemon create() {
        return new Pokemon(PokemonSpecies.getByName(species), level == null ? 1 : level);
    }

    public static final class Companion {
        public PokemonProperties parse(String text) {
            PokemonProperties properties = new PokemonProperties();
            // Keeps only the first word; Cobblemon's parse also reads properties like level.
            properties.species = text.trim().split("\\s+")[0];
            return properties;
        }
    }
}
