package network;

/**
 * A module that adds its part to the client info sent with each request.
 */
public interface ClientInfoProvider {
    void fillClientInfo(ClientInfo info);
}
