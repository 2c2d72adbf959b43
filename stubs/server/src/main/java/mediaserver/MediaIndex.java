/*
 * Stand-in for the home media server: the index of the media folder. Each subfolder is a library
 * (movies, TV shows, videos or pictures by its name); a scan lists the files found in it. A
 * <video>.json file beside a video (tvshow.json in a show's folder) may give title, year, genre,
 * country, cast, plot, rating and set; without one the file name is the title.
 */
package mediaserver;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

final class MediaIndex {
    static final List<String> VIDEO_EXT = Arrays.asList("mp4", "mkv", "avi", "mov", "m4v", "wmv", "ts",
            "flv", "webm", "mpg", "mpeg", "iso", "rmvb", "3gp", "m2ts");
    static final List<String> IMAGE_EXT = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    static final List<String> SUBTITLE_EXT = Arrays.asList("srt", "ass", "ssa", "sub", "vtt", "smi", "idx");
    private static final Pattern EPISODE = Pattern.compile("(?i)s(\\d{1,2})[ ._-]*e(\\d{1,3})");
    private static final Pattern SEASON_DIR = Pattern.compile("(?i)(?:season|s)[ ._-]*(\\d{1,2})");
    private static final Pattern EPISODE_ONLY = Pattern.compile("(?i)(?:^|[^a-z])(?:e|ep|episode)[ ._-]*(\\d{1,3})");
    private static final Pattern YEAR_IN_NAME = Pattern.compile("[\\(\\[ ._-]((?:19|20)\\d\\d)[\\)\\] ._-]?$");

    /** One library: a subfolder of the media folder, plus the paths added to it. */
    static final class Lib {
        final int id;
        final String name;
        final String content; // movies, tvshows, videos or pictures
        final List<File> paths = new ArrayList<File>();

        Lib(int id, String name, String content, File dir) {
            this.id = id;
            this.name = name;
            this.content = content;
            paths.add(dir);
        }

        /** The type the app's library list reads: photo (pictures) or commercial (movies, TV, videos),
         *  which the app opens with its tabs; the app reads personal as the phone's picture library. */
        String type() {
            return "pictures".equals(content) ? "photo" : "commercial";
        }
    }

    /** One movie, TV show, episode, video or picture. */
    static final class Item {
        int id;
        String kind; // movie, tvshow, episode, video, picture
        int libraryId;
        File file; // the folder for a TV show
        String title;
        int year;
        List<String> genres = new ArrayList<String>();
        List<String> countries = new ArrayList<String>();
        List<String> cast = new ArrayList<String>();
        String plot = "";
        String director = "";
        String set;
        double rating;
        String thumbnail = "";
        int tvshowId;
        int season;
        int episode;
        long added;
        final List<Item> episodes = new ArrayList<Item>();
    }

    final File root;
    final List<Lib> libraries = new ArrayList<Lib>();
    final Map<Integer, Item> items = new LinkedHashMap<Integer, Item>();
    private final ObjectMapper mapper = new ObjectMapper();
    private int nextId;

    MediaIndex(File root) {
        this.root = root;
    }

    /** Finds the libraries among the subfolders (keeping added paths) and lists their files. */
    synchronized void scan() {
        Map<String, Lib> old = new LinkedHashMap<String, Lib>();
        for (Lib lib : libraries) {
            old.put(lib.name, lib);
        }
        libraries.clear();
        File[] dirs = root.listFiles();
        if (dirs != null) {
            Arrays.sort(dirs);
            for (File dir : dirs) {
                if (dir.isDirectory() && !dir.getName().startsWith(".")) {
                    Lib prev = old.get(dir.getName());
                    Lib lib = new Lib(libraries.size() + 1, dir.getName(), contentOf(dir.getName()), dir);
                    if (prev != null) {
                        for (File p : prev.paths.subList(1, prev.paths.size())) {
                            lib.paths.add(p);
                        }
                    }
                    libraries.add(lib);
                }
            }
        }
        items.clear();
        nextId = 1;
        for (Lib lib : libraries) {
            scanLibrary(lib);
        }
    }

