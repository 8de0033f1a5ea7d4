package auth;

/**
 * Supplies the logged-in social accounts, each a map with "network" and "token".
 */
public interface CredentialsSupplier {
    Object get();
}
