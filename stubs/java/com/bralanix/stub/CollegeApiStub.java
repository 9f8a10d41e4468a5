/*
 * Stand-in for the college's JSON web API (ApiConstt.BASE), which can't be had here. It listens on
 * 127.0.0.1 and answers the routes the app calls from the site content in stubs/site.json, and it
 * keeps the contact queries and the devices that are posted to it. Every reply is
 * {"status": "Success" or "Failure", "msg": ..., "finalresult": [...]}; an unknown route or id, or
 * a missing field, answers "Failure" with a 4xx code. Image and video names in the data are
 * answered as addresses on the stand-in itself, which serves one placeholder image for every image
 * address, so nothing reaches outside this machine.
 *
 * The README says how to start it alone; the tests start it in-process.
 */
package com.bralanix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollegeApiStub {
    /**
     * The site content from site.json; it is read on every request, so a change shows at once.
     */
    public final JSONObject site;
    /**
     * Queries posted to contactus, in the order they came.
     */
    public final List<JSONObject> queries = Collections.synchronizedList(new ArrayList<JSONObject>());
    /**
     * Devices posted to adddevicetopopup, by deviceno; a second post of a deviceno updates it.
     */
    public final Map<String, JSONObject> devices = Collections.synchronizedMap(new LinkedHashMap<String, JSONObject>());

    private final byte[] placeholder;
    private final HttpServer server;

    /**
     * Reads site.json and placeholder.png from folder and listens on port, or on a free port for 0.
     */
    public CollegeApiStub(Path folder, int port) throws IOException, JSONException {
        site = new JSONObject(new String(Files.readAllBytes(folder.resolve("site.json")), StandardCharsets.UTF_8));
        placeholder = Files.readAllBytes(folder.resolve("placeholder.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        CollegeApiStub stub = new CollegeApiStub(Paths.get("stubs"), args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("College API stand-in at " + stub.baseUrl());
    }

    /**
     * The address to give the app as its API base (the system property bralanix.api.base).
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * A reply that is not Success, with the HTTP code it goes out with.
     */
    static class Failure extends Exception {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/", 2);
        if (path[0].equals("images")) {
            send(exchange, 200, "image/png", placeholder);
            return;
        }
        int code = 200;
        JSONObject reply;
        try {
            byte[] posted = exchange.getRequestBody().readAllBytes();
            JSONObject body = posted.length == 0 ? new JSONObject() : new JSONObject(new String(posted, StandardCharsets.UTF_8));
            reply = answer(path[0], path.length > 1 ? path[1] : "", body);
        } catch (Failure e) {
            code = e.code;
            reply = reply("Failure", e.getMessage(), new JSONArray());
        } catch (JSONException e) {
            code = 400;
            reply = reply("Failure", "Not JSON: " + e.getMessage(), new JSONArray());
        }
        send(exchange, code, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject answer(String route, String id, JSONObject body) throws JSONException, Failure {
        JSONArray result = new JSONArray();
        switch (route) {
            case "alllevel":
                for (JSONObject level : each(site.getJSONArray("levels"))) {
                    result.put(new JSONObject()
                            .put("levelid", level.getString("levelid"))
                            .put("levelname", level.getString("levelname"))
                            .put("levelimg", image(level.getString("levelimg")))
                            .put("uploadbanner", image(level.getString("uploadbanner"))));
                }
                return reply("Success", "Levels", result);

            case "streamlist":
                JSONObject level = find(site.getJSONArray("levels"), "levelid", body.optString("levelid"));
                String name = body.optString("coursename").toLowerCase(Locale.ROOT);
                for (JSONObject stream : each(level.getJSONArray("streams"))) {
                    JSONArray courses = new JSONArray();
                    for (JSONObject course : each(stream.getJSONArray("courses"))) {
                        if (course.getString("coursename").toLowerCase(Locale.ROOT).contains(name)) {
                            courses.put(course);
                        }
                    }
                    if (courses.length() > 0) {
                        result.put(new JSONObject()
                                .put("streamid", stream.getString("streamid"))
                                .put("streamname", stream.getString("streamname"))
                                .put("courselist", courses));
                    }
                }
                return reply("Success", "Streams", result);

            case "mediatype":
                for (JSONObject type : each(site.getJSONArray("mediatypes"))) {
                    result.put(new JSONObject()
                            .put("ntype", type.getString("ntype"))
                            .put("ntypeid", type.getString("ntypeid"))
                            .put("Image", image(type.getString("Image"))));
                }
                return reply("Success", "Media types", result);

            case "allmedias":
                for (JSONObject item : each(find(site.getJSONArray("mediatypes"), "ntypeid", id).getJSONArray("items"))) {
                    result.put(new JSONObject(item.toString()).put("uploadevents", image(item.getString("uploadevents"))));
                }
                return reply("Success", "Media", result);

            case "mediadetails":
                JSONObject item = mediaItem(id);
                result.put(new JSONObject()
                        .put("eventstitle", item.getString("eventstitle"))
                        .put("eventsdesc", item.getString("eventsdesc"))
                        .put("eventedate", item.getString("eventsdate"))
                        .put("uploadevents", image(item.getString("uploadevents"))));
                return reply("Success", "Media details", result);

            case "albumlist":
            case "videoalbumlist":
                for (JSONObject album : each(site.getJSONArray(route.equals("albumlist") ? "albums" : "videoalbums"))) {
                    result.put(new JSONObject()
                            .put("Albumid", album.getString("Albumid"))
                            .put("Albumtitle", album.getString("Albumtitle"))
                            .put("UploadAImage", image(album.getString("UploadAImage"))));
                }
                return reply("Success", "Albums", result);

            case "allalbumphoto":
                JSONArray photos = find(site.getJSONArray("albums"), "Albumid", id).getJSONArray("photos");
                for (int i = 0; i < photos.length(); i++) {
                    result.put(new JSONObject().put("uploadphoto", image(photos.getString(i))));
                }
                return reply("Success", "Photos", result);

            case "allalbumvieo":
                for (JSONObject video : each(find(site.getJSONArray("videoalbums"), "Albumid", id).getJSONArray("videos"))) {
                    result.put(new JSONObject()
                            .put("thumbnailimage", image(video.getString("thumbnailimage")))
                            .put("uploadvedio", baseUrl() + "videos/" + video.getString("uploadvedio")));
                }
                return reply("Success", "Videos", result);

            case "childpages":
                JSONArray pages = site.getJSONObject("pages").optJSONArray(id);
                if (pages == null) {
                    throw new Failure(404, "No page " + id);
                }
                result.put(new JSONObject().put("Child_pages", pages));
                return reply("Success", "Pages", result);

            case "admissionpagelist":
                return reply("Success", "Admission pages", site.getJSONArray("admissionpages"));

            case "notificationpopup":
                JSONArray popup = site.getJSONArray("popup");
                for (int i = 0; i < popup.length(); i++) {
                    JSONObject event = mediaItem(popup.getString(i));
                    result.put(new JSONObject()
                            .put("eventsid", event.getString("eventsid"))
                            .put("uploadevents", image(event.getString("uploadevents"))));
                }
                return reply("Success", "Notifications", result);

            case "contactus":
                for (String field : new String[]{"Name", "EmailId", "PhoneNumber", "Address", "Query"}) {
                    if (body.optString(field).trim().isEmpty()) {
                        throw new Failure(400, field + " is missing");
                    }
                }
                queries.add(body);
                return reply("Success", "Thank you, " + body.getString("Name") + ". We will get back to you soon.", result);

            case "adddevicetopopup":
                String device = body.optString("deviceno");
                if (device.isEmpty()) {
                    throw new Failure(400, "deviceno is missing");
                }
                boolean known = devices.put(device, body) != null;
                return reply("Success", known ? "Device updated" : "Device added", result);

            default:
                throw new Failure(404, "No route " + route);
        }
    }

    private JSONObject mediaItem(String id) throws JSONException, Failure {
        for (JSONObject type : each(site.getJSONArray("mediatypes"))) {
            for (JSONObject item : each(type.getJSONArray("items"))) {
                if (item.getString("eventsid").equals(id)) {
                    return item;
                }
            }
        }
        throw new Failure(404, "No media " + id);
    }

    private static JSONObject find(JSONArray array, String key, String value) throws JSONException, Failure {
        for (JSONObject object : each(array)) {
            if (object.getString(key).equals(value)) {
                return object;
            }
        }
        throw new Failure(404, "No " + key + " " + value);
    }

    private static List<JSONObject> each(JSONArray array) throws JSONException {
        List<JSONObject> objects = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            objects.add(array.getJSONObject(i));
        }
        return objects;
    }

    private String image(String name) {
        return baseUrl() + "images/" + name;
    }

    private static JSONObject reply(String status, String msg, JSONArray result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("msg", msg);
        reply.put("finalresult", result);
        return new JSONObject(reply);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
