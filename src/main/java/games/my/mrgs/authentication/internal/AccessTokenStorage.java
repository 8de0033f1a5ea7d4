/*
 * Reads the MyGames session back from one file in the SDK's storage directory by undoing its
 * layers in reverse: decrypt with key, Base64-decode, parse the JSON, then rebuild an
 * MRGSAccessToken. A missing file, a failed decryption or malformed content gives null instead of
 * an exception, and so does a session kept for another social network.
 */
package games.my.mrgs.authentication.internal;

import android.util.Base64;

import common.Crypto;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.authentication.MRGSAccessToken;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.FileUtils;

/**
 * The MyGames session kept in a file: JSON, Base64, then encrypted with key.
 */
public final class AccessTokenStorage {
    public final String key;

    public AccessTokenStorage(String key) {
        this.key = key;
    }

    public static File file() {
        return new File(FileUtils.getStorageDir(), "mygames.token.dat");
    }

    /**
     * The kept session of socialId, or null when there is none or it can not be read.
     */
    public MRGSAccessToken load(String socialId) {
        byte[] data = FileUtils.readFile(file().getPath());
        if (data == null) {
            return null;
        }
        // The key is used as its UTF-8 bytes; a null result means the data could not be decrypted.
        byte[] decrypted = Crypto.decrypt(data, key.getBytes(StandardCharsets.UTF_8), false);
        if (decrypted == null) {
            MRGSLog.error("AccessTokenStorage can not decode token");
            return null;
        }
        try {
            JSONObject json = new JSONObject(new String(Base64.decode(decrypted, Base64.NO_WRAP), StandardCharsets.UTF_8));
            // A file kept for another social network yields null instead of a session.
            if (!socialId.equals(json.optString("social_id"))) {
                return null;
            }
            List<String> scopes = new ArrayList<>();
            JSONArray granted = json.optJSONArray("granted_scopes");
            for (int i = 0; granted != null && i < granted.length(); i++) {
                scopes.add(granted.getString(i));
            }
            // access_token is required, and a missing one throws a JSONException that gives null;
            // refresh_token and expired_time default to an empty string and 0.
            return new MRGSAccessToken(socialId, json.getString("access_token"), json.optString("refresh_token"),
                    json.optLong("expired_time"), scopes);
        } catch (JSONException | IllegalArgumentException e) {
            MRGSLog.error("AccessTokenStorage can not read token", e);
            return null;
        }
    }
}
