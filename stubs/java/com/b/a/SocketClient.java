// Stand-in for the Pomelo client (com.b.a, which no registry serves) under the names its caller
// RoomSocket uses. It talks to the room server stand-in on loopback over a plain TCP socket.
//
// Protocol: one JSON object per line (UTF-8, '\n'-terminated), both ways.
//   client -> server, a request:  {"id": <int, 1 up>, "route": "<route>", "body": {...}}
//   server -> client, its reply:  {"id": <same id>, "body": {...}}
//                                  the body goes to the request's callback
//   server -> client, a push:     {"route": "<route>", "body": {...}}   (no id)
//                                  the whole object goes to the listeners added for that route
// When the connection cannot be made, or closes, the listeners of "disconnect" get
// {"route": "disconnect"}. Requests made before the connection is up are sent once it is.
package com.b.a;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SocketClient {
    private final String host;
    private final int port;
    private final Map<String, List<c_2>> listeners = new HashMap<>();
    private final Map<Integer, a_2> callbacks = new HashMap<>();
    private final List<String> unsent = new ArrayList<>();
    private int nextId = 1;
    private Socket socket;
    private OutputStream out;

    public SocketClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** Connects and reads on a thread of its own. */
    public void onStart() {
        new Thread(this::connectAndRead, "SocketClient " + host + ":" + port).start();
    }

    public synchronized void addListener(String route, c_2 listener) {
        List<c_2> list = listeners.get(route);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(route, list);
        }
        list.add(listener);
    }

    public synchronized void request(String route, JSONObject body, a_2 callback) {
        int id = nextId++;
        if (callback != null) callbacks.put(id, callback);
        try {
            send(new JSONObject().put("id", id).put("route", route).put("body", body).toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void onStop() {
        Socket s;
        synchronized (this) {
            s = socket;
        }
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void send(String line) {
        if (out == null) {
            unsent.add(line);
            return;
        }
        try {
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            onStop();
        }
    }

    private void connectAndRead() {
        try (Socket s = new Socket(host, port)) {
            synchronized (this) {
                socket = s;
                out = s.getOutputStream();
                for (String line : unsent) send(line);
                unsent.clear();
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (!line.isEmpty()) receive(new JSONObject(line));
            }
        } catch (IOException | JSONException ignored) {
        }
        try {
            deliver("disconnect", new JSONObject().put("route", "disconnect"));
        } catch (JSONException ignored) {
        }
    }

    private void receive(JSONObject message) throws JSONException {
        if (message.has("id")) {
            a_2 callback;
            synchronized (this) {
                callback = callbacks.remove(message.getInt("id"));
            }
            JSONObject body = message.optJSONObject("body");
            if (callback != null) callback.a(body != null ? body : new JSONObject());
        } else {
            deliver(message.getString("route"), message);
        }
    }

    private void deliver(String route, JSONObject message) {
        List<c_2> list;
        synchronized (this) {
            list = listeners.get(route);
        }
        if (list == null) return;
        for (c_2 listener : list) listener.a(new b_2(message));
    }
}
