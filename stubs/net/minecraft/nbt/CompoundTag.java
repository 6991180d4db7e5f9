// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.io.Serializable;
import java.util.HashMap;

public class CompoundTag implements Serializable {
    private final HashMap<String, Object> values = new HashMap<>();

    public void m_128359_(String key, String value) { values.put(key, value); }

    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }

    public void m_128347_(String key, double value) { values.put(key, value); }

    /**
     * Vanilla converts any stored number; this reads only a Double, else 0.0.
     */
    public double m_128459_(String key) { return values.get(key) instanceof Double d ? d : 0.0; }

    public void m_128405_(String key, int value) { values.put(key, value); }

    public int m_128451_(String key) { return values.get(key) instanceof Integer i ? i : 0; }
}
