// Stand-in for Cobblemon's PokemonSpecies: the species the host loads, none by default.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class PokemonSpecies {
    private static final Map<String, Species> SPECIES = new HashMap<>();

    public static Species getByName(String name) {
        return SPECIES.get(name.toLowerCase(Locale.ROOT));
    }

    // Host-side: reads one species file's JSON (such as {"name": "Combee"}) with Gson, as Cobblemon does, and adds it.
    public static Species load(JsonObject json) {
        Species species = new Gson().fromJson(json, Species.class);
        SPECIES.put(species.getName().toLowerCase(Locale.ROOT), species);
        return species;
    }

    // Host-side: forgets every loaded species.
    public static void clear() {
        SPECIES.clear();
    }
}