    /** Lists the files of one library again. */
    synchronized void scanLibrary(Lib lib) {
        items.values().removeIf(i -> i.libraryId == lib.id);
        for (File dir : lib.paths) {
            if ("tvshows".equals(lib.content)) {
                File[] shows = dir.listFiles();
                if (shows == null) {
                    continue;
                }
                Arrays.sort(shows);
                for (File show : shows) {
                    if (show.isDirectory() && !show.getName().startsWith(".")) {
                        addShow(lib, show);
                    }
                }
            } else {
                for (File f : walk(dir)) {
                    String ext = ext(f);
                    if ("pictures".equals(lib.content) ? IMAGE_EXT.contains(ext) : VIDEO_EXT.contains(ext)) {
                        Item item = newItem("pictures".equals(lib.content) ? "picture"
                                : "movies".equals(lib.content) ? "movie" : "video", lib, f);
                        if (!"picture".equals(item.kind)) {
                            readMeta(item, new File(f.getParentFile(), base(f) + ".json"));
                            item.thumbnail = imageBeside(f);
                        }
                    }
                }
            }
        }
    }

    Lib library(int id) {
        for (Lib lib : libraries) {
            if (lib.id == id) {
                return lib;
            }
        }
        return null;
    }

    synchronized List<Item> list(String kind) {
        List<Item> out = new ArrayList<Item>();
        for (Item item : items.values()) {
            if (item.kind.equals(kind)) {
                out.add(item);
            }
        }
        return out;
    }

    synchronized Item byFile(String path) {
        for (Item item : items.values()) {
            if (item.file != null && !"tvshow".equals(item.kind) && item.file.getAbsolutePath().equals(path)) {
                return item;
            }
        }
        return null;
    }

    private void addShow(Lib lib, File dir) {
        Item show = newItem("tvshow", lib, dir);
        readMeta(show, new File(dir, "tvshow.json"));
        show.thumbnail = firstImage(dir);
        int order = 0;
        for (File f : walk(dir)) {
            if (!VIDEO_EXT.contains(ext(f))) {
                continue;
            }
            Item ep = newItem("episode", lib, f);
            ep.tvshowId = show.id;
            Matcher m = EPISODE.matcher(f.getName());
            if (m.find()) {
                ep.season = Integer.parseInt(m.group(1));
                ep.episode = Integer.parseInt(m.group(2));
            } else {
                Matcher s = SEASON_DIR.matcher(f.getParentFile().equals(dir) ? "" : f.getParentFile().getName());
                ep.season = s.find() ? Integer.parseInt(s.group(1)) : 1;
                Matcher e = EPISODE_ONLY.matcher(base(f));
                ep.episode = e.find() ? Integer.parseInt(e.group(1)) : ++order;
            }
            readMeta(ep, new File(f.getParentFile(), base(f) + ".json"));
            ep.thumbnail = imageBeside(f);
            if (ep.thumbnail.isEmpty()) {
                ep.thumbnail = show.thumbnail;
            }
            show.episodes.add(ep);
        }
        show.episodes.sort((a, b) -> a.season != b.season ? a.season - b.season : a.episode - b.episode);
    }

    private Item newItem(String kind, Lib lib, File f) {
        Item item = new Item();
        item.id = nextId++;
        item.kind = kind;
        item.libraryId = lib.id;
        item.file = f;
        item.added = f.lastModified() / 1000;
        String name = f.isDirectory() ? f.getName() : base(f);
        Matcher y = YEAR_IN_NAME.matcher(name);
        if (y.find() && !"picture".equals(kind)) {
            item.year = Integer.parseInt(y.group(1));
            name = name.substring(0, y.start());
        }
        item.title = name.replace('.', ' ').replace('_', ' ').trim();
        items.put(item.id, item);
        return item;
    }

