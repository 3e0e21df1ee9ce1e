// Stand-in for Minecraft's CompoundNBT: a map of named numbers.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundNBT {
    /**
     * Holds numbers only; the game's compound also holds strings, lists and nested compounds.
     */
    private final Map<String, Number> map = new HashMap<String, Number>();

    public void func_74757_a(String key, boolean value) {
        map.put(key, (byte) (value ? 1 : 0));
    }

    public boolean func_74767_n(String key) {
        return func_74762_e(key) != 0;
    }

    public void func_74768_a(String key, int value) {
        map.put(key, value);
    }

    public int func_74762_e(String key) {
        Number n = map.get(key);
        return n == null ? 0 : n.intValue();
    }

    public void func_74772_a(String key, long value) {
        map.put(key, value);
    }

    public long func_74763_f(String key) {
        Number n = map.get(key);
        return n == null ? 0L : n.longValue();
    }
}
