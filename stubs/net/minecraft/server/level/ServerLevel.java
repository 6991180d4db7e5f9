// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.io.File;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final DimensionDataStorage dataStorage;

    public ServerLevel(File worldFolder, ResourceLocation dimension) {
        super(dimension);
        // Every dimension shares worldFolder/data; vanilla gives other dimensions their own
        // folders.
        dataStorage = new DimensionDataStorage(new File(worldFolder, "data"));
    }

    public DimensionDataStorage m_8895_() { return dataStorage; }
}
