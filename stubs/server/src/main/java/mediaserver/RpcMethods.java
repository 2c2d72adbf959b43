/*
 * Stand-in for the home media server: its JSON-RPC methods, answered from the media folder's index
 * in the JSON shapes that the app's parsers read. Sessions, history, resume points, client states
 * and backup folders live in memory while the server runs.
 */
package mediaserver;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.JsonNodeFactory;
import org.codehaus.jackson.node.ObjectNode;

import mediaserver.MediaIndex.Item;
import mediaserver.MediaIndex.Lib;

final class RpcMethods {
    /** A JSON-RPC error answer. */
    static final class RpcError extends Exception {
        final int code;

        RpcError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final String VERSION = "1.9.0";
    private static final JsonNodeFactory NODES = JsonNodeFactory.instance;
    private final MediaServer server;
    private final MediaIndex index;
    private final ObjectMapper mapper = new ObjectMapper();
    private final Map<String, String> sessions = new HashMap<String, String>();
    private final List<ObjectNode> history = new ArrayList<ObjectNode>();
    private final Map<String, ObjectNode> resume = new HashMap<String, ObjectNode>();
    private final Map<String, ObjectNode> clientStates = new HashMap<String, ObjectNode>();
    final Map<String, File> backupDirs = new HashMap<String, File>();
    final Map<String, String> deviceNames = new HashMap<String, String>();
    private int nextRecord = 1;

    RpcMethods(MediaServer server, MediaIndex index) {
        this.server = server;
        this.index = index;
    }

