package net.valreren.catacombs.worldgen.layout;

/** Room categories used by the catacombs layout to pick interiors and theme each level. */
public enum RoomType {
    HALL,
    CRYPT,
    PRISON,
    TORTURE_CHAMBER,
    LIBRARY,
    SHRINE,
    TEMPLE,
    SACRIFICE,
    TREASURY,
    ARENA,
    CHASM,
    FLOODED,
    RUINS,
    BARRACKS,
    SECRET_VAULT,
    MINIBOSS_ARENA,
    LANDING;

    /** At most one per level when drawn from the type pool. */
    public boolean isUnique() {
        return this == LIBRARY || this == SACRIFICE || this == TREASURY || this == SECRET_VAULT
                || this == MINIBOSS_ARENA || this == LANDING;
    }
}
