// Stand-in (stubs/): the server's registries, as the stand-in keeps them.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;

public final class Registries {
    public static final Map<NamespacedKey, Enchantment> ENCHANTMENTS = new LinkedHashMap<>();

    private Registries() {
    }

    public static Enchantment register(Enchantment enchantment) {
        ENCHANTMENTS.put(enchantment.getKey(), enchantment);
        return enchantment;
    }
}