    /** Runs one method; base is the http://host:port the request came to. */
    synchronized JsonNode call(String method, JsonNode p, String base) throws RpcError, IOException {
        ObjectNode r = NODES.objectNode();
        switch (method) {
            case "SelveVel.LogIn": {
                String id = UUID.randomUUID().toString();
                sessions.put(id, p.path("clientname").asText());
                r.put("ret", true);
                r.put("clientid", id);
                return r;
            }
            case "SelveVel.LogOut":
                r.put("ret", sessions.remove(p.path("clientid").asText()) != null);
                return r;
            case "SelveVel.Heartbeat": {
                boolean known = sessions.containsKey(p.path("clientid").asText());
                r.put("ret", known);
                if (known) {
                    r.put("pong", "pong");
                }
                return r;
            }
            case "SelveVel.GetServerInfo":
            case "SelveVel.GetServerInfo2":
                r.put("name", server.name);
                r.put("uuid", server.uuid);
                r.put("version", server.upgrader.version().replace('.', '-')); // the app reads "x-y-z"
                r.put("buildNumber", 1);
                r.put("os", System.getProperty("os.name"));
                r.put("protocol", "3-0-1"); // as SSDP's SERVICE-PROTOCOL: the version the app checks
                r.put("type", "vms");
                r.put("vtxPort", server.getPort());
                r.put("tcpPort", server.getPort());
                return r;
            case "SelveVel.GetLibraries":
                return libraries(p.path("type").asText());
            case "SelveVel.AddPathToLibrary": {
                Lib lib = index.library(p.path("LibraryId").asInt());
                File dir = server.resolve(p.path("path").asText());
                boolean ok = lib != null && dir != null && dir.isDirectory() && !lib.paths.contains(dir);
                if (ok) {
                    lib.paths.add(dir);
                    index.scanLibrary(lib);
                }
                r.put("ret", ok);
                return r;
            }
            case "SelveVel.StartScan": {
                Lib lib = index.library(p.path("LibraryId").asInt());
                if (lib != null) {
                    index.scanLibrary(lib);
                } else {
                    index.scan();
                }
                r.put("ret", true);
                return r;
            }
            case "SelveVel.GetDirectory":
                return directory(p.path("directory").asText(), p.path("mask").asText(), base);
            case "SelveVel.PackageVMSLog":
                return packageLog();
            case "SelveVel.Upgrade_GetState":
                return server.upgrader.getState();
            case "SelveVel.Upgrade_Download":
                r.put("ret", server.upgrader.download());
                return r;
            case "SelveVel.Upgrade_Install":
                r.put("result", server.upgrader.install());
                return r;
            case "SelveVel.GetPlayUrl":
            case "MediaServer.StartPlay": {
                Item item = itemOf(p);
                record(item, p);
                r.put("playUrl", url(base, item.file));
                r.put("port", server.getPort());
                r.put("ret", true);
                return r;
            }
            case "MediaServer.StopPlay":
                r.put("ret", true);
                return r;
            case "SelveVel.GetPlaylist":
                return playlist(p, base);
            case "TheaterBar.GetClinetState": {
                ObjectNode state = clientStates.get(p.path("clientip").asText());
                if (state == null) {
                    state = NODES.objectNode();
                    state.put("cmd", "");
                    state.put("duration", 0);
                    state.put("mode", "idle");
                    state.put("movieid", 0);
                    state.put("stateflag", "stop");
                    state.put("banstatus", false);
                }
                r.put("state", state);
                return r;
            }
            case "TheaterBar.SetClinetState": {
                ObjectNode state = NODES.objectNode();
                state.put("cmd", p.path("cmd").asText());
                state.put("duration", 0);
                state.put("mode", p.path("from").asText());
                state.put("movieid", 0);
                state.put("stateflag", p.path("cmd").asText());
                state.put("banstatus", false);
                clientStates.put(p.path("clientip").asText(), state);
                r.put("ret", true);
                return r;
            }
            case "OnlineChannels.GetDirectory":
                return channels(p.path("strPath").asText(), base);
            case "OnlineChannels.GetPluginResult": {
                File f = server.resolve(p.path("strPath").asText());
                r.put("result", f != null && f.isFile());
                if (f != null && f.isFile()) {
                    r.putObject("item").put("path", url(base, f));
                }
                return r;
            }
            case "VideoLibrary.GetMovies": {
                // setid: the id of a movie of a set (as GetCompositeVideos gives it), for that set's movies
                Item member = p.has("setid") ? index.items.get(p.path("setid").asInt()) : null;
                List<Item> movies = index.list("movie");
                movies.removeIf(m -> p.has("setid") && (member == null || member.set == null || !member.set.equals(m.set)));
                return page(p, filtered(movies, p), "movies", base);
            }
            case "VideoLibrary.GetTVShows":
                return page(p, filtered(index.list("tvshow"), p), "tvshows", base);
            case "VideoLibrary.GetVideos":
                return page(p, filtered(byPath(index.list("video"), p.path("filter")), p), "videos", base);
            case "VideoLibrary.GetVideoPaths": {
                Map<File, Integer> folders = new TreeMap<File, Integer>();
                for (Item item : filtered(index.list("video"), p)) {
                    File dir = item.file.getParentFile();
                    folders.put(dir, folders.containsKey(dir) ? folders.get(dir) + 1 : 1);
                }
                List<ObjectNode> paths = new ArrayList<ObjectNode>();
                for (Map.Entry<File, Integer> folder : folders.entrySet()) {
                    ObjectNode f = NODES.objectNode();
                    f.put("path", index.root.toPath().relativize(folder.getKey().toPath()).toString());
                    f.put("name", folder.getKey().getName());
                    f.put("count", folder.getValue());
                    paths.add(f);
                }
                return paged(p, paths, "paths");
            }
            case "VideoLibrary.GetCompositeVideos":
                return composites(p, base);
            case "VideoLibrary.GetMovieDetails":
                return details("moviedetails", item(p, "movieid", "movie"), base);
            case "VideoLibrary.GetTVShowDetails":
                return details("tvshowdetails", item(p, "tvshowid", "tvshow"), base);
            case "VideoLibrary.GetEpisodeDetails":
                return details("episodedetails", item(p, "episodeid", "episode"), base);
            case "VideoLibrary.GetVideoDetails":
                return details("videodetails", item(p, "videoid", "video"), base);
            case "VideoLibrary.GetSeasonDetails": {
                Item show = item(p, "tvshowid", "tvshow");
                int season = p.path("season").asInt();
                ObjectNode d = r.putObject("seasondetails");
                d.put("tvshowid", show.id);
                d.put("season", season);
                d.put("showtitle", show.title);
                d.put("thumbnail", show.thumbnail);
                ArrayNode eps = d.putArray("episodes");
                for (Item ep : show.episodes) {
                    if (ep.season == season) {
                        eps.add(json(ep, base));
                    }
                }
                return r;
            }
            case "VideoLibrary.GetEpisodes": {
                Item show = item(p, "idtvshow", "tvshow");
                Map<Integer, ObjectNode> seasons = new TreeMap<Integer, ObjectNode>();
                for (Item ep : show.episodes) {
                    ObjectNode s = seasons.get(ep.season);
                    if (s == null) {
                        s = NODES.objectNode();
                        s.put("iseason", ep.season);
                        s.put("thumbnail", show.thumbnail);
                        s.putArray("episodes");
                        seasons.put(ep.season, s);
                    }
                    ((ArrayNode) s.get("episodes")).add(json(ep, base));
                }
                r.putArray("seasons").addAll(new ArrayList<JsonNode>(seasons.values()));
                return r;
            }
            case "VideoLibrary.GetYears":
                return labels(p, "years", i -> i.year > 0 ? List.of(String.valueOf(i.year)) : List.of());
            case "VideoLibrary.GetGenres":
                return labels(p, "genres", i -> i.genres);
            case "VideoLibrary.GetCountrys":
                return labels(p, "countrys", i -> i.countries);
            case "VideoLibrary.Search":
                return search(p, base);
            case "VideoLibrary.GetHistory": {
                List<ObjectNode> records = new ArrayList<ObjectNode>();
                String type = p.path("type").asText();
                for (int i = history.size() - 1; i >= 0; i--) {
                    if (type.isEmpty() || type.equals(history.get(i).path("type").asText())) {
                        records.add(history.get(i));
                    }
                }
                return paged(p, records, "records");
            }
            case "VideoLibrary.ClearHistory":
                history.clear();
                r.put("ret", true);
                return r;
            case "VideoLibrary.DeleteHistory": {
                int id = p.path("id").asInt(p.path("recordid").asInt());
                r.put("ret", history.removeIf(h -> h.path("fileID").asInt() == id));
                return r;
            }
            case "VideoLibrary.SetLastPlayed":
                record(itemOf(p), p);
                return NODES.textNode("OK");
            case "VideoLibrary.GetLastPlayed":
                if (!history.isEmpty()) {
                    r.put("lastplayed", history.get(history.size() - 1));
                }
                return r;
            case "VideoLibrary.SetVideoResume": {
                Item item = itemOf(p);
                ObjectNode point = NODES.objectNode();
                point.put("position", p.get("position")); // kept as sent
                point.put("total", p.get("total"));
                resume.put(item.file.getAbsolutePath(), point);
                record(item, p);
                return NODES.textNode("OK");
            }
            case "VideoLibrary.GetVideoResume": {
                ObjectNode point = resume.get(itemOf(p).file.getAbsolutePath());
                if (point != null) {
                    r.put("resume", point);
                }
                return r;
            }
            case "VideoLibrary.GetExternalSubtitles": {
                ArrayNode subs = r.putArray("subtitles");
                for (File f : MediaIndex.subtitlesOf(itemOf(p).file)) {
                    ObjectNode s = subs.addObject();
                    s.put("path", f.getAbsolutePath());
                    s.put("title", f.getName());
                }
                return r;
            }
            case "VideoLibrary.GetSubtitleScrapers": {
                ObjectNode s = r.putArray("scrapers").addObject();
                s.put("id", 1);
                s.put("name", "media folder");
                return r;
            }
            case "VideoLibrary.ScrapeSubtitleList":
                return subtitleGroups(p, base);
            case "VideoLibrary.DownloadSubtitleFile": {
                // the url is one that ScrapeSubtitleList gave: .../download/<encoded path>
                String at = p.path("downloadurl").asText();
                File src = server.resolve(at.contains("/download/") ? URLDecoder.decode(
                        at.substring(at.indexOf("/download/") + 10), StandardCharsets.UTF_8) : at);
                File video = server.resolve(p.path("playfilepath").asText());
                if (src == null || !src.isFile() || video == null || !video.isFile()) {
                    r.put("ret", false);
                    return r;
                }
                File dest = new File(video.getParentFile(), MediaIndex.base(video) + "." + MediaIndex.ext(src));
                if (!dest.equals(src)) {
                    Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                r.put("ret", true);
                r.put("path", src.getAbsolutePath());
                return r;
            }
            case "PictureLibrary.GetPictures":
            case "PictureLibrary.GetPicturesV2":
                return pictures(p, method.endsWith("V2"));
            case "PictureLibrary.GetPictureCityList":
            case "PictureLibrary.GetPictureCityListV2":
                return groups(pictureList(p.path("filter")), "cityname", "city");
            case "PictureLibrary.GetPictureCameraModelListV2":
                return groups(pictureList(p.path("filter")), "devicemodel", "devicemodel");
            case "PictureLibrary.GetPictureBackupDevicesV2":
                return backupDevices();
            case "PictureLibrary.GetPictureDateList":
                return dateList(p);
            case "PictureLibrary.GetPictureDateListV2":
                return dateListV2(p);
            case "PictureLibrary.GetPictureRootFolder":
            case "PictureLibrary.GetPictureRootFolderV2": {
                String device = p.has("deviceUUID") ? p.path("deviceUUID").asText() : p.path("terminalUUID").asText();
                r.put("ret", true);
                // the device's default backup folder, ending in its name: the app shows that name after the folder
                // picked, as SetPictureRootFolder keeps the device's pictures
                String name = p.path("deviceName").asText();
                r.put("storagehome", index.root.getAbsolutePath() + "/" + (name.isEmpty() ? "" : name + "/"));
                File dir = backupDirs.get(device);
                if (dir != null) {
                    r.put("backuppath", dir.getAbsolutePath());
                }
                return r;
            }
            case "PictureLibrary.SetPictureRootFolder":
            case "PictureLibrary.SetPictureRootFolderV2": {
                // backuppath is the parent: a device's pictures go to its own folder, backuppath/deviceName
                String parent = p.path("backuppath").asText(), name = p.path("deviceName").asText();
                File dir = server.resolve(name.isEmpty() ? parent : new File(parent, name).getPath());
                String device = p.has("deviceUUID") ? p.path("deviceUUID").asText() : p.path("terminalUUID").asText();
                boolean ok = dir != null && !device.isEmpty() && (dir.isDirectory() || dir.mkdirs());
                if (ok) {
                    backupDirs.put(device, dir);
                    deviceNames.put(device, name);
                }
                r.put("ret", ok);
                return r;
            }
            case "PictureLibrary.CheckUploadList":
            case "PictureLibrary.CheckUploadListV2":
                return checkUpload(p);
            case "VideoLibrary.GetScraperDetails":
                return scraperMatches(p);
            case "VideoLibrary.ScrapeById":
                return scrapeById(p);
            default:
                throw new RpcError(-32601, "Method not found: " + method);
        }
    }

    // ---- libraries and folders

    private JsonNode libraries(String type) {
        ObjectNode r = NODES.objectNode();
        r.put("ret", true);
        ArrayNode libs = r.putArray("libraries");
        for (Lib lib : index.libraries) {
            if (!type.isEmpty() && !type.startsWith("all") && !type.equals(lib.type()) && !type.equals(lib.content)) {
                continue;
            }
            ObjectNode l = libs.addObject();
            l.put("LibraryId", lib.id);
            l.put("type", lib.type());
            l.put("content", lib.content);
            l.put("name", lib.name);
            l.put("IsCustomLib", false);
            l.put("IsSmartClassify", !"pictures".equals(lib.content));
            int count = 0;
            ArrayNode thumbs = l.putArray("thumbnails");
            for (Item item : index.items.values()) {
                if (item.libraryId == lib.id && !"episode".equals(item.kind)) {
                    count++;
                    String thumb = "picture".equals(item.kind) ? item.file.getAbsolutePath() : item.thumbnail;
                    if (thumbs.size() < 4 && !thumb.isEmpty()) {
                        ObjectNode t = thumbs.addObject();
                        t.put("type", "poster");
                        t.put("thumbnail", thumb);
                    }
                }
            }
            l.put("filecount", count);
            ArrayNode paths = l.putArray("paths");
            for (File dir : lib.paths) {
                paths.add(dir.getAbsolutePath());
            }
        }
        return r;
    }

    private JsonNode directory(String directory, String mask, String base) throws RpcError {
        File dir = directory.isEmpty() || "/".equals(directory) ? index.root : server.resolve(directory);
        if (dir == null || !dir.isDirectory()) {
            throw new RpcError(-32602, "No such folder in the media folder: " + directory);
        }
        ObjectNode r = NODES.objectNode();
        r.put("title", dir.equals(index.root) ? server.name : dir.getName());
        r.put("complete", true);
        ArrayNode list = r.putArray("filelist");
        File[] files = dir.listFiles();
        if (files != null) {
            java.util.Arrays.sort(files, Comparator.comparing((File f) -> !f.isDirectory()).thenComparing(File::getName));
            for (File f : files) {
                if (f.getName().startsWith(".") || (f.isFile() && mask.startsWith(".")
                        && !mask.toLowerCase(Locale.ROOT).contains("." + MediaIndex.ext(f)))) {
                    continue;
                }
                ObjectNode o = list.addObject();
                o.put("file", f.getAbsolutePath());
                o.put("path", f.getAbsolutePath());
                o.put("label", f.getName());
                o.put("title", f.getName());
                o.put("filetype", f.isDirectory() ? "directory" : "file");
                o.put("size", f.isDirectory() ? 0 : f.length());
                o.put("lastmodified", f.lastModified() / 1000);
                o.put("url", f.isFile() ? url(base, f) : f.getAbsolutePath());
            }
        }
        return r;
    }

    /** Add-on channels: "addons://sources/video/?order=name|d-name|recent|d-recent" (or "") lists
     *  the folders of <media>/channels, the add-on sources; a path lists that folder. */
    private JsonNode channels(String path, String base) throws RpcError {
        File dir = path.isEmpty() || path.startsWith("addons://") ? new File(index.root, "channels") : server.resolve(path);
        ObjectNode r = NODES.objectNode();
        ArrayNode items = r.putArray("items");
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            String order = path.contains("order=") ? path.substring(path.indexOf("order=") + 6) : "name";
            Comparator<File> c = order.endsWith("recent") ? Comparator.comparingLong(File::lastModified) : Comparator.comparing(File::getName);
            java.util.Arrays.sort(files, order.startsWith("d-") ? c.reversed() : c);
            for (File f : files) {
                if (!f.getName().startsWith(".") && (f.isDirectory() || MediaIndex.VIDEO_EXT.contains(MediaIndex.ext(f)))) {
                    ObjectNode o = items.addObject();
                    o.put("path", f.getAbsolutePath());
                    o.put("label", MediaIndex.base(f));
                    o.put("name", MediaIndex.base(f));
                    o.put("thumbnail", f.isFile() ? MediaIndex.imageBeside(f) : "");
                    o.put("filetype", f.isDirectory() ? "directory" : "file");
                }
            }
        }
        return r;
    }

