package games.my.mrgs.internal;

import android.net.Uri;

import common.Dispatcher;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGService;
import games.my.mrgs.utils.MRGSJson;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import network.ClientInfo;

/**
 * Sends the SDK's requests to the games SDK server, one at a time in the order queued, and hands
 * each answer to the listeners registered for its action.
 * <p>
 * A request is an MRGSMap with "GET" (the action and other query values), "POST" (the body
 * values) and optionally "SENDING_PARAMS" (flags for the SDK, not sent). It goes out as an HTTP
 * POST to the server address with the GET values as the query and the POST values as a JSON
 * body. The server answers with JSON holding "action", and "response" or "errorText".
 */
public final class MRGSTransferManager {
    public static final String LIB_VERSION = "6.7.0:11377";

    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor();

    private MRGSTransferManager() {}

    /**
     * Gets the server answers to the requests of the actions it is registered for, on the main
     * thread.
     */
    public interface TransferManagerListener {
        /**
         * request is the request as queued; response is the server's JSON answer.
         */
        void uploadFinished(MRGSMap request, String response);

        /**
         * request is {"params": the request as queued}; response is the parsed answer, or null
         * when none came.
         */
        void uploadFailed(MRGSMap request, String error, MRGSMap response);

        void requestCanceled(MRGSMap request);
    }

    /**
     * Queues the request; it is sent on the transfer manager's thread.
     */
    public static void send(MRGSMap request) {
        QUEUE.execute(new Upload(MRGService.getInstance(), request));
    }

    /**
     * Sends the request on the calling thread and returns the client holding the answer. The
     * server address must be set.
     */
    public static MRGSRestClient call(MRGService service, MRGSMap request) {
        MRGSMap get = (MRGSMap) request.get("GET", new MRGSMap());
        MRGSMap post = (MRGSMap) request.get("POST", new MRGSMap());
        Uri.Builder url = Uri.parse(service.host.getUrl()).buildUpon()
                .appendQueryParameter("appId", service.appContext.appId)
                .appendQueryParameter("platform", "Android")
                .appendQueryParameter("libVersion", LIB_VERSION)
                .appendQueryParameter("sessionId", service.getSessionId());
        for (Map.Entry<String, Object> entry : get.entrySet()) {
            url.appendQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        MRGSMap body = new MRGSMap(post);
        MRGSDevice.getInstance().getOpenUDID(id -> body.put("openUDID", id));
        ClientInfo info = new ClientInfo();
        service.fillClientInfo(info);
        body.putAll(info.values);
        if (!body.containsKey("userId") && MRGSUsers.getInstance().getCurrentUserId() != null) {
            body.put("userId", MRGSUsers.getInstance().getCurrentUserId());
        }
        MRGSRestClient client = new MRGSRestClient(url.build().toString());
        client.addHeader("Content-Type", "application/json; charset=utf-8");
        client.body = MRGSJson.stringWithMap(body);
        MRGSLog.d("MRGSTransferManager send " + get.get("action"));
        client.execute(MRGSRestClient.RequestMethod.POST);
        return client;
    }

    private static final class Upload implements Runnable {
        private final MRGService service;
        private final MRGSMap request;

        Upload(MRGService service, MRGSMap request) {
            this.service = service;
            this.request = request;
        }

        @Override
        public void run() {
            MRGSMap get = (MRGSMap) request.get("GET", new MRGSMap());
            String action = String.valueOf(get.get("action"));
            if (service.host.getUrl() == null) {
                fail(action, "The games SDK server address is not set", null);
                return;
            }
            MRGSRestClient client = call(service, request);
            MRGSMap answer = MRGSJson.mapWithString(client.responseBody);
            if (client.responseCode != 200 || answer == null) {
                String error = client.errorMessage != null ? client.errorMessage : "HTTP " + client.responseCode;
                fail(action, error, answer);
                return;
            }
            Object answerAction = answer.get("action");
            String routed = answerAction != null ? answerAction.toString() : action;
            List<TransferManagerListener> listeners = service.getListeners(routed);
            MRGSLog.d("MRGSTransferManager " + routed + " answered, listeners: " + listeners.size());
            Dispatcher.post(() -> {
                for (TransferManagerListener listener : listeners) {
                    listener.uploadFinished(request, client.responseBody);
                }
            });
        }

        private void fail(String action, String error, MRGSMap answer) {
            MRGSLog.error("MRGSTransferManager " + action + " failed: " + error);
            MRGSMap item = new MRGSMap("params", request);
            List<TransferManagerListener> listeners = service.getListeners(action);
            Dispatcher.post(() -> {
                for (TransferManagerListener listener : listeners) {
                    listener.uploadFailed(item, error, answer);
                }
            });
        }
    }
}
