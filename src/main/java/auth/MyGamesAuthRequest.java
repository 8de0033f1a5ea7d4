package auth;

import android.net.Uri;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.authentication.MRGSAuthenticationError;
import games.my.mrgs.authentication.mygames.MRGSMyGames;
import games.my.mrgs.internal.MRGSRestClient;
import games.my.mrgs.utils.MRGSJson;
import games.my.mrgs.utils.MRGSUtils;

/**
 * A POST to the MyGames OAuth server; its JSON answer, or the error.
 */
abstract class MyGamesAuthRequest {
    public final String url;

    MyGamesAuthRequest(String url) {
        this.url = url;
    }

    /**
     * The OAuth address of host; the log-in's host setting when it is a whole address of that
     * host (its scheme and port kept).
     */
    static String base(String host) {
        String address = MRGSMyGames.getAuthParams().getHost();
        if (address != null && (address.startsWith("http://") || address.startsWith("https://"))
                && host.equals(Uri.parse(address).getHost())) {
            return address;
        }
        return "https://" + host + "/oauth2/";
    }

    /**
     * The answer's JSON; throws MRGSErrorException with the error when there is none.
     */
    final MRGSMap call() throws MRGSErrorException {
        if (MRGSDevice.getInstance().getReachability() <= 0) {
            MRGSAuthenticationError noConnection = MRGSAuthenticationError.NO_CONNECTION;
            throw new MRGSErrorException(new MRGSError(noConnection.code, noConnection.description));
        }
        MRGSRestClient client = new MRGSRestClient(url);
        client.execute(MRGSRestClient.RequestMethod.POST);
        if (client.timedOut) {
            throw new MRGSErrorException(new MRGSError(MRGSAuthenticationError.NO_CONNECTION.code, "Timeout error."));
        }
        if (client.responseCode != 200) {
            throw new MRGSErrorException(new MRGSError(client.responseCode, "HTTP Response error"));
        }
        MRGSMap answer = MRGSJson.mapWithString(client.responseBody);
        if (answer == null) {
            throw new MRGSErrorException(MRGSUtils.error("Data is empty"));
        }
        if (answer.containsKey("error")) {
            throw new MRGSErrorException(MRGSUtils.error(String.valueOf(answer.get("error"))));
        }
        return answer;
    }

    /**
     * An error answer of the OAuth server.
     */
    static final class MRGSErrorException extends Exception {
        final MRGSError error;

        MRGSErrorException(MRGSError error) {
            super(error.getErrorText());
            this.error = error;
        }
    }
}