    // ---- scraping: the matches are the library's own movies and TV shows whose title or file
    // name holds every word of the title asked for; choosing one copies its information to the
    // file as the <name>.json beside it (tvshow.json in a show's folder) and lists the library again.

    private JsonNode scraperMatches(JsonNode p) {
        ObjectNode r = NODES.objectNode();
        String kind = p.path("newtype").asText();
        if (!"movie".equals(kind) && !"tvshow".equals(kind)) {
            r.put("ret", true); // a plain video needs no information from a scraper
            return r;
        }
        Item file = index.items.get(p.path("idfile").asInt(-1));
        r.put("year", file == null ? 0 : file.year);
        ArrayNode results = r.putArray("results");
        String[] words = p.path("title").asText().toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+");
        for (Item item : index.list(kind)) {
            String text = (item.title + " " + item.file.getName()).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) {
                all &= text.contains(w);
            }
            if (all && item != file) {
                ObjectNode o = results.addObject();
                o.put("id", item.id);
                o.put("title", item.title);
                o.put("count", "tvshow".equals(kind) ? item.episodes.size() : 1);
                o.put("poster", item.thumbnail);
                o.put("language", "en");
            }
        }
        return r;
    }

    private JsonNode scrapeById(JsonNode p) throws IOException {
        ObjectNode r = NODES.objectNode();
        Item file = index.items.get(p.path("idfile").asInt(-1));
        Item match = index.items.get(p.path("scraperid").asInt(-1));
        if (file == null || match == null) {
            r.put("success", false);
            r.put("message", file == null ? "No such file" : "No such match");
            return r;
        }
        ObjectNode meta = NODES.objectNode();
        meta.put("title", match.title);
        meta.put("year", match.year);
        meta.putPOJO("genre", match.genres);
        meta.putPOJO("country", match.countries);
        meta.putPOJO("cast", match.cast);
        meta.put("plot", match.plot);
        meta.put("director", match.director);
        meta.put("rating", match.rating);
        File json = file.file.isDirectory() ? new File(file.file, "tvshow.json")
                : new File(file.file.getParentFile(), MediaIndex.base(file.file) + ".json");
        mapper.writeValue(json, meta);
        index.scanLibrary(index.library(file.libraryId));
        r.put("success", true);
        r.put("message", match.title);
        return r;
    }

