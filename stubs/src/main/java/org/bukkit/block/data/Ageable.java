// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.block.data;

import org.bukkit.Material;

/** The data of a crop: its age, 0 up to its maximum. */
public class Ageable extends BlockData {
    private int age;

    public Ageable(Material material, int age) {
        super(material);
        this.age = age;
    }

    public static int maximumAgeOf(Material material) {
        return switch (material) {
            case WHEAT, CARROTS, POTATOES -> 7;
            case BEETROOTS -> 3;
            default -> 0;
        };
    }

    public int getAge() {
        return age;
    }

    /**
     * Unlike Paper, any age is accepted unchecked.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public int getMaximumAge() {
        return maximumAgeOf(getMaterial());
    }
}
