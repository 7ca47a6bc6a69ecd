// Stand-in for Cobblemon's Species: read from a species file's JSON.
package com.cobblemon.mod.common.pokemon;

public class Species {
    private String name;

    public String getName() {
        return name;
    }
}