    private JsonNode playlist(JsonNode p, String base) throws RpcError {
        File f = server.resolve(p.path("path").asText());
        if (f == null || !f.exists()) {
            throw new RpcError(-32602, "No such file: " + p.path("path").asText());
        }
        File dir = f.isDirectory() ? f : f.getParentFile();
        ObjectNode r = NODES.objectNode();
        ArrayNode items = r.putArray("items");
        for (File v : MediaIndex.walk(dir)) {
            if (MediaIndex.VIDEO_EXT.contains(MediaIndex.ext(v)) && v.getParentFile().equals(dir)) {
                ObjectNode o = items.addObject();
                o.put("file", v.getAbsolutePath());
                o.put("path", dir.getAbsolutePath() + "/");
                o.put("label", MediaIndex.base(v));
                o.put("thumbnail", MediaIndex.imageBeside(v));
                o.put("url", url(base, v));
                // a disc's (ISO) list stands for its titles: none pinned, so the first by name is its main movie
                o.put("pinned", v.equals(f) && !"iso".equals(MediaIndex.ext(f)));
            }
        }
        return r;
    }

    private JsonNode packageLog() throws IOException {
        File dir = server.stateDir();
        File zip = new File(dir, "vmslog-" + System.currentTimeMillis() + ".zip");
        List<String> names = new ArrayList<String>();
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
            for (File f : MediaIndex.walk(dir)) {
                if (f.getName().endsWith(".log")) {
                    out.putNextEntry(new ZipEntry(f.getName()));
                    Files.copy(f.toPath(), out);
                    out.closeEntry();
                    names.add(f.getName());
                }
            }
        }
        ObjectNode r = NODES.objectNode();
        r.put("status", true);
        r.put("msg", index.root.toPath().relativize(zip.toPath()).toString());
        r.put("tempDir", dir.getAbsolutePath());
        r.put("title", zip.getName());
        r.put("complete", true);
        ArrayNode files = r.putArray("files");
        for (String n : names) {
            files.add(n);
        }
        return r;
    }

    // ---- videos

    private Item item(JsonNode p, String key, String kind) throws RpcError {
        Item item = index.items.get(p.path(key).asInt(p.path("id").asInt()));
        if (item == null || !item.kind.equals(kind)) {
            throw new RpcError(-32602, "No " + kind + " with " + key + " " + p.path(key).asText());
        }
        return item;
    }

    /** The video a play, resume or subtitle call names by file, path or id. */
    private Item itemOf(JsonNode p) throws RpcError {
        for (String key : new String[] {"file", "path", "playfilepath", "strPath"}) {
            if (MediaIndex.present(p, key)) {
                File f = server.resolve(p.get(key).asText());
                Item item = f == null ? null : index.byFile(f.getAbsolutePath());
                if (item != null) {
                    return item;
                }
            }
        }
        for (String key : new String[] {"id", "movieid", "episodeid", "videoid", "fileID", "idplayfile"}) {
            Item item = index.items.get(p.path(key).asInt(-1));
            if (item != null && item.file != null && item.file.isFile()) {
                return item;
            }
        }
        throw new RpcError(-32602, "No video named by " + p);
    }

    private void record(Item item, JsonNode p) {
        String file = item.file.getAbsolutePath();
        ObjectNode rec = null;
        for (ObjectNode h : history) {
            if (h.path("file").asText().equals(file)) {
                rec = h;
            }
        }
        if (rec == null) {
            rec = NODES.objectNode();
            rec.put("id", nextRecord++);
            rec.put("fileID", item.id);
            rec.put("mediaid", "episode".equals(item.kind) ? item.tvshowId : item.id);
            rec.put("mediatype", item.kind);
            rec.put("type", item.kind);
            rec.put("title", item.title);
            rec.put("thumbnail", item.thumbnail);
            rec.put("file", file);
            rec.put("path", item.file.getParent() + "/");
            if ("episode".equals(item.kind)) {
                rec.put("episodeid", item.id);
                rec.put("tvshowid", item.tvshowId);
                rec.put("season", item.season);
                rec.put("episode", item.episode);
            }
        } else {
            history.remove(rec);
        }
        rec.put("lastplayed", System.currentTimeMillis() / 1000);
        if (p.has("position")) {
            rec.put("position", p.get("position"));
            rec.put("total", p.get("total"));
        }
        history.add(rec);
    }

    private int playcount(Item item) {
        if ("tvshow".equals(item.kind)) {
            int watched = 0;
            for (Item ep : item.episodes) {
                watched += playcount(ep) > 0 ? 1 : 0;
            }
            return !item.episodes.isEmpty() && watched == item.episodes.size() ? 1 : 0;
        }
        String file = item.file.getAbsolutePath();
        for (ObjectNode h : history) {
            if (h.path("file").asText().equals(file)) {
                return 1;
            }
        }
        return 0;
    }

    private ObjectNode json(Item item, String base) {
        ObjectNode o = NODES.objectNode();
        o.put("id", item.id);
        o.put(item.kind + "id", item.id);
        o.put("type", item.kind);
        o.put("mediatype", item.kind);
        o.put("title", item.title);
        o.put("label", item.title);
        o.put("name", item.title);
        o.put("libraryid", item.libraryId);
        o.put("thumbnail", item.thumbnail);
        o.put("fanart", item.thumbnail);
        o.put("year", item.year);
        o.put("rating", item.rating);
        o.put("plot", item.plot);
        o.put("director", item.director);
        o.put("playcount", playcount(item));
        o.put("dateadded", item.added);
        strings(o.putArray("genre"), item.genres);
        strings(o.putArray("country"), item.countries);
        ArrayNode cast = o.putArray("cast");
        for (String actor : item.cast) {
            int count = 0; // the movies of the library the actor plays in
            for (Item movie : index.list("movie")) {
                count += movie.libraryId == item.libraryId && movie.cast.contains(actor) ? 1 : 0;
            }
            ObjectNode a = cast.addObject();
            a.put("name", actor);
            a.put("count", count);
        }
        if (item.set != null) {
            o.put("set", item.set);
        }
        if ("tvshow".equals(item.kind)) {
            Set<Integer> seasons = new LinkedHashSet<Integer>();
            int watched = 0;
            for (Item ep : item.episodes) {
                seasons.add(ep.season);
                watched += playcount(ep);
            }
            o.put("file", item.file.getAbsolutePath());
            o.put("episode", item.episodes.size());
            o.put("season", seasons.size());
            o.put("watchedepisodes", watched);
        } else {
            o.put("file", item.file.getAbsolutePath());
            o.put("path", item.file.getParent() + "/");
            o.put("url", url(base, item.file));
            o.put("size", item.file.length());
            ObjectNode point = resume.get(item.file.getAbsolutePath());
            if (point != null) {
                o.put("resume", point);
            }
        }
        if ("episode".equals(item.kind)) {
            o.put("tvshowid", item.tvshowId);
            o.put("season", item.season);
            o.put("episode", item.episode);
            o.put("showtitle", index.items.get(item.tvshowId).title);
        }
        return o;
    }

    private JsonNode details(String key, Item item, String base) {
        ObjectNode r = NODES.objectNode();
        ObjectNode d = json(item, base);
        if ("tvshow".equals(item.kind)) {
            ArrayNode eps = d.putArray("episodes");
            for (Item ep : item.episodes) {
                eps.add(json(ep, base));
            }
        } else {
            ArrayNode subs = d.putArray("subtitles");
            for (File f : MediaIndex.subtitlesOf(item.file)) {
                subs.addObject().put("path", f.getAbsolutePath());
            }
        }
        r.put(key, d);
        return r;
    }

    private static void strings(ArrayNode a, List<String> values) {
        for (String v : values) {
            a.add(v);
        }
    }

    /** Items of the library named in the params, matching the filter, sorted. */
    private List<Item> filtered(List<Item> items, JsonNode p) {
        int lib = p.path("libraryid").asInt(p.path("LibraryId").asInt(p.path("idlibrary").asInt()));
        List<Item> out = new ArrayList<Item>();
        for (Item item : items) {
            if ((lib <= 0 || item.libraryId == lib) && matches(item, p.path("filter"))) {
                out.add(item);
            }
        }
        sort(out, p.path("sort"));
        return out;
    }

    private List<Item> byPath(List<Item> items, JsonNode filter) {
        String root = text(filter.path("root"), filter.path("path").asText());
        File dir = root.isEmpty() ? null : server.resolve(root);
        if (dir == null) {
            return items;
        }
        String name = text(filter.path("name"), "");
        File sub = name.isEmpty() ? dir : new File(dir, name);
        List<Item> out = new ArrayList<Item>();
        for (Item item : items) {
            if (sub.equals(item.file.getParentFile())) {
                out.add(item);
            }
        }
        return out;
    }

    /** Kodi-like rules ({field, operator, value}, {and:[..]}, {or:[..]}) or plain keys. */
    private boolean matches(Item item, JsonNode f) {
        if (f == null || !f.isObject() || f.size() == 0) {
            return true;
        }
        if (f.has("and") || f.has("or")) {
            boolean and = f.has("and");
            for (JsonNode rule : f.get(and ? "and" : "or")) {
                if (matches(item, rule) != and) {
                    return !and;
                }
            }
            return and;
        }
        if (f.has("field")) {
            String op = text(f.path("operator"), "is");
            List<String> values = MediaIndex.strings(f.get("value"));
            List<String> have = fieldValues(item, f.path("field").asText());
            boolean hit = false;
            for (String h : have) {
                for (String v : values) {
                    String a = h.toLowerCase(Locale.ROOT);
                    String b = v.toLowerCase(Locale.ROOT);
                    hit |= op.contains("contain") ? a.contains(b) : op.equals("startswith") ? a.startsWith(b)
                            : op.equals("greaterthan") ? num(a) > num(b) : op.equals("lessthan") ? num(a) < num(b)
                            : a.equals(b);
                }
            }
            if (op.equals("true") || op.equals("false")) {
                hit = have.contains(op);
                return hit;
            }
            return op.startsWith("doesnot") || op.equals("isnot") ? !hit : hit;
        }
        String[][] keys = {{"genre", "genres"}, {"country", "countries"}, {"year", "years"}, {"actor", "cast"},
                {"title", "title"}, {"watched", "watched"}, {"watchoption"}};
        for (String[] k : keys) {
            for (String key : k) {
                JsonNode v = f.get(key);
                if (v == null || v.isNull() || (v.isArray() && v.size() == 0) || v.asText().isEmpty() && !v.isArray()
                        || "year".equals(k[0]) && v.isNumber() && v.asInt() <= 0) {
                    continue;
                }
                List<String> have = fieldValues(item, k[0]);
                boolean hit = false;
                for (String want : MediaIndex.strings(v)) {
                    for (String h : have) {
                        hit |= h.equalsIgnoreCase(want);
                    }
                }
                if (!hit) {
                    return false;
                }
            }
        }
        return true;
    }

    private List<String> fieldValues(Item item, String field) {
        switch (field) {
            case "genre":
                return item.genres;
            case "country":
                return item.countries;
            case "year":
                return List.of(String.valueOf(item.year));
            case "actor":
                return item.cast;
            case "watched":
            case "playcount":
                return List.of(String.valueOf(playcount(item) > 0), String.valueOf(playcount(item)));
            case "watchoption":
                return List.of(playcount(item) > 0 ? "watched" : "unwatched");
            case "path":
                return List.of(item.file.getAbsolutePath());
            default:
                return List.of(item.title);
        }
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void sort(List<Item> items, JsonNode sort) {
        String method = text(sort.path("method"), "title");
        boolean ignoreArticle = sort.path("ignorearticle").asBoolean();
        Comparator<Item> byTitle = Comparator.comparing(i -> sortTitle(i.title, ignoreArticle));
        Comparator<Item> c;
        switch (method) {
            case "year":
                c = Comparator.comparingInt((Item i) -> i.year);
                break;
            case "dateadded":
                c = Comparator.comparingLong((Item i) -> i.added);
                break;
            case "rating":
                c = Comparator.comparingDouble((Item i) -> i.rating);
                break;
            case "playcount":
                c = Comparator.comparingInt(this::playcount);
                break;
            default:
                c = byTitle;
        }
        c = c.thenComparing(byTitle);
        items.sort(sort.path("order").asText().startsWith("desc") ? c.reversed() : c);
    }

    private static String sortTitle(String title, boolean ignoreArticle) {
        String t = title.toLowerCase(Locale.ROOT);
        if (ignoreArticle) {
            for (String a : new String[] {"the ", "a ", "an "}) {
                if (t.startsWith(a)) {
                    return t.substring(a.length());
                }
            }
        }
        return t;
    }

    private JsonNode page(JsonNode p, List<Item> items, String key, String base) {
        List<ObjectNode> out = new ArrayList<ObjectNode>();
        for (Item item : items) {
            out.add(json(item, base));
        }
        return paged(p, out, key);
    }

    /** {limits:{start,end,total}, key:[...]}; limits come as {start,end} or {offset,limit}. */
    private JsonNode paged(JsonNode p, List<? extends JsonNode> all, String key) {
        JsonNode l = p.path("limits");
        int start = Math.max(0, l.path("start").asInt(l.path("offset").asInt()));
        int end = l.has("end") ? l.path("end").asInt() : l.has("limit") ? start + l.path("limit").asInt() : all.size();
        if (end < 0 || end > all.size()) {
            end = all.size();
        }
        start = Math.min(start, end);
        ObjectNode r = NODES.objectNode();
        ObjectNode limits = r.putObject("limits");
        limits.put("start", start);
        limits.put("end", end);
        limits.put("total", all.size());
        r.putArray(key).addAll(new ArrayList<JsonNode>(all.subList(start, end)));
        return r;
    }

    /** Each TV show, each movie set, each movie outside a set and each video, as one entry. */
    private JsonNode composites(JsonNode p, String base) {
        List<ObjectNode> out = new ArrayList<ObjectNode>();
        Map<String, List<Item>> sets = new LinkedHashMap<String, List<Item>>();
        List<Item> all = new ArrayList<Item>();
        all.addAll(index.list("movie"));
        all.addAll(index.list("tvshow"));
        all.addAll(index.list("video"));
        for (Item item : filtered(all, p)) {
            if (item.set != null) {
                if (!sets.containsKey(item.set)) {
                    sets.put(item.set, new ArrayList<Item>());
                    out.add(null); // the set's place in the sorted order
                }
                sets.get(item.set).add(item);
                continue;
            }
            ObjectNode o = json(item, base);
            o.put("mediaid", item.id);
            o.put("count", "tvshow".equals(item.kind) ? item.episodes.size() : 1);
            out.add(o);
        }
        int slot = 0;
        for (Map.Entry<String, List<Item>> set : sets.entrySet()) {
            while (out.get(slot) != null) {
                slot++;
            }
            Item first = set.getValue().get(0);
            ObjectNode o = json(first, base);
            o.put("name", set.getKey());
            o.put("title", set.getKey());
            o.put("label", set.getKey());
            o.put("type", first.kind); // a set of movies is a "movie" whose count is above 1
            o.put("mediaid", first.id);
            o.put("count", set.getValue().size());
            ArrayNode members = o.putArray("items");
            for (Item m : set.getValue()) {
                members.add(json(m, base));
            }
            out.set(slot, o);
        }
        return paged(p, out, "items");
    }

    private JsonNode labels(JsonNode p, String key, Function<Item, List<String>> values) {
        Set<String> seen = new java.util.TreeSet<String>();
        File dir = p.path("path").asText().isEmpty() ? null : server.resolve(p.path("path").asText());
        int lib = p.path("libraryid").asInt();
        String type = p.path("type").asText();
        for (Item item : index.items.values()) {
            if (!"picture".equals(item.kind) && !"episode".equals(item.kind)
                    && (lib <= 0 || item.libraryId == lib) && (type.isEmpty() || "all".equals(type) || type.equals(item.kind))
                    && (dir == null || item.file.getAbsolutePath().startsWith(dir.getAbsolutePath()))) {
                seen.addAll(values.apply(item));
            }
        }
        List<String> sorted = new ArrayList<String>(seen);
        if (p.path("sort").path("order").asText().startsWith("desc")) {
            Collections.reverse(sorted);
        }
        int limit = p.path("limit").asInt(0);
        ObjectNode r = NODES.objectNode();
        ArrayNode a = r.putArray(key);
        for (String s : sorted.subList(0, limit > 0 ? Math.min(limit, sorted.size()) : sorted.size())) {
            ObjectNode o = a.addObject();
            o.put("label", s);
            o.put("title", s);
            if ("years".equals(key)) {
                o.put("year", s);
            }
        }
        return r;
    }

    private JsonNode search(JsonNode p, String base) {
        String word = "";
        for (String key : new String[] {"keyword", "name", "title", "query", "search"}) {
            word = word.isEmpty() ? p.path(key).asText() : word;
        }
        word = word.toLowerCase(Locale.ROOT).trim();
        List<ObjectNode> out = new ArrayList<ObjectNode>();
        for (Item item : index.items.values()) {
            if ("picture".equals(item.kind) || word.isEmpty() || !item.title.toLowerCase(Locale.ROOT).contains(word)) {
                continue;
            }
            ObjectNode o = NODES.objectNode();
            o.put("id", item.id);
            o.put("libraryId", item.libraryId);
            o.put("sectionId", "episode".equals(item.kind) ? item.tvshowId : item.id);
            o.put("file", item.file.getAbsolutePath());
            o.put("title", item.title);
            o.put("type", item.kind);
            o.put("thumbnail", item.thumbnail);
            o.put("url", "tvshow".equals(item.kind) ? "" : url(base, item.file));
            out.add(o);
        }
        return paged(p, out, "results");
    }

    private JsonNode subtitleGroups(JsonNode p, String base) throws RpcError {
        File video = itemOf(p).file;
        String name = MediaIndex.base(video).toLowerCase(Locale.ROOT);
        Map<File, ArrayNode> groups = new LinkedHashMap<File, ArrayNode>();
        ObjectNode r = NODES.objectNode();
        ArrayNode out = r.putArray("subtitlegroups");
        for (File f : MediaIndex.walk(index.root)) {
            if (MediaIndex.SUBTITLE_EXT.contains(MediaIndex.ext(f)) && f.getName().toLowerCase(Locale.ROOT).startsWith(name)) {
                ArrayNode files = groups.get(f.getParentFile());
                if (files == null) {
                    ObjectNode g = out.addObject();
                    g.put("id", groups.size() + 1);
                    g.put("name", f.getParentFile().getName());
                    files = g.putArray("files");
                    groups.put(f.getParentFile(), files);
                }
                ObjectNode o = files.addObject();
                o.put("name", f.getName());
                o.put("path", f.getAbsolutePath());
                o.put("url", url(base, f));
            }
        }
        return r;
    }

    // ---- pictures

    /** A picture's facts: file, size and time, its <name>.json beside it, its width and height. */
    private ObjectNode picture(Item item) {
        File f = item.file;
        ObjectNode o = NODES.objectNode();
        o.put("pictureid", String.valueOf(item.id));
        o.put("path", f.getParent() + "/");
        o.put("filename", f.getName());
        o.put("size", String.valueOf(f.length()));
        o.put("modifiedtime", f.lastModified() / 1000);
        o.put("uploadtime", 0);
        o.put("devicename", "");
        o.put("deviceuuid", "");
        o.put("devicemake", "");
        o.put("devicemodel", "");
        o.put("comment", "");
        o.put("orientaticn", 0);
        String city = "others";
        File meta = new File(f.getParentFile(), MediaIndex.base(f) + ".json");
        if (meta.isFile()) {
            try {
                JsonNode m = mapper.readTree(meta);
                java.util.Iterator<Map.Entry<String, JsonNode>> fields = m.getFields();
                while (fields.hasNext()) {
                    Map.Entry<String, JsonNode> e = fields.next();
                    o.put(e.getKey(), e.getValue());
                }
                city = text(m.path("city"), city);
            } catch (IOException e) {
                System.err.println("mediaserver: bad metadata " + meta + ": " + e.getMessage());
            }
        }
        int w = 0;
        int h = 0;
        try (ImageInputStream in = ImageIO.createImageInputStream(f)) {
            java.util.Iterator<ImageReader> readers = in == null ? null : ImageIO.getImageReaders(in);
            if (readers != null && readers.hasNext()) {
                ImageReader reader = readers.next();
                reader.setInput(in);
                w = reader.getWidth(0);
                h = reader.getHeight(0);
                reader.dispose();
            }
        } catch (IOException e) {
            // not a readable picture: no size
        }
        o.put("width", w);
        o.put("height", h);
        ObjectNode loc = o.putObject("location");
        loc.put("city", city);
        loc.put("latitude", o.path("latitude").asDouble());
        loc.put("longitude", o.path("longitude").asDouble());
        o.put("city", city);
        ObjectNode thumb = o.putObject("thumbnail");
        thumb.put("fullpath", f.getAbsolutePath());
        thumb.put("height", h);
        thumb.put("with", w);
        return o;
    }

    private List<ObjectNode> pictureList(JsonNode filter) {
        List<ObjectNode> out = new ArrayList<ObjectNode>();
        Map<String, Long> lastUpload = new HashMap<String, Long>();
        List<ObjectNode> all = new ArrayList<ObjectNode>();
        for (Item item : index.list("picture")) {
            ObjectNode pic = picture(item);
            all.add(pic);
            lastUpload.merge(pic.path("deviceuuid").asText(), pic.path("uploadtime").asLong(), Math::max);
        }
        // the last upload of one device, or of any device when no uuid is given (the date list's
        // filter calls these getrecently and recentlytimes.lstuploaduuid)
        boolean recent = filter.path("lastupload").asBoolean() || filter.path("getrecently").asBoolean();
        String by = text(filter.path("lastuploadbyuuid"), text(filter.path("recentlytimes").path("lstuploaduuid"), ""));
        long latest = by.isEmpty() ? lastUpload.values().stream().max(Long::compare).orElse(-1L)
                : lastUpload.getOrDefault(by, -1L);
        for (ObjectNode pic : all) {
            LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochSecond(pic.path("modifiedtime").asLong()),
                    ZoneId.systemDefault());
            if (!in(filter, "deviceUUID", pic.path("deviceuuid").asText())
                    || !in(filter, "deviceModel", pic.path("devicemodel").asText())
                    || !in(filter, "location", pic.path("city").asText())
                    || filter.has("year") && filter.path("year").asInt() != t.getYear()
                    || filter.has("month") && filter.path("month").isNumber() && filter.path("month").asInt() != t.getMonthValue()
                    || filter.has("day") && filter.path("day").isNumber() && filter.path("day").asInt() != t.getDayOfMonth()
                    || recent && (pic.path("uploadtime").asLong() <= 0 || pic.path("uploadtime").asLong() != latest)) {
                continue;
            }
            if (filter.path("modifiedtime").size() > 0 && !dateMatches(filter.get("modifiedtime"), t)) {
                continue;
            }
            out.add(pic);
        }
        return out;
    }

    private static boolean in(JsonNode filter, String key, String value) {
        JsonNode list = filter.path(key);
        if (!list.isArray() || list.size() == 0) {
            return true;
        }
        for (JsonNode v : list) {
            if (v.asText().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** modifiedtime: [{year, month:[{name, day:[..]}]}]. */
    private static boolean dateMatches(JsonNode times, LocalDateTime t) {
        for (JsonNode y : times) {
            if (y.path("year").asInt() != t.getYear()) {
                continue;
            }
            if (y.path("month").size() == 0) {
                return true;
            }
            for (JsonNode m : y.path("month")) {
                if (m.path("name").asInt() == t.getMonthValue()
                        && (m.path("day").size() == 0 || in(m, "day", String.valueOf(t.getDayOfMonth())))) {
                    return true;
                }
            }
        }
        return false;
    }

    private JsonNode pictures(JsonNode p, boolean v2) {
        List<ObjectNode> pics = pictureList(p.path("filter"));
        Comparator<ObjectNode> byDate = Comparator.comparingLong(o -> o.path("modifiedtime").asLong());
        byDate = byDate.thenComparing(o -> o.path("filename").asText());
        pics.sort(p.path("sort").path("order").asText().startsWith("desc") ? byDate.reversed() : byDate);
        if (!v2) {
            for (ObjectNode o : pics) {
                o.put("modifiedtime", o.path("modifiedtime").asText());
                o.put("uploadtime", o.path("uploadtime").asText());
            }
        }
        return paged(p, pics, "pictures");
    }

    private JsonNode groups(List<ObjectNode> pics, String key, String field) {
        Map<String, Integer> counts = new TreeMap<String, Integer>();
        for (ObjectNode pic : pics) {
            String v = pic.path(field).asText();
            if (!v.isEmpty()) {
                counts.merge(v, 1, Integer::sum);
            }
        }
        ObjectNode r = NODES.objectNode();
        ArrayNode results = r.putArray("results");
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            ObjectNode o = results.addObject();
            o.put(key, e.getKey());
            o.put("total", e.getValue());
        }
        return r;
    }

    private JsonNode backupDevices() {
        Map<String, Integer> counts = new TreeMap<String, Integer>();
        Map<String, String> names = new HashMap<String, String>(deviceNames);
        for (ObjectNode pic : pictureList(NODES.objectNode())) {
            String uuid = pic.path("deviceuuid").asText();
            if (!uuid.isEmpty()) {
                counts.merge(uuid, 1, Integer::sum);
                names.putIfAbsent(uuid, pic.path("devicename").asText());
            }
        }
        for (String uuid : backupDirs.keySet()) {
            counts.putIfAbsent(uuid, 0);
        }
        ObjectNode r = NODES.objectNode();
        ArrayNode results = r.putArray("results");
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            ObjectNode o = results.addObject();
            File dir = backupDirs.get(e.getKey());
            o.put("backuppath", dir == null ? "" : dir.getAbsolutePath());
            o.put("devicename", names.getOrDefault(e.getKey(), ""));
            o.put("deviceuuid", e.getKey());
            o.put("total", e.getValue());
        }
        return r;
    }

    /** {results:[{year, month:[{name, total}]}]}, newest first. */
    private JsonNode dateList(JsonNode p) {
        Map<Integer, Map<Integer, Integer>> years = new TreeMap<Integer, Map<Integer, Integer>>(Collections.reverseOrder());
        for (ObjectNode pic : pictureList(p.path("filter"))) {
            LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochSecond(pic.path("modifiedtime").asLong()),
                    ZoneId.systemDefault());
            years.computeIfAbsent(t.getYear(), y -> new TreeMap<Integer, Integer>(Collections.reverseOrder()))
                    .merge(t.getMonthValue(), 1, Integer::sum);
        }
        ObjectNode r = NODES.objectNode();
        ArrayNode results = r.putArray("results");
        for (Map.Entry<Integer, Map<Integer, Integer>> y : years.entrySet()) {
            ObjectNode o = results.addObject();
            o.put("year", y.getKey());
            ArrayNode months = o.putArray("month");
            for (Map.Entry<Integer, Integer> m : y.getValue().entrySet()) {
                ObjectNode mo = months.addObject();
                mo.put("name", String.valueOf(m.getKey()));
                mo.put("total", m.getValue());
            }
        }
        return r;
    }

    /** {year, months:[{month, total, days:[{day, total}]}]} for one year (and month, if given). */
    private JsonNode dateListV2(JsonNode p) {
        int year = p.path("year").asInt();
        int month = p.path("month").asInt(0);
        Map<Integer, Map<Integer, Integer>> months = new TreeMap<Integer, Map<Integer, Integer>>();
        for (ObjectNode pic : pictureList(p.path("filter"))) {
            LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochSecond(pic.path("modifiedtime").asLong()),
                    ZoneId.systemDefault());
            if (t.getYear() == year && (month <= 0 || t.getMonthValue() == month)) {
                months.computeIfAbsent(t.getMonthValue(), m -> new TreeMap<Integer, Integer>())
                        .merge(t.getDayOfMonth(), 1, Integer::sum);
            }
        }
        ObjectNode r = NODES.objectNode();
        r.put("year", year);
        ArrayNode out = r.putArray("months");
        for (Map.Entry<Integer, Map<Integer, Integer>> m : months.entrySet()) {
            ObjectNode mo = out.addObject();
            mo.put("month", m.getKey());
            ArrayNode days = mo.putArray("days");
            int total = 0;
            for (Map.Entry<Integer, Integer> d : m.getValue().entrySet()) {
                ObjectNode dayNode = days.addObject();
                dayNode.put("day", d.getKey());
                dayNode.put("total", d.getValue());
                total += d.getValue();
            }
            mo.put("total", total);
        }
        return r;
    }

    /** The files of the list that the device's backup folder does not hold yet, with their destination. */
    private JsonNode checkUpload(JsonNode p) {
        String device = p.has("deviceUUID") ? p.path("deviceUUID").asText() : p.path("terminalUUID").asText();
        File dir = backupDirs.get(device);
        ObjectNode r = NODES.objectNode();
        ArrayNode list = r.putArray("list");
        if (dir == null || !dir.isDirectory()) {
            r.put("retVal", 1);
            r.put("retString", "no backup folder for this device");
            return r;
        }
        for (JsonNode f : p.path("list")) {
            String src = text(f.path("srcPath"), f.path("path").asText());
            File dest = new File(dir, new File(src).getName());
            if (!src.isEmpty() && !dest.exists()) {
                ObjectNode o = list.addObject();
                o.put("srcPath", src);
                o.put("destPath", dest.getAbsolutePath());
            }
        }
        r.put("retVal", 0);
        r.put("retString", "ok");
        return r;
    }

    private static String text(JsonNode n, String fallback) {
        return n.isMissingNode() || n.isNull() ? fallback : n.asText();
    }

    static String url(String base, File f) {
        return base + "/download/" + URLEncoder.encode(f.getAbsolutePath(), StandardCharsets.UTF_8).replace("+", "%20");
    }
}
