package games.my.mrgs.internal;

import games.my.mrgs.MRGServiceParams;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * A module of the SDK, created by MRGService from its class name and initialized once.
 */
public interface MRGSNamedModule {
    String getName();

    String getVersion();

    /**
     * moduleParams holds the typed settings handed to MRGService by their class; config holds
     * the modules' JSON settings by name. Returns false when the module stays off.
     */
    boolean initialize(MRGSInitContext context, MRGServiceParams params,
                       HashMap<Class<?>, Object> moduleParams, HashMap<String, JSONObject> config);
}
