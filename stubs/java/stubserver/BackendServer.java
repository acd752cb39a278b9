// Stand-in for the app's back-end server (the real one is not available): in-memory state seeded from /seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * 说明:后台接口替身。POST /jkinfo/&lt;接口名&gt;(表单或 multipart),回复 {status, exception, message, body},
 * 由内存状态和请求算出;GET /pic/&lt;id&gt; 给出抓拍和上传的图片。
 */
public class BackendServer {
    private static final String ROOT = "root000000";
    private static final int SLOTS = 6;
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    static class Region { String CODE, NAME, PCODE; }
    static class Preset {
        String ID, PRESET_NAME, IS_SAVEED, PRESET_INDEX;
        transient Camera cam;
    }
    static class Camera {
        String CODE, NAME, PCODE, SOURCE_TYPE, CAMERA_TYPE_NAME, PTZ = "";
        boolean ONLINE;
        Map<String, String> presets;
        Preset[] slots = new Preset[SLOTS];
    }
    static class Item { String CODE, NAME, PIC; }
    static class Folder { String ID, NAME; List<Item> items = new ArrayList<>(); }
    static class User {
        String phone;
        boolean IS_CAN_LOOKJK, IS_CAN_CTRLJK;
        List<Folder> folders = new ArrayList<>();
        List<Item> history = new ArrayList<>();
    }
    static class Seed { List<Region> regions; List<Camera> cameras; List<User> users; List<Map<String, String>> events; }

    static class ApiError extends RuntimeException {
        final int status;
        ApiError(int status, String text) { super(text); this.status = status; }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Seed seed;
    private final Map<String, Camera> cams = new LinkedHashMap<>();
    private final Map<String, byte[]> pics = new HashMap<>();
    private final ExecutorService pool = Executors.newFixedThreadPool(8);
    private final HttpServer server;
    private int seq = 1000;

