package network;

import games.my.mrgs.MRGSMap;

/**
 * What the modules tell the games SDK server about the app with each request.
 */
public final class ClientInfo {
    public final MRGSMap values = new MRGSMap();
}