    private void readMeta(Item item, File meta) {
        if (!meta.isFile()) {
            return;
        }
        try {
            JsonNode n = mapper.readTree(meta);
            if (present(n, "title")) {
                item.title = n.get("title").asText();
            }
            item.year = n.path("year").asInt(item.year);
            item.genres = strings(n.get("genre"));
            item.countries = strings(n.get("country"));
            item.cast = strings(n.get("cast"));
            item.plot = n.path("plot").asText();
            item.director = n.path("director").asText();
            item.rating = n.path("rating").asDouble();
            item.set = present(n, "set") ? n.get("set").asText() : null;
        } catch (Exception e) {
            System.err.println("mediaserver: bad metadata " + meta + ": " + e.getMessage());
        }
    }

    static boolean present(JsonNode n, String key) {
        return n != null && n.has(key) && !n.get(key).isNull();
    }

    static List<String> strings(JsonNode n) {
        List<String> out = new ArrayList<String>();
        if (n == null || n.isNull()) {
            return out;
        }
        if (n.isArray()) {
            for (JsonNode s : n) {
                out.add(s.isObject() ? s.path("name").asText() : s.asText());
            }
        } else {
            for (String s : n.asText().split("[,/]")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    static String contentOf(String folder) {
        String n = folder.toLowerCase(Locale.ROOT);
        if (n.startsWith("movie") || n.startsWith("film")) {
            return "movies";
        }
        if (n.startsWith("tv") || n.contains("show") || n.startsWith("series")) {
            return "tvshows";
        }
        if (n.startsWith("picture") || n.startsWith("photo") || n.startsWith("image") || n.startsWith("backup")) {
            return "pictures";
        }
        return "videos";
    }

    static List<File> walk(File dir) {
        List<File> out = new ArrayList<File>();
        File[] files = dir.listFiles();
        if (files == null) {
            return out;
        }
        Arrays.sort(files);
        for (File f : files) {
            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                out.addAll(walk(f));
            } else {
                out.add(f);
            }
        }
        return out;
    }

    static String ext(File f) {
        String n = f.getName();
        int dot = n.lastIndexOf('.');
        return dot < 0 ? "" : n.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    static String base(File f) {
        String n = f.getName();
        int dot = n.lastIndexOf('.');
        return dot <= 0 ? n : n.substring(0, dot);
    }

    /** A picture named like the video (name.jpg, name-poster.jpg), else poster/folder.jpg. */
    static String imageBeside(File video) {
        for (String ext : IMAGE_EXT) {
            for (String suffix : new String[] {"", "-poster", "-thumb"}) {
                File img = new File(video.getParentFile(), base(video) + suffix + "." + ext);
                if (img.isFile()) {
                    return img.getAbsolutePath();
                }
            }
        }
        for (String name : new String[] {"poster", "folder", "cover"}) {
            for (String ext : IMAGE_EXT) {
                File img = new File(video.getParentFile(), name + "." + ext);
                if (img.isFile()) {
                    return img.getAbsolutePath();
                }
            }
        }
        return "";
    }

    private static String firstImage(File dir) {
        String beside = imageBeside(new File(dir, "x"));
        if (!beside.isEmpty()) {
            return beside;
        }
        for (File f : walk(dir)) {
            if (IMAGE_EXT.contains(ext(f))) {
                return f.getAbsolutePath();
            }
        }
        return "";
    }

    /** Subtitle files beside a video whose names start with the video's name. */
    static List<File> subtitlesOf(File video) {
        List<File> out = new ArrayList<File>();
        File[] files = video.getParentFile() == null ? null : video.getParentFile().listFiles();
        if (files == null) {
            return out;
        }
        for (File f : files) {
            if (SUBTITLE_EXT.contains(ext(f)) && f.getName().startsWith(base(video))) {
                out.add(f);
            }
        }
        Collections.sort(out);
        return out;
    }
}