    private BackendServer(int port) throws IOException {
        try (Reader r = new InputStreamReader(BackendServer.class.getResourceAsStream("/seed.json"), UTF_8)) {
            seed = gson.fromJson(r, Seed.class);
        }
        for (Camera c : seed.cameras) {
            cams.put(c.CODE, c);
            for (int i = 0; i < SLOTS; i++) {
                c.slots[i] = new Preset();
                c.slots[i].PRESET_INDEX = "" + (i + 1);
                c.slots[i].cam = c;
                clear(c.slots[i]);
            }
            if (c.presets != null) {
                c.presets.forEach((k, v) -> save(c.slots[Integer.parseInt(k) - 1], v));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
    }

    public static BackendServer start(int port) {
        try {
            BackendServer b = new BackendServer(port);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("back-end stand-in on http://127.0.0.1:" + port + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            byte[] out = null;
            String type = "application/json;charset=UTF-8";
            if (path.startsWith("/pic/")) {
                synchronized (this) {
                    out = pics.get(path.substring(5));
                }
                type = "image/jpeg";
            } else if (path.startsWith("/jkinfo/")) {
                Map<String, String> p = new HashMap<>();
                List<byte[]> files = new ArrayList<>();
                byte[] in = ex.getRequestBody().readAllBytes();
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                if (ct != null && ct.startsWith("multipart/form-data")) {
                    multipart(in, ct, p, files);
                } else {
                    for (String kv : new String(in, UTF_8).split("&")) {
                        int i = kv.indexOf('=');
                        if (i > 0) {
                            p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
                        }
                    }
                }
                String json = answer(path.substring(8), p, files, ex.getRequestHeaders().getFirst("Host"));
                out = json == null ? null : json.getBytes(UTF_8);
            }
            if (out == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        }
    }

    /** The reply JSON, or null for an unknown endpoint. */
    private synchronized String answer(String name, Map<String, String> p, List<byte[]> files, String host) {
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Map<String, Object> body = call(name, p, files, host);
            if (body == null) {
                return null;
            }
            body.put("success", "true");
            reply.putAll(row("status", 200, "exception", "", "message", "", "body", body));
        } catch (RuntimeException e) {
            int status = e instanceof ApiError ? ((ApiError) e).status : 500;
            String text = e instanceof ApiError ? e.getMessage() : e.toString();
            reply.putAll(row("status", status, "exception", text, "message", text, "body", row("success", "false", "message", text)));
        }
        return gson.toJson(reply);
    }

    private Map<String, Object> call(String name, Map<String, String> p, List<byte[]> files, String host) {
        switch (name) {
            case "videoRole" -> {
                User u = user(p, "phone");
                return row("IS_CAN_LOOKJK", u.IS_CAN_LOOKJK, "IS_CAN_CTRLJK", u.IS_CAN_CTRLJK);
            }
            case "getjkrole" -> {
                User u = user(p, "phone");
                Camera c = camera(p, "code");
                return row("IS_CAN_LOOKJK", u.IS_CAN_LOOKJK, "IS_CAN_CTRLJK", u.IS_CAN_CTRLJK && "self".equals(c.SOURCE_TYPE));
            }
            case "previewUrl" -> {
                return row("PREVIEW_URL", live(camera(p, "code")));
            }
            case "getPlayBackUrl" -> {
                Camera c = camera(p, "code");
                String from = need(p, "beginTime").replaceAll("\\D", ""), to = need(p, "endTime").replaceAll("\\D", "");
                return row("PLAYBACK_URL", c.ONLINE ? live(c) + "/playback?start=" + from + "&end=" + to : "");
            }
            case "capturePictures" -> {
                Camera c = camera(p, "code");
                if (!c.ONLINE) {
                    return row("picUrl", "");
                }
                String id = ++seq + ".jpg";
                pics.put(id, frame(c));
                return row("picUrl", "http://" + host + "/pic/" + id);
            }
            case "controlCamera" -> {
                Camera c = camera(p, "code");
                String command = need(p, "command"), action = need(p, "action");
                if (!"self".equals(c.SOURCE_TYPE)) {
                    throw new ApiError(403, "级联不支持该操作");
                }
                c.PTZ = "0".equals(action) ? command : "";
                return row();
            }
            case "getJkinfoPresetList" -> {
                return row("jkinfopresetList", camera(p, "CODE").slots);
            }
            case "insertJkinfoPreset" -> {
                Camera c = camera(p, "CODE");
                int i = Integer.parseInt(need(p, "PRESET_INDEX"));
                if (i < 1 || i > SLOTS) {
                    throw new ApiError(400, "预置点序号无效:" + i);
                }
                save(c.slots[i - 1], need(p, "PRESET_NAME"));
                return row("ID", c.slots[i - 1].ID);
            }
            case "deleteJkinfoPreset" -> {
                clear(preset(p));
                return row();
            }
            case "goBackPreset" -> {
                Preset x = preset(p);
                x.cam.PTZ = "PRESET_" + x.PRESET_INDEX;
                return row();
            }
            case "collectionTypeList" -> {
                return row("jkinfocollectiontypeList", folders(user(p, "APP_USER_ID")));
            }
            case "insertCollectionType" -> {
                User u = user(p, "APP_USER_ID");
                Folder f = new Folder();
                f.NAME = need(p, "NAME");
                f.ID = "" + ++seq;
                u.folders.add(f);
                return row("ID", f.ID);
            }
            case "updateCollectionType" -> {
                User u = user(p, "APP_USER_ID");
                folder(u, p).NAME = need(p, "NAME");
                return row();
            }
            case "deleteCollectionType" -> {
                User u = user(p, "APP_USER_ID");
                u.folders.remove(folder(u, p));
                return row();
            }
            case "collectionListPage" -> {
                User u = user(p, "APP_USER_ID");
                String type = p.getOrDefault("TYPE", "");
                List<Object> rows = new ArrayList<>();
                if (type.isEmpty()) {
                    rows.addAll(folders(u));
                } else {
                    for (Item i : folder(u, Map.of("ID", type)).items) {
                        rows.add(row("CODE", i.CODE, "NAME", i.NAME, "IS_COLLECTION", "Y", "SOURCE_TYPE", cams.get(i.CODE).SOURCE_TYPE));
                    }
                }
                int count = Integer.parseInt(p.getOrDefault("showCount", "" + rows.size()));
                int from = Math.min(rows.size(), (Integer.parseInt(p.getOrDefault("currentPage", "1")) - 1) * count);
                return row("jkinfocollectionList", rows.subList(from, Math.min(rows.size(), from + count)));
            }
            case "insertCollection" -> {
                User u = user(p, "APP_USER_ID");
                Camera c = camera(p, "CODE");
                Folder f = folder(u, Map.of("ID", need(p, "TYPE")));
                uncollect(u, c.CODE);
                f.items.add(item(c, p));
                return row();
            }
            case "delectCollection" -> {
                User u = user(p, "APP_USER_ID");
                String code = need(p, "CODE");
                if (!uncollect(u, code)) {
                    throw new ApiError(404, "未收藏该视频:" + code);
                }
                return row();
            }
            case "getHistory" -> {
                User u = user(p, "APP_USER_ID");
                List<Object> rows = new ArrayList<>();
                for (Item h : u.history) {
                    Camera c = cams.get(h.CODE);
                    rows.add(row("CODE", h.CODE, "NAME", h.NAME, "IS_COLLECTION", collected(u, h.CODE) ? "Y" : "N",
                            "SOURCE_TYPE", c.SOURCE_TYPE, "PREVIEW_URL", live(c)));
                }
                return row("jkinfohistoryList", rows);
            }
            case "insertHistory", "insertCadeHistory" -> {
                User u = user(p, "APP_USER_ID");
                Camera c = camera(p, "CODE");
                Item h = item(c, p);
                if (name.equals("insertCadeHistory")) {
                    if (files.isEmpty()) {
                        throw new ApiError(400, "缺少参数:files");
                    }
                    h.PIC = ++seq + ".jpg";
                    pics.put(h.PIC, files.get(0));
                }
                u.history.removeIf(x -> x.CODE.equals(c.CODE));
                u.history.add(0, h);
                return row();
            }
            case "eventmanagepageCountlist" -> {
                long on = cams.values().stream().filter(c -> c.ONLINE).count();
                int all = cams.size();
                return row("onLinePercent", (all == 0 ? 0 : Math.round(on * 100f / all)) + "%",
                        "downLineNum", all - on, "bjEventCount", seed.events.size());
            }
            case "getVideoItemList" -> {
                User u = user(p, "APP_USER_ID");
                String pcode = p.getOrDefault("pcode", "");
                String parent = pcode.isEmpty() ? ROOT : pcode;
                if (!ROOT.equals(parent) && seed.regions.stream().noneMatch(r -> r.CODE.equals(parent))) {
                    throw new ApiError(404, "区域不存在:" + parent);
                }
                List<Object> rows = new ArrayList<>();
                for (Region r : seed.regions) {
                    if (parent.equals(r.PCODE)) {
                        rows.add(row("CODE", r.CODE, "NAME", r.NAME));
                    }
                }
                for (Camera c : cams.values()) {
                    if (parent.equals(c.PCODE)) {
                        rows.add(row("CODE", c.CODE, "NAME", c.NAME, "SOURCE_TYPE", c.SOURCE_TYPE,
                                "CAMERA_TYPE_NAME", c.CAMERA_TYPE_NAME, "IS_COLLECTION", collected(u, c.CODE) ? "Y" : "N"));
                    }
                }
                return row("itemList", rows);
            }
            default -> {
                return null;
            }
        }
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) {
            throw new ApiError(400, "缺少参数:" + key);
        }
        return v;
    }

    private User user(Map<String, String> p, String key) {
        String phone = need(p, key);
        return seed.users.stream().filter(u -> u.phone.equals(phone)).findFirst()
                .orElseThrow(() -> new ApiError(404, "用户不存在:" + phone));
    }

    private Camera camera(Map<String, String> p, String key) {
        Camera c = cams.get(need(p, key));
        if (c == null) {
            throw new ApiError(404, "摄像头不存在:" + p.get(key));
        }
        return c;
    }

    private Preset preset(Map<String, String> p) {
        String id = need(p, "PRESET_ID");
        for (Camera c : cams.values()) {
            for (Preset x : c.slots) {
                if ("Y".equals(x.IS_SAVEED) && x.ID.equals(id)) {
                    return x;
                }
            }
        }
        throw new ApiError(404, "预置点不存在:" + id);
    }

    private void save(Preset x, String name) {
        if ("N".equals(x.IS_SAVEED)) {
            x.ID = "" + ++seq;
        }
        x.PRESET_NAME = name;
        x.IS_SAVEED = "Y";
    }

    private static void clear(Preset x) {
        x.ID = "0";
        x.PRESET_NAME = "预置点" + x.PRESET_INDEX;
        x.IS_SAVEED = "N";
    }

    private static Folder folder(User u, Map<String, String> p) {
        String id = need(p, "ID");
        return u.folders.stream().filter(f -> f.ID.equals(id)).findFirst()
                .orElseThrow(() -> new ApiError(404, "收藏夹不存在:" + id));
    }

    private static List<Object> folders(User u) {
        List<Object> rows = new ArrayList<>();
        for (Folder f : u.folders) {
            rows.add(row("ID", f.ID, "NAME", f.NAME));
        }
        return rows;
    }

    private static boolean collected(User u, String code) {
        return u.folders.stream().anyMatch(f -> f.items.stream().anyMatch(i -> i.CODE.equals(code)));
    }

    private static boolean uncollect(User u, String code) {
        boolean removed = false;
        for (Folder f : u.folders) {
            removed |= f.items.removeIf(i -> i.CODE.equals(code));
        }
        return removed;
    }

    /** A record of camera c under the NAME sent, or the camera's own name. */
    private static Item item(Camera c, Map<String, String> p) {
        Item i = new Item();
        i.CODE = c.CODE;
        i.NAME = p.getOrDefault("NAME", "").isEmpty() ? c.NAME : p.get("NAME");
        return i;
    }

    /** The live stream of an online camera; an offline one has none. */
    private static String live(Camera c) {
        return c.ONLINE ? "rtsp://127.0.0.1:8554/" + c.CODE : "";
    }

    /** A plain frame: the camera's colour, with a bar for the second of the minute it was taken. */
    private static byte[] frame(Camera c) {
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(c.CODE.hashCode() & 0xffffff));
        g.fillRect(0, 0, 320, 180);
        g.setColor(Color.WHITE);
        g.fillRect(0, 170, (int) (System.currentTimeMillis() / 1000 % 60) * 320 / 59, 10);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static void multipart(byte[] in, String ct, Map<String, String> p, List<byte[]> files) {
        String sep = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(in, ISO_8859_1).split(Pattern.quote(sep))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = NAME.matcher(h < 0 ? "" : part.substring(0, h));
            if (!m.find()) {
                continue;
            }
            byte[] data = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(ISO_8859_1);
            if (part.substring(0, h).contains("filename=")) {
                files.add(data);
            } else {
                p.put(m.group(1), new String(data, UTF_8));
            }
        }
    }
}
