/*
 * Mod entry point under the id dornetor; constructing it only calls ShapeBorderNetwork.register.
 */
package com.dornetor;

import com.dornetor.network.ShapeBorderNetwork;

import net.minecraftforge.fml.common.Mod;

@Mod("dornetor")
public final class DornetorMod {
    public DornetorMod() {
        ShapeBorderNetwork.register();
    }
}
