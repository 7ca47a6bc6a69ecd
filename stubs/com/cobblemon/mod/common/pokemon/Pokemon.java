// Stand-in for Cobblemon's Pokemon.
package com.cobblemon.mod.common.pokemon;

import java.util.UUID;

public class Pokemon {
    private final Species species;
    private final int level;
    private UUID ownerUUID;

    // Host-side constructor; Cobblemon's fills a blank Pokemon instead.
    public Pokemon(Species species, int level) {
        this.species = species;
        this.level = level;
    }

    public Species getSpecies() {
        return species;
    }

    public int getLevel() {
        return level;
    }

    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    // Host-side: Cobblemon derives the owner from the party or PC holding the Pokemon.
    public void setOwnerUUID(UUID owner) {
        ownerUUID = owner;
    }
}
