// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.entity;

public class Villager extends AbstractVillager {
    public enum Profession {
        NONE, ARMORER, FARMER, LIBRARIAN, TOOLSMITH
    }

    private Profession profession = Profession.NONE;

    public Villager() {
        super(EntityType.VILLAGER);
    }

    public Profession getProfession() {
        return profession;
    }

    public void setProfession(Profession profession) {
        this.profession = profession;
    }
}
