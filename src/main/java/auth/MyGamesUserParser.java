/*
 * Builds an MRGSUser from six keys of the server's map, in the constructor's order: id, name,
 * nick, birthday, sex, avatar.
 */
package auth;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.authentication.MRGSUser;

/**
 * Reads a MyGames user from the OAuth server's "user" object.
 */
public final class MyGamesUserParser {
    private MyGamesUserParser() {}

    public static MRGSUser parse(MRGSMap user) {
        return new MRGSUser(text(user, "id"), text(user, "name"), text(user, "nick"), text(user, "birthday"),
                text(user, "sex"), text(user, "avatar"));
    }

    /**
     * A number 42 becomes "42"; a missing key gives null, not "null".
     */
    private static String text(MRGSMap map, String key) {
        Object value = map.get(key);
        return value != null ? value.toString() : null;
    }
}
