// Build step run by the pom (java build/ResTool.java <stage|ids> <basedir> ...): packages the Android
// resources with Debian's aapt so that each app resource keeps the id the given R.java gives it.
//   stage: unpacks AAR classes onto the class path, stages app and library res (with the rewrites aapt1
//          needs), writes public.xml from R.java and the "android" stub package for framework ids newer
//          than framework-res.apk.
//   ids:   swaps the attr/anim type ids back in the packaged .ap_ and R.txt (aapt1 wants attr first),
//          checks every app resource against R.java and writes the library R classes.
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

public class ResTool {
    /**
     * Resolved once in main before anything else runs: base is the absolute project dir, target
     * its target dir and aapt the work dir under it, which every other method reads and writes
     * through.
     */
    static Path base, target, aapt;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[1]).toAbsolutePath();
        target = base.resolve("target");
        aapt = target.resolve("aapt");
        // Any first argument other than "stage" runs ids, which reads app-resources.txt and the
        // lib-r files that stage leaves in the work dir, along with the resources.ap_ and R.txt
        // found there, so stage has to run first.
        if (args[0].equals("stage")) stage(args[2]);
        else ids();
    }

    // ---------------------------------------------------------------- R.java

    static final String APP = "src/main/java/proxy/browser/unblock/sites/proxybrowser/unblocksites/R.java";

    /** type -> field -> id, from the given R.java. */
    static Map<String, Map<String, Integer>> readRJava() throws IOException {
        // Insertion order of classes and fields is kept, so the shadowed-id report in ids lists
        // fields in R.java order.
        Map<String, Map<String, Integer>> r = new LinkedHashMap<>();
        Map<String, Integer> cur = null;
        // Only int fields match, so int[] styleable arrays never enter the map; the optional minus
        // sign lets parseInt take ids written as negative numbers.
        Pattern cls = Pattern.compile("class (\\w+) \\{"), fld = Pattern.compile("public static int (\\w+) = (-?\\d+);");
        for (String line : Files.readAllLines(base.resolve(APP))) {
            Matcher m = cls.matcher(line);
            // The outer R class opens no map; each nested class such as "class attr {" starts one
            // that the following field lines fill, and fields seen before the first nested class
            // are dropped because cur is still null.
            if (m.find() && !m.group(1).equals("R")) r.put(m.group(1), cur = new LinkedHashMap<>());
            m = fld.matcher(line);
            if (m.find() && cur != null) cur.put(m.group(1), Integer.parseInt(m.group(2)));
        }
        return r;
    }

    /**
     * Bits 16 to 23 of an id hold its type, so 0x7f04001a gives 0x04.
     */
    static int typeOf(int id) { return (id >> 16) & 0xff; }

    /** The two type ids swapped: attr must be 0x01 for aapt1, R.java may give 0x01 to another type. */
    static int[] swapPair(Map<String, Map<String, Integer>> r) {
        // Stays -1 when R.java has no attr fields; if attr fields carry different types, the type
        // of the last one read wins.
        int attr = -1;
        Set<Integer> used = new HashSet<>();
        for (Map.Entry<String, Map<String, Integer>> e : r.entrySet())
            for (int id : e.getValue().values()) {
                used.add(typeOf(id));
                if (e.getKey().equals("attr")) attr = typeOf(id);
            }
        // The pair {1, 1} means nothing is swapped: swapId and writePublicXml map each type to
        // itself, and ids skips the rewrite.
        if (attr <= 1) return new int[]{1, 1};
        // Example: attr ids of the form 0x7f04xxxx give {1, 4}, so type 0x04 becomes 0x01 and
        // whatever R.java put at 0x01 moves to 0x04.
        return new int[]{1, attr};
    }

    /**
     * Turns a resource name into its Java field name, so "abc.text-size:x" becomes
     * "abc_text_size_x"; names that differ only in these characters collapse to one field.
     */
    static String field(String name) { return name.replace('.', '_').replace('-', '_').replace(':', '_'); }

    // ---------------------------------------------------------------- stage

    static void stage(String frameworkRes) throws Exception {
        // Outputs of an earlier run are removed first, because asset writes never overwrite and
        // R.txt text is appended to lib-r, so stale copies would otherwise survive.
        deleteTree(aapt.resolve("lib-res"));
        deleteTree(aapt.resolve("app-res"));
        deleteTree(aapt.resolve("assets"));
        deleteTree(aapt.resolve("lib-r"));
        deleteTree(aapt.resolve("stub"));
        Files.createDirectories(aapt.resolve("assets"));
        Files.createDirectories(aapt.resolve("lib-r"));
        Files.createDirectories(aapt.resolve("gen"));
        List<String> main = readList(aapt.resolve("aars-main.txt")), test = readList(aapt.resolve("aars-test.txt"));
        List<String> all = new ArrayList<>(main);
        // Main AARs come first and test-only ones are appended; an AAR listed in both is treated
        // as main and its classes go to target/classes.
        for (String t : test) if (!all.contains(t)) all.add(t);
        // App assets are copied before any library's, and since asset writes never overwrite, an
        // app asset wins over a library asset with the same path.
        if (Files.isDirectory(base.resolve("src/main/assets"))) copyTree(base.resolve("src/main/assets"), aapt.resolve("assets"));
        StringBuilder resArgs = new StringBuilder();
        int n = 0;
        for (String aar : all) {
            Path classes = main.contains(aar) ? target.resolve("classes") : target.resolve("test-classes");
            // The three-digit list index keeps two AARs with one file name apart and makes sorted
            // walks of lib-res follow list order; for example, the eighth AAR, appcompat.aar, is
            // staged as 007-appcompat.
            String name = String.format("%03d-%s", n++, Paths.get(aar).getFileName().toString().replace(".aar", ""));
            Path res = aapt.resolve("lib-res").resolve(name);
            String pkg = null;
            byte[] rtxt = null;
            try (ZipFile z = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String en = e.getName();
                    if (e.isDirectory()) continue;
                    // Jars are unpacked without overwriting, so when two jars hold the same class
                    // file the one unpacked first stays.
                    if (en.equals("classes.jar") || (en.startsWith("libs/") && en.endsWith(".jar"))) {
                        try (InputStream in = z.getInputStream(e)) { unjar(in, classes); }
                    } else if (en.startsWith("res/")) {
                        // Resource files overwrite only within this AAR's own directory, which no
                        // other AAR shares.
                        write(res.resolve(en.substring(4)), z.getInputStream(e).readAllBytes(), true);
                    } else if (en.startsWith("assets/")) {
                        write(aapt.resolve("assets").resolve(en.substring(7)), z.getInputStream(e).readAllBytes(), false);
                    } else if (en.equals("R.txt")) {
                        rtxt = z.getInputStream(e).readAllBytes();
                    } else if (en.equals("AndroidManifest.xml")) {
                        // The package is read by regex from the manifest text, so the first
                        // package="..." in the file is taken.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                        if (m.find()) pkg = m.group(1);
                    }
                }
            }
            // Appending lets two AARs with one package share a single lib-r file, and
            // writeLibraryR later drops the repeated type and name pairs; an AAR with no package,
            // or with no R.txt or an empty one, adds nothing.
            if (pkg != null && rtxt != null && rtxt.length > 0)
                Files.write(aapt.resolve("lib-r").resolve(pkg + ".txt"), rtxt, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            // Only AARs that carried res/ get a -S argument, in list order; the leading space of
            // the first is trimmed when the args file is written.
            if (Files.isDirectory(res)) resArgs.append(" -S ").append(res);
        }
        // Macros are gathered across every library before any file is rewritten, so one library
        // may use a macro that another defines; app res is copied afterwards and so is never
        // rewritten.
        rewriteLibraryRes();
        copyTree(base.resolve("src/main/res"), aapt.resolve("app-res"));
        // public.xml needs app-res in place, and the stub scan then reads lib-res after the
        // rewrite and app-res with public.xml already in it.
        writePublicXml();
        writeAndroidStub(frameworkRes);
        Files.writeString(aapt.resolve("lib-res-args.txt"), resArgs.toString().trim());
    }

    static List<String> readList(Path p) throws IOException {
        if (!Files.exists(p)) return new ArrayList<>();
        // A missing file gives an empty list; otherwise entries are split on the platform path
        // separator and blank ones are dropped.
        return Arrays.stream(Files.readString(p).trim().split(File.pathSeparator)).filter(s -> !s.isBlank()).collect(Collectors.toList());
    }

    static void unjar(InputStream in, Path dest) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            // Since && binds tighter than ||, directories are skipped, and so are only the .SF,
            // .RSA and .DSA files under META-INF; other META-INF files are unpacked.
            if (e.isDirectory() || e.getName().startsWith("META-INF/") && e.getName().matches(".*\\.(SF|RSA|DSA)")) continue;
            Path out = dest.resolve(e.getName());
            // An existing file is left alone and its entry bytes are not read; getNextEntry moves
            // past them.
            if (!Files.exists(out)) write(out, z.readAllBytes(), false);
        }
    }

    static void write(Path p, byte[] data, boolean overwrite) throws IOException {
        // With overwrite false an existing file is kept unchanged; otherwise parent directories
        // are made and the file is replaced.
        if (!overwrite && Files.exists(p)) return;
        Files.createDirectories(p.getParent());
        Files.write(p, data);
    }

    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            // Only regular files are copied, never over an existing one, so files already in the
            // destination win.
            for (Path p : (Iterable<Path>) s::iterator)
                if (Files.isRegularFile(p)) write(to.resolve(from.relativize(p).toString()), Files.readAllBytes(p), false);
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order puts every entry before the directory that holds it, so each
            // directory is already empty when it is deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    static List<Path> xmlFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> s = Files.walk(dir)) {
            // Sorting fixes the walk order, which decides which definition wins when two files
            // define a macro of the same name.
            return s.filter(p -> p.toString().endsWith(".xml") && Files.isRegularFile(p)).sorted().collect(Collectors.toList());
        }
    }

    static boolean isValues(Path p) { return p.getParent().getFileName().toString().startsWith("values"); }

    /** The aapt2-only constructs of library res, rewritten for aapt1. */
    static void rewriteLibraryRes() throws IOException {
        // Definitions come only from values directories; a later file in sorted order replaces an
        // earlier definition of the same name.
        List<Path> files = xmlFiles(aapt.resolve("lib-res"));
        Map<String, String> macros = new HashMap<>();
        // DOTALL lets a macro body span lines, the lazy match stops at the first closing tag, and
        // the trailing whitespace is taken too, so removing a macro leaves no blank line.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>\\s*", Pattern.DOTALL);
        for (Path p : files) {
            if (!isValues(p)) continue;
            Matcher m = macro.matcher(Files.readString(p));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Pattern macroRef = Pattern.compile("@macro/([\\w.]+)");
        Pattern styleable = Pattern.compile("<declare-styleable.*?</declare-styleable>", Pattern.DOTALL);
        Pattern fraction = Pattern.compile("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>");
        for (Path p : files) {
            String s = Files.readString(p), o = s;
            // Repeated passes expand macros whose bodies hold further macro references; an unknown
            // name is left as written, so the text could keep "@macro/" forever, and the cap of
            // ten passes ends the loop.
            for (int i = 0; i < 10 && s.contains("@macro/"); i++)
                s = macroRef.matcher(s).replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            if (isValues(p)) {
                s = macro.matcher(s).replaceAll("");
                // Self-closing <id name="x"/> becomes <item type="id" name="x"/>.
                s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // Inside each declare-styleable, a format attribute is dropped from any attr that
                // names an android: attr, whether format comes after the name or before it.
                s = styleable.matcher(s).replaceAll(m -> Matcher.quoteReplacement(
                        m.group().replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                                .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1")));
                // A dimen whose value ends in % becomes a fraction item, e.g. <dimen
                // name="w">50%</dimen> turns into <item type="dimen" format="fraction"
                // name="w">50%</item>.
                s = fraction.matcher(s).replaceAll("<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            } else {
                // Outside values, every quoted "@id/ reference becomes "@+id/, so each layout or
                // drawable file declares the ids it uses.
                s = s.replace("\"@id/", "\"@+id/");
            }
            // Files are written back only when something changed.
            if (!s.equals(o)) Files.writeString(p, s);
        }
    }

    /** public.xml: every resource the app's res defines gets its R.java id (attr and type 0x01 swapped). */
    static void writePublicXml() throws Exception {
        Map<String, Map<String, Integer>> r = readRJava();
        int[] swap = swapPair(r);
        // The TreeMap keeps public.xml and both lists sorted by type and name; the origin is
        // "values", the file path, or "@+id" for ids only declared inline.
        Map<String, String> defined = new TreeMap<>(); // "type/name" -> origin
        Set<String> plainIds = new TreeSet<>();
        Path res = aapt.resolve("app-res");
        try (Stream<Path> s = Files.walk(res)) {
            for (Path p : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                // The type is the directory name up to its first dash, so drawable-hdpi gives
                // drawable and values-night gives values.
                String dir = p.getParent().getFileName().toString(), type = dir.split("-")[0];
                String file = p.getFileName().toString();
                if (type.equals("values")) {
                    Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(p.toFile());
                    valuesOf(d.getDocumentElement(), defined);
                } else {
                    // File resources are named up to the first dot, so ic_back.9.png is
                    // drawable/ic_back; the same name under several qualifier directories becomes
                    // one entry.
                    defined.put(type + "/" + file.substring(0, file.indexOf('.') < 0 ? file.length() : file.indexOf('.')), p.toString());
                }
                if (file.endsWith(".xml")) {
                    // Every XML file, values included, is scanned for @+id/ names that no values
                    // file has declared so far.
                    Matcher m = Pattern.compile("@\\+id/([\\w.]+)").matcher(Files.readString(p));
                    while (m.find()) if (!defined.containsKey("id/" + m.group(1))) plainIds.add(m.group(1));
                }
            }
        }
        // putIfAbsent keeps "values" as the origin of an id that a later values file declared, so
        // only inline ids get the "@+id" origin.
        for (String id : plainIds) defined.putIfAbsent("id/" + id, "@+id");
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder report = new StringBuilder(), list = new StringBuilder();
        Map<String, String> fields = new HashMap<>();
        for (Map.Entry<String, String> e : defined.entrySet()) {
            String type = e.getKey().split("/")[0], name = e.getKey().substring(type.length() + 1);
            // Two names that give one field, such as id/a.b and id/a_b, cannot both take the
            // single R.java id, so the build stops.
            String prev = fields.put(type + "/" + field(name), name);
            if (prev != null && !prev.equals(name)) throw new IllegalStateException("two resources for one field: " + type + "/" + prev + ", " + name);
            Integer id = r.getOrDefault(type, Map.of()).get(field(name));
            // Resources with no R.java field are listed in public-report.txt and get no public
            // entry.
            if (id == null) { report.append(e.getKey()).append(" has no R.java field\n"); continue; }
            int t = typeOf(id), pub = id;
            // The 0xff00ffff mask keeps the package and entry bytes; with swap {1, 4}, attr
            // 0x7f040003 is pinned as 0x7f010003, while app-resources.txt keeps 0x7f040003 for ids
            // to compare after swapping back.
            if (t == swap[0]) pub = (id & 0xff00ffff) | (swap[1] << 16);
            else if (t == swap[1]) pub = (id & 0xff00ffff) | (swap[0] << 16);
            // Inline-only ids also get an item declaration, so the id is defined in values where
            // its public line refers to it.
            if (type.equals("id") && e.getValue().equals("@+id")) x.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
            x.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, pub));
            list.append(String.format("%s %s 0x%08x%n", type, name, id));
        }
        x.append("</resources>\n");
        // Written into app-res/values, overwriting any public.xml copied from the app; this
        // happens after the walk, so its entries are not read back as definitions.
        write(res.resolve("values/public.xml"), x.toString().getBytes(StandardCharsets.UTF_8), true);
        Files.writeString(aapt.resolve("public-report.txt"), report.toString());
        // Each line is "type name 0xid" with the R.java id; ids reads it back for the check.
        Files.writeString(aapt.resolve("app-resources.txt"), list.toString());
    }

    /**
     * Tags outside this set are ignored by valuesOf unless they are item or end in array.
     */
    static final Set<String> VALUE_TYPES = Set.of("string", "color", "dimen", "bool", "integer", "fraction", "plurals", "style", "attr", "drawable", "id");

    /**
     * Only direct children of the root are read; each one that defines a resource is added to out
     * as "type/name" with origin "values".
     */
    static void valuesOf(Element root, Map<String, String> out) {
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) continue;
            Element e = (Element) n;
            String tag = e.getTagName(), name = e.getAttribute("name");
            // A declare-styleable adds no entry of its own; each of its attr children not named
            // android: defines an attr, and their enum and flag children define ids.
            if (tag.equals("declare-styleable")) {
                for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
                    if (c instanceof Element && ((Element) c).getTagName().equals("attr")) {
                        String an = ((Element) c).getAttribute("name");
                        if (!an.startsWith("android:")) out.put("attr/" + an, "values");
                        enumIds((Element) c, out);
                    }
                continue;
            }
            // An item takes its type attribute; any tag ending in array, such as string-array,
            // counts as array.
            String type = tag.equals("item") ? e.getAttribute("type")
                    : tag.endsWith("array") ? "array" : VALUE_TYPES.contains(tag) ? tag : null;
            // DOM returns an empty string for an absent attribute, so items without a type and
            // tags without a name are skipped, as are android: names, which belong to the
            // framework.
            if (type == null || type.isEmpty() || name.isEmpty() || name.startsWith("android:")) continue;
            out.put(type + "/" + name, "values");
            if (tag.equals("attr")) enumIds(e, out);
        }
    }

    /**
     * Each enum or flag child's name is added as an id resource.
     */
    static void enumIds(Element attr, Map<String, String> out) {
        for (Node c = attr.getFirstChild(); c != null; c = c.getNextSibling())
            if (c instanceof Element && Set.of("enum", "flag").contains(((Element) c).getTagName()))
                out.put("id/" + ((Element) c).getAttribute("name"), "values");
    }

    /** A package "android" with the framework resources newer than framework-res.apk, ids from android-all. */
    static void writeAndroidStub(String frameworkRes) throws Exception {
        // Collects the "type/name" of every android spec that aapt finds in the given
        // framework-res; the output is read to its end before waitFor, so the process cannot stall
        // on a full pipe.
        Process pr = new ProcessBuilder("aapt", "dump", "resources", frameworkRes).redirectErrorStream(true).start();
        Set<String> known = new HashSet<>();
        Matcher km = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+/[\\w.]+)").matcher(new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        while (km.find()) known.add(km.group(1));
        pr.waitFor();
        Set<String> wanted = new TreeSet<>();
        List<Path> files = xmlFiles(aapt.resolve("lib-res"));
        files.addAll(xmlFiles(aapt.resolve("app-res")));
        files.add(base.resolve("src/main/AndroidManifest.xml"));
        // The first three patterns catch attr names from android:x= attributes, from
        // name="android:x", and from ?android:x or ?android:attr/x; the fourth catches a full
        // "type/name" from @android: or @+android: references.
        Pattern[] refs = {
                Pattern.compile("\\sandroid:(\\w+)\\s*="), Pattern.compile("name=\"android:(\\w+)\""),
                Pattern.compile("\\?android:(?:attr/)?(\\w+)"), Pattern.compile("@\\+?android:(\\w+/[\\w.]+)")};
        for (Path p : files) {
            if (!Files.exists(p)) continue;
            String s = Files.readString(p);
            // The pattern index tells which kind matched: results of the first three get an
            // "attr/" prefix.
            for (int i = 0; i < refs.length; i++) {
                Matcher m = refs[i].matcher(s);
                while (m.find()) wanted.add(i < 3 ? "attr/" + m.group(1) : m.group(1));
            }
        }
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        int count = 0;
        for (String w : wanted) {
            // Framework resources that framework-res already holds need no stub.
            if (known.contains(w)) continue;
            String type = w.substring(0, w.indexOf('/')), name = w.substring(w.indexOf('/') + 1);
            // Names that no android.R class on the class path holds are skipped, so only resources
            // with a known id reach the stub.
            Integer id = frameworkId(type, name);
            if (id == null) continue;
            String def;
            // Placeholder values per type; attr gets a broad format, and types with no case fall
            // to an item with a color value.
            switch (type) {
                case "attr": def = "<attr name=\"" + name + "\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>"; break;
                case "color": def = "<color name=\"" + name + "\">#ff000000</color>"; break;
                case "dimen": def = "<dimen name=\"" + name + "\">0dp</dimen>"; break;
                case "string": def = "<string name=\"" + name + "\">" + name + "</string>"; break;
                case "style": def = "<style name=\"" + name + "\"/>"; break;
                case "id": def = "<item type=\"id\" name=\"" + name + "\"/>"; break;
                default: def = "<item type=\"" + type + "\" name=\"" + name + "\">#ff000000</item>";
            }
            // Each placeholder is followed by a public line that pins it to its android.R id.
            x.append("  ").append(def).append(String.format("%n  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
            count++;
        }
        x.append("</resources>\n");
        // The stub is a values-only res tree plus a manifest declaring package android.
        write(aapt.resolve("stub/res/values/public.xml"), x.toString().getBytes(StandardCharsets.UTF_8), true);
        write(aapt.resolve("stub/AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n".getBytes(StandardCharsets.UTF_8), true);
        System.out.println("ResTool: " + count + " framework resources newer than framework-res.apk in the android stub");
    }

    /**
     * Reads the field from android.R$<type> by reflection, naming it with field(); a missing class
     * or field, or one that fails to load, gives null.
     */
    static Integer frameworkId(String type, String name) {
        try {
            return Class.forName("android.R$" + type).getField(field(name)).getInt(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- ids

    static int swapA, swapB;

    static int swapId(int id) {
        // Only app ids with package byte 0x7f change; with swap {1, 4}, 0x7f010005 becomes
        // 0x7f040005, 0x7f040005 becomes 0x7f010005, and 0x01010000 stays.
        if ((id >>> 24) != 0x7f) return id;
        int t = typeOf(id);
        if (t == swapA) return (id & 0xff00ffff) | (swapB << 16);
        if (t == swapB) return (id & 0xff00ffff) | (swapA << 16);
        return id;
    }

    static void ids() throws Exception {
        Map<String, Map<String, Integer>> r = readRJava();
        int[] swap = swapPair(r);
        swapA = swap[0];
        swapB = swap[1];
        Path apk = aapt.resolve("resources.ap_");
        // With {1, 1} the archive and R.txt stay untouched, and only the check and the library R
        // classes run.
        if (swapA != swapB) {
            Path tmp = aapt.resolve("resources.tmp");
            int xmls = 0;
            // Every entry is copied into resources.tmp, which replaces the archive only after both
            // zip files are closed.
            try (ZipFile z = new ZipFile(apk.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    byte[] data = z.getInputStream(e).readAllBytes();
                    // The buffer wraps data itself, so swapTable and swapXml edit the very bytes
                    // that get written.
                    ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                    // resources.arsc is the table; any other entry that starts with an XML chunk
                    // (type 0x0003, header size 8) is a compiled XML file; everything else is
                    // copied as is.
                    if (e.getName().equals("resources.arsc")) swapTable(b);
                    else if (data.length > 8 && b.getShort(0) == 0x0003 && b.getShort(2) == 8) { swapXml(b); xmls++; }
                    ZipEntry ne = new ZipEntry(e.getName());
                    ne.setMethod(e.getMethod());
                    // Stored entries need their size, compressed size and CRC set before
                    // putNextEntry, and these are taken from the rewritten bytes; deflated entries
                    // are measured by the stream.
                    if (e.getMethod() == ZipEntry.STORED) {
                        CRC32 crc = new CRC32();
                        crc.update(data);
                        ne.setSize(data.length);
                        ne.setCompressedSize(data.length);
                        ne.setCrc(crc.getValue());
                    }
                    out.putNextEntry(ne);
                    out.write(data);
                    out.closeEntry();
                }
            }
            Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
            Path rtxt = aapt.resolve("R.txt");
            Pattern hex = Pattern.compile("0x7f[0-9a-f]{6}");
            // Every 0x7f id in R.txt is swapped, including those inside int[] styleable lists, and
            // rewritten as eight lowercase hex digits.
            Files.writeString(rtxt, hex.matcher(Files.readString(rtxt)).replaceAll(m ->
                    String.format("0x%08x", swapId(Integer.parseUnsignedInt(m.group().substring(2), 16)))));
            System.out.println("ResTool: type ids 0x" + Integer.toHexString(swapA) + " and 0x" + Integer.toHexString(swapB) + " swapped in resources.arsc, " + xmls + " XML files and R.txt");
        }
        // packaged ids: "type/name" -> id, and the R.java check
        Map<String, String> packaged = new HashMap<>();
        // byId maps each plain int id back to its "type/name" for the shadow check; styleable ints
        // are attr indices, not ids, and are left out.
        Map<String, String> byId = new HashMap<>();
        Map<String, String> arrays = new HashMap<>();
        for (String line : Files.readAllLines(aapt.resolve("R.txt"))) {
            // The limit of 4 keeps an int[] value such as "{ 0x7f010001, 0x7f010002 }" whole in
            // the fourth field; shorter lines are skipped.
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            (f[0].equals("int[]") ? arrays : packaged).put(f[1] + "/" + f[2], f[3]);
            if (f[0].equals("int") && !f[1].equals("styleable")) byId.put(f[3], f[1] + "/" + f[2]);
        }
        List<String> bad = new ArrayList<>();
        int ok = 0;
        for (String line : Files.readAllLines(aapt.resolve("app-resources.txt"))) {
            String[] f = line.split(" ");
            // R.txt names are in field form, so the lookup goes through field(); ids are compared
            // as strings.
            String got = packaged.get(f[0] + "/" + field(f[1]));
            if (f[2].equals(got)) ok++;
            else bad.add(line + " packaged as " + got);
        }
        // A single mismatch fails the build, listing every bad line with what was packaged, or
        // null when the resource is absent.
        if (!bad.isEmpty()) throw new IllegalStateException("R.java check failed:\n" + String.join("\n", bad));
        System.out.println("ResTool: R.java check: " + ok + " app resources carry their R.java id");
        StringBuilder shadow = new StringBuilder();
        // An R.java field whose id the packaged R.txt gives to a different type/name is written to
        // shadowed-ids.txt, e.g. "id.foo is id/bar"; this is only reported.
        for (Map.Entry<String, Map<String, Integer>> t : r.entrySet())
            for (Map.Entry<String, Integer> f : t.getValue().entrySet()) {
                String other = byId.get(String.format("0x%08x", f.getValue()));
                if (other != null && !other.equals(t.getKey() + "/" + f.getKey()))
                    shadow.append(t.getKey()).append('.').append(f.getKey()).append(" is ").append(other).append('\n');
            }
        Files.writeString(aapt.resolve("shadowed-ids.txt"), shadow.toString());
        // Library R classes take their values from the swapped R.txt.
        writeLibraryR(packaged, arrays);
    }

    /**
     * o points at a Res_value, with its data type byte at o+3 and its data at o+4; only
     * references, attribute references and their dynamic forms (0x01, 0x02, 0x07, 0x08) hold ids,
     * so only those are swapped.
     */
    static void swapValue(ByteBuffer b, int o) {
        int type = b.get(o + 3) & 0xff;
        if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) b.putInt(o + 4, swapId(b.getInt(o + 4)));
    }

    static void swapTable(ByteBuffer b) {
        // The total size at offset 4 bounds the walk; the first chunk starts after the table
        // header, whose size sits at offset 2.
        int end = b.getInt(4);
        for (int c = b.getShort(2) & 0xffff; c < end; c += b.getInt(c + 4)) {
            // Only package chunks (0x0200) are entered; the global string pool is stepped over.
            if (b.getShort(c) != 0x0200) continue;
            int pkgId = b.getInt(c + 8), pkgEnd = c + b.getInt(c + 4);
            if (pkgId == 0x7f) {
                // The offset of the type name pool sits at 268 in the package header, after the
                // 256-byte name field; the pool's string offsets array follows its own header.
                int pool = c + b.getInt(c + 268), offsets = pool + (b.getShort(pool + 2) & 0xffff);
                // Type ids start at 1, so entries swapA-1 and swapB-1 of the offsets array are
                // exchanged, which moves each type's name along with its new id.
                int a = offsets + 4 * (swapA - 1), z = offsets + 4 * (swapB - 1);
                int t = b.getInt(a);
                b.putInt(a, b.getInt(z));
                b.putInt(z, t);
            }
            // Walks the package's own chunks: the name pools, type specs (0x0202) and types
            // (0x0201).
            for (int k = c + (b.getShort(c + 2) & 0xffff); k < pkgEnd; k += b.getInt(k + 4)) {
                int type = b.getShort(k) & 0xffff;
                if (type != 0x0201 && type != 0x0202) continue;
                // The type id byte at offset 8 goes through swapId inside a full 0x7f id; with
                // swap {1, 4}, 0x04 gives 0x01.
                if (pkgId == 0x7f) b.put(k + 8, (byte) (swapId(0x7f000000 | ((b.get(k + 8) & 0xff) << 16)) >> 16));
                if (type != 0x0201) continue;
                // A type chunk holds the entry count at 12 and the start of the entries at 16, and
                // its offsets array follows right after its header.
                int count = b.getInt(k + 12), entries = k + b.getInt(k + 16), offs = k + (b.getShort(k + 2) & 0xffff);
                for (int i = 0; i < count; i++) {
                    int off = b.getInt(offs + 4 * i);
                    // An offset of -1 marks an absent entry.
                    if (off == -1) continue;
                    int e = entries + off, size = b.getShort(e) & 0xffff;
                    // Flag 1 marks a complex entry: its parent reference at e+8 and its map count
                    // at e+12 are followed by 12-byte maps, each an attr name id and then a
                    // Res_value.
                    if ((b.getShort(e + 2) & 1) != 0) {
                        b.putInt(e + 8, swapId(b.getInt(e + 8)));
                        int n = b.getInt(e + 12);
                        for (int m = 0, p = e + size; m < n; m++, p += 12) {
                            b.putInt(p, swapId(b.getInt(p)));
                            swapValue(b, p + 4);
                        }
                    } else swapValue(b, e + size);
                }
            }
        }
    }

    static void swapXml(ByteBuffer b) {
        int end = b.getInt(4);
        // Chunks start right after the 8-byte XML header.
        for (int c = 8; c < end; c += b.getInt(c + 4)) {
            int type = b.getShort(c) & 0xffff, hs = b.getShort(c + 2) & 0xffff;
            if (type == 0x0180) {
                // A resource map chunk is a plain array of 32-bit ids, one per attribute name, so
                // every word after its header is swapped.
                for (int p = c + hs; p < c + b.getInt(c + 4); p += 4) b.putInt(p, swapId(b.getInt(p)));
            } else if (type == 0x0102) {
                // In a start element, the attribute block's start, entry size and count sit at 8,
                // 10 and 12 of the extension; each attribute's typed value begins 12 bytes in.
                int ext = c + hs, start = b.getShort(ext + 8) & 0xffff, size = b.getShort(ext + 10) & 0xffff, n = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < n; i++) swapValue(b, ext + start + i * size + 12);
            } else if (type == 0x0104) {
                // A CDATA chunk holds a string index and then its typed value.
                swapValue(b, c + hs + 4);
            }
        }
    }

    /** One R class per library package, with exactly its R.txt's symbols and the packaged ids. */
    static void writeLibraryR(Map<String, String> packaged, Map<String, String> arrays) throws IOException {
        Path out = target.resolve("generated-sources/library-r");
        // The output tree is rebuilt from nothing on each run.
        deleteTree(out);
        int missing = 0, pkgs = 0;
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(aapt.resolve("lib-r"))) {
            for (Path p : ds) {
                // The package comes from the file name, e.g. androidx.core.txt gives
                // androidx.core.
                String pkg = p.getFileName().toString().replaceAll("\\.txt$", "");
                Map<String, StringBuilder> types = new TreeMap<>();
                Set<String> seen = new HashSet<>();
                for (String line : Files.readAllLines(p)) {
                    String[] f = line.split(" ", 4);
                    // Lines with fewer than three fields are skipped, and a repeated type and name
                    // keeps its first line, which matters when several AARs appended to one file.
                    if (f.length < 3 || !seen.add(f[1] + "/" + f[2])) continue;
                    boolean arr = f[0].equals("int[]");
                    String v = (arr ? arrays : packaged).get(f[1] + "/" + f[2]);
                    // Symbols that the library lists but the packaged R.txt lacks are counted and
                    // left out.
                    if (v == null) { missing++; continue; }
                    // Values are the app's packaged ids, and the TreeMap puts the nested classes
                    // in type name order.
                    types.computeIfAbsent(f[1], k -> new StringBuilder()).append(arr
                            ? "    public static final int[] " + f[2] + " = " + v + ";\n"
                            : "    public static final int " + f[2] + " = " + v + ";\n");
                }
                StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
                types.forEach((t, body) -> src.append("  public static final class ").append(t).append(" {\n").append(body).append("  }\n"));
                src.append("}\n");
                write(out.resolve(pkg.replace('.', '/')).resolve("R.java"), src.toString().getBytes(StandardCharsets.UTF_8), true);
                pkgs++;
            }
        }
        System.out.println("ResTool: " + pkgs + " library R classes, " + missing + " symbols left out (not in the packaged table)");
    }
}
