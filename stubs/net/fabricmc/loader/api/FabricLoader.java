// Stand-in for Fabric Loader's FabricLoader.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public interface FabricLoader {
    Path getConfigDir();

    /**
     * Reads a system property, else a relative config path; Fabric uses the game directory's
     * config folder.
     */
    static FabricLoader getInstance() { return () -> Path.of(System.getProperty("fabric.configDir", "config")); }
}
