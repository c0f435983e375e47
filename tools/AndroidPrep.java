/*
 * Prepares an Android app for a plain JDK and Maven build: main wipes its output folders, mirrors
 * the buildable sources, unpacks AARs into the class folders, patches their resources, drives a
 * single aapt run, and then writes one R class per library. The steps share no fields; they pass
 * state through paths under the target folder and a few locals in main. The list of unpacked AAR
 * folders feeds sanitize, the id scan, mergeAssets and the aapt command, while the
 * package-to-R.txt map feeds libraryRs. Order matters: sanitize must rewrite the AAR res before
 * the ids are scanned and aapt runs, and libraryRs parses the R.java that aapt has just written.
 * Any failure throws or exits with status 1.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Android build step for plain Maven, run as a JDK single-file program (needs only the JDK + aapt):
 *   java tools/AndroidPrep.java BASEDIR TARGETDIR FRAMEWORK UNBUILT
 * FRAMEWORK: a framework-res apk, or a directory holding resources.arsc + AndroidManifest.xml.
 * UNBUILT: a list of paths under src/main/java (files or folders, one a line, # comments) that
 * do not compile yet; src/main/java less those is mirrored into target/src-main, the build's
 * source directory.
 * 1. unzips each AAR that maven-dependency-plugin copied (target/aar-files -> target/aar/NAME,
 *    target/aar-test-files -> target/aar-test/NAME) and merges its classes.jar + libs/*.jar into
 *    target/classes (test AARs: target/test-classes), so kotlinc, javac and surefire see them;
 * 2. rewrites the aapt2-only constructs in (copies of) AAR resources that aapt 1 rejects;
 * 3. runs aapt once over app res + all AAR res: the app's R.java (target/generated-sources/r) and
 *    target/app-res.apk for Robolectric; merges AAR + app assets into target/assets;
 * 4. writes one small R class per AAR package from its R.txt, pointing at the app's R.
 */
public class AndroidPrep {
    /**
     * Captures the quoted value of a package attribute. The required leading whitespace keeps it
     * from matching inside a longer attribute name. Callers use only the first match.
     */
    static final Pattern PACKAGE = Pattern.compile("\\spackage=\"([^\"]+)\"");
    /**
     * Only a macro whose body holds no child tags matches, because the body is [^<]*. That text is
     * captured raw and trimmed where it is stored.
     */
    static final Pattern MACRO_DEF = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");
    static final Pattern ID_REF = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

    /**
     * Expects the four arguments in the order the class comment gives; with fewer, an index
     * exception ends the run.
     */
    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]).toAbsolutePath(), target = Path.of(args[1]).toAbsolutePath();
        // Resolved first, because a directory argument is zipped into target/framework.apk, and
        // the returned string is what -I later receives.
        String framework = frameworkApk(Path.of(args[2]), target);
        Path aars = target.resolve("aar"), testAars = target.resolve("aar-test");
        Path gen = target.resolve("generated-sources/r");
        // Clears the outputs of an earlier run, so AAR folders or R files of libraries that were
        // since removed cannot leak into this one. gen is recreated empty for aapt's -J.
        for (Path p : List.of(aars, testAars, gen)) deleteTree(p);
        Files.createDirectories(gen);
        mirrorSources(base.resolve("src/main/java"), target.resolve("src-main"), Path.of(args[3]));

        // Only main AARs supply resources and R classes; test AARs just have their jars merged
        // into test-classes.
        List<Path> libs = unpack(target.resolve("aar-files"), aars, target.resolve("classes"));
        unpack(target.resolve("aar-test-files"), testAars, target.resolve("test-classes"));

        // --- resources of every AAR that has any ---
        List<Path> resDirs = new ArrayList<>();
        // Sorted, so R classes are written in a stable package order. An AAR whose manifest has no
        // package match gets no R, although its res still joins the aapt run.
        Map<String, Path> rTxtByPackage = new TreeMap<>();  // library package -> its R.txt
        SortedSet<String> extraPackages = new TreeSet<>();  // AARs with res but no R.txt (rare)
        for (Path lib : libs) {
            Path res = lib.resolve("res"), rtxt = lib.resolve("R.txt");
            if (Files.isDirectory(res)) resDirs.add(res);
            // Every unpacked AAR must contain AndroidManifest.xml, or reading it throws and stops
            // the run.
            Matcher m = PACKAGE.matcher(Files.readString(lib.resolve("AndroidManifest.xml")));
            if (!m.find()) continue;
            // An empty R.txt registers nothing and also keeps the package out of extraPackages,
            // since the else branch runs only when R.txt is absent.
            if (Files.exists(rtxt)) { if (Files.size(rtxt) > 0) rTxtByPackage.put(m.group(1), rtxt); }
            else if (Files.isDirectory(res)) extraPackages.add(m.group(1));
        }
        // Runs before the id scan and before aapt, so both of them see the rewritten copies.
        sanitize(resDirs);
        // Either src/main/res itself or, when that has navigation folders, a rewritten copy under
        // target/res-app.
        Path appRes = appRes(base.resolve("src/main/res"), target.resolve("res-app"));

        // aapt 1 needs an id declared (@+id) before a plain @id/x reference is compiled; aapt2 does
        // not. Declare every id named anywhere in app or AAR res up front, as the last overlay.
        Path idsDir = target.resolve("res-ids");
        deleteTree(idsDir);
        Files.createDirectories(idsDir.resolve("values"));
        // A sorted set merges duplicates across all res folders and keeps ids.xml the same from
        // run to run; @+id/title in one layout and @id/title in another give a single item.
        SortedSet<String> ids = new TreeSet<>();
        List<Path> allRes = new ArrayList<>(resDirs);
        allRes.add(appRes);
        for (Path r : allRes)
            try (Stream<Path> s = Files.walk(r)) {
                // Every .xml file is scanned, not only layouts, and each is decoded as UTF-8;
                // bytes that do not decode throw and abort the run.
                for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher m = ID_REF.matcher(Files.readString(f, StandardCharsets.UTF_8));
                    while (m.find()) ids.add(m.group(1));
                }
            }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Names go in unescaped, which works because ID_REF admits only letters, digits,
        // underscore and dot.
        for (String id : ids) xml.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(idsDir.resolve("values/ids.xml"), xml.append("</resources>\n").toString());

        // Uses the AAPT environment variable when it is set, else whatever aapt the PATH finds.
        String aapt = System.getenv().getOrDefault("AAPT", "aapt");  // Debian: apt-get install aapt
        // -f overwrites existing output, -m puts R.java under package folders inside -J, and
        // --auto-add-overlay lets later -S folders add resources the first one lacks instead of
        // only overriding them.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors",
                "-M", aaptManifest(base.resolve("src/main/AndroidManifest.xml"), target).toString(),
                "-S", appRes.toString()));
        // Listed after the app's -S; aapt gives earlier -S folders priority, so an app resource
        // beats an AAR resource of the same name.
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        // Added last, so its bare id items only fill gaps and never override an id that a real res
        // folder defines.
        cmd.add("-S"); cmd.add(idsDir.toString());
        // null when neither the AARs nor the app have assets; then no -A is passed, although an
        // empty target/assets still exists.
        Path assets = mergeAssets(libs, base.resolve("src/main/assets"), target.resolve("assets"));
        if (assets != null) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(List.of("-I", framework));
        // Packages are joined with colons as aapt expects. This path is used only for AARs that
        // have res but no R.txt.
        if (!extraPackages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extraPackages)); }
        cmd.addAll(List.of("-J", gen.toString(),
                "-F", target.resolve("app-res.apk").toString()));
        // Saved with shell line continuations before running, so a failed run can be repeated by
        // hand.
        Files.writeString(target.resolve("aapt-command.txt"), String.join(" \\\n  ", cmd) + "\n");
        int rc;
        try {
            // inheritIO sends aapt's own output and errors straight to the build log; waitFor
            // blocks until aapt exits.
            rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        } catch (IOException e) {
            // An IOException here means the program could not be started at all, which is distinct
            // from a nonzero exit code.
            System.err.println("[android-prep] cannot run " + aapt + " (" + e.getMessage() + "): apt-get install -y aapt, or set AAPT");
            System.exit(1);
            // The return after System.exit keeps rc definitely assigned for the code below.
            return;
        }
        if (rc != 0) {
            // The hint names the res copy only when appRes lies under target, that is when
            // navigation folders forced a copy, because aapt's error paths then point into that
            // copy.
            System.err.println("[android-prep] aapt failed (exit " + rc + "); command: " + target.resolve("aapt-command.txt")
                    + (appRes.startsWith(target) ? "; " + appRes + " is a copy of src/main/res" : ""));
            System.exit(1);
        }
        String appPackage = manifestPackage(base.resolve("src/main/AndroidManifest.xml"));
        // Must follow a successful aapt run, since it parses the app R.java that aapt has just
        // written under gen.
        int n = libraryRs(gen, appPackage, rTxtByPackage);
        System.out.println("[android-prep] " + libs.size() + " AARs, " + resDirs.size() + " res dirs, R for "
                + appPackage + " + " + rTxtByPackage.size() + " library packages (" + n + " fields)"
                + (extraPackages.isEmpty() ? "" : " + aapt --extra-packages " + extraPackages));
    }

    /**
     * aapt 1 knows no res/navigation/ directory type. If the app has one, use a copy of its res in
     * which navigation[-qualifiers]/G.xml becomes xml[-qualifiers]/G.xml, plus a value alias
     * <item type="navigation" name="G">@xml/G</item>, so R.navigation.G exists (and can be pinned
     * in public.xml); NavInflater's Resources.getXml() follows the alias to the xml file.
     */
    static Path appRes(Path res, Path copy) throws IOException {
        // Removed even when no new copy is made, so a res-app left over from an earlier run with
        // navigation cannot linger.
        deleteTree(copy);
        List<Path> navDirs;
        try (Stream<Path> s = Files.list(res)) {
            navDirs = s.filter(d -> d.getFileName().toString().matches("navigation(-.*)?")).collect(Collectors.toList());
        }
        // Without navigation folders, aapt gets the original res and nothing is copied.
        if (navDirs.isEmpty()) return res;
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path rel = res.relativize(f);
                // A file lying directly under res has a one-part relative path and an empty folder
                // name, so it is copied unchanged.
                String dir = rel.getNameCount() > 1 ? rel.getName(0).toString() : "";
                if (dir.matches("navigation(-.*)?"))
                    rel = Path.of(dir.replaceFirst("^navigation", "xml")).resolve(rel.subpath(1, rel.getNameCount()));
                Path out = copy.resolve(rel);
                // A graph whose new path equals an existing xml resource, such as
                // navigation/prefs.xml beside xml/prefs.xml, stops the run instead of overwriting
                // either file.
                if (Files.exists(out)) throw new IOException("navigation graph clashes with " + res.resolve(rel));
                Files.createDirectories(out.getParent());
                Files.copy(f, out);
            }
        }
        // Names from all qualifier variants collapse into one set, so a graph found in both
        // navigation and navigation-land gets a single alias. Only .xml files count, and their
        // four-character extension is cut.
        SortedSet<String> graphs = new TreeSet<>();
        for (Path d : navDirs)
            try (Stream<Path> s = Files.list(d)) {
                s.map(f -> f.getFileName().toString()).filter(n -> n.endsWith(".xml"))
                        .forEach(n -> graphs.add(n.substring(0, n.length() - 4)));
            }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String g : graphs)
            xml.append("    <item type=\"navigation\" name=\"").append(g).append("\">@xml/").append(g).append("</item>\n");
        Files.createDirectories(copy.resolve("values"));
        // The copy already holds the app's own values files, and Files.writeString replaces a file
        // of the same name, so this file name must not match any of them.
        Files.writeString(copy.resolve("values/zz_navigation_aliases.xml"), xml.append("</resources>\n").toString());
        System.out.println("[android-prep] res/navigation -> " + copy + " (xml/ + R.navigation aliases: " + graphs + ")");
        return copy;
    }

    /**
     * The manifest as aapt reads it: the framework of -I is API 29, which knows fewer foreground
     * service types than the manifest may name (camera, microphone, ... came with API 30), so
     * those are left out of aapt's copy. Robolectric reads the manifest itself.
     */
    static Path aaptManifest(Path manifest, Path target) throws IOException {
        String text = Files.readString(manifest, StandardCharsets.UTF_8);
        // Each foregroundServiceType is filtered to the types in api29. For example,
        // camera|location becomes location, and an attribute with nothing left, such as camera
        // alone, is removed while its surrounding whitespace stays.
        Matcher m = Pattern.compile("android:foregroundServiceType=\"([^\"]*)\"").matcher(text);
        StringBuilder out = new StringBuilder();
        Set<String> api29 = Set.of("dataSync", "mediaPlayback", "phoneCall", "location", "connectedDevice", "mediaProjection");
        while (m.find()) {
            String kept = Arrays.stream(m.group(1).split("\\|")).filter(api29::contains).collect(Collectors.joining("|"));
            // quoteReplacement stops appendReplacement from reading $ or a backslash in the text
            // as a group reference.
            m.appendReplacement(out, Matcher.quoteReplacement(kept.isEmpty() ? "" : "android:foregroundServiceType=\"" + kept + "\""));
        }
        m.appendTail(out);
        // When nothing was dropped, the original manifest is returned and no copy is written.
        if (out.toString().equals(text)) return manifest;
        Path copy = target.resolve("aapt-manifest/AndroidManifest.xml");
        Files.createDirectories(copy.getParent());
        Files.writeString(copy, out.toString(), StandardCharsets.UTF_8);
        return copy;
    }

    /** Copies {@code src} to {@code out}, leaving out the paths listed in {@code unbuilt}. */
    static void mirrorSources(Path src, Path out, Path unbuilt) throws IOException {
        deleteTree(out);
        List<String> skip = new ArrayList<>();
        for (String l : Files.readAllLines(unbuilt)) {
            // Text after # is stripped and a trailing slash removed, so com/x/ and com/x name the
            // same folder; blank lines are ignored.
            l = l.replaceFirst("#.*", "").trim();
            if (!l.isEmpty()) skip.add(l.replaceFirst("/$", ""));
        }
        int left = 0;
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(f).toString().replace('\\', '/');
                // An entry matches itself or anything below it as a folder, never as a bare name
                // prefix: com/x skips com/x/A.kt but not com/xy/B.kt. Backslashes are turned into
                // slashes first, so entries match on Windows paths too.
                if (skip.stream().anyMatch(p -> rel.equals(p) || rel.startsWith(p + "/"))) { left++; continue; }
                Path o = out.resolve(rel);
                Files.createDirectories(o.getParent());
                Files.copy(f, o);
            }
        }
        System.out.println("[android-prep] sources: " + left + " files not built yet (" + unbuilt.getFileName() + ")");
    }

    /** target/assets = assets of every AAR, then the app's (app wins); null if there are none. */
    static Path mergeAssets(List<Path> libs, Path appAssets, Path out) throws IOException {
        deleteTree(out);
        Files.createDirectories(out);  // Robolectric's android_merged_assets must exist
        List<Path> dirs = new ArrayList<>();
        // AARs come in their sorted unpack order and the app comes last. Because of
        // REPLACE_EXISTING, a later copy overwrites an earlier one, so for equal paths the app
        // wins over any AAR.
        for (Path lib : libs) if (Files.isDirectory(lib.resolve("assets"))) dirs.add(lib.resolve("assets"));
        if (Files.isDirectory(appAssets)) dirs.add(appAssets);
        for (Path d : dirs)
            try (Stream<Path> s = Files.walk(d)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    Path o = out.resolve(d.relativize(f).toString());
                    Files.createDirectories(o.getParent());
                    Files.copy(f, o, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        return dirs.isEmpty() ? null : out;
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = PACKAGE.matcher(Files.readString(manifest));
        // Called only after aapt has run, so a manifest without a package fails the build at this
        // late point.
        if (!m.find()) throw new IOException("no package in " + manifest);
        return m.group(1);
    }

    /**
     * R_CLASS takes each nested type name and R_FIELD each int or int[] field as they appear in
     * aapt's R.java; all other lines are ignored.
     */
    static final Pattern R_CLASS = Pattern.compile("^\\s*public static final class (\\w+)");
    static final Pattern R_FIELD = Pattern.compile("^\\s*public static final int(\\[\\])? (\\w+)\\s*=");

    /**
     * Library R classes, one per AAR package, holding just the symbols of that AAR's R.txt, each
     * pointing at the app's merged R (one id space, as in an apk). Much smaller than aapt's
     * --extra-packages, which copies the whole merged R into every package.
     */
    static int libraryRs(Path gen, String appPackage, Map<String, Path> rTxtByPackage) throws IOException {
        // Each field is keyed as type/name under the last class line seen, for example
        // layout/main.
        Path appR = gen.resolve(appPackage.replace('.', '/')).resolve("R.java");
        Set<String> have = new HashSet<>();
        String type = null;
        for (String line : Files.readAllLines(appR)) {
            Matcher c = R_CLASS.matcher(line), f = R_FIELD.matcher(line);
            if (c.find()) type = c.group(1);
            else if (f.find()) have.add(type + "/" + f.group(2));
        }
        int fields = 0, missing = 0;
        for (Map.Entry<String, Path> e : rTxtByPackage.entrySet()) {
            String pkg = e.getKey();
            // Skipped because aapt already wrote this package's R, and writing another one would
            // replace it.
            if (pkg.equals(appPackage)) continue;
            Map<String, List<String>> byType = new TreeMap<>();
            for (String line : Files.readAllLines(e.getValue())) {
                // Splitting into at most four parts keeps a styleable's brace list in t[3]; t[0],
                // t[1] and t[2] are the Java type, resource type and name, so "int anim fade_in
                // 0x0" gives int, anim, fade_in.
                String[] t = line.trim().split("\\s+", 4);  // int[] styleable Name { ... } | int anim name 0x0
                if (t.length < 3) continue;
                // A symbol the merged R lacks, such as one that lived only in a folder sanitize
                // deleted, is counted and left out, because a reference to it would not compile.
                if (!have.contains(t[1] + "/" + t[2])) { missing++; continue; }
                byType.computeIfAbsent(t[1], k -> new ArrayList<>()).add(
                        "        public static final " + t[0] + " " + t[2] + " = " + appPackage + ".R." + t[1] + "." + t[2] + ";");
                fields++;
            }
            // Types follow the TreeMap's sorted order. A package whose symbols were all skipped
            // still gets an empty R, and the private constructors keep R and its nested classes
            // from being instantiated.
            StringBuilder sb = new StringBuilder("/* Generated by tools/AndroidPrep.java from the AAR's R.txt. */\npackage ")
                    .append(pkg).append(";\n\npublic final class R {\n    private R() {}\n");
            for (Map.Entry<String, List<String>> t : byType.entrySet()) {
                sb.append("    public static final class ").append(t.getKey()).append(" {\n        private ")
                        .append(t.getKey()).append("() {}\n");
                for (String l : t.getValue()) sb.append(l).append('\n');
                sb.append("    }\n");
            }
            Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.append("}\n").toString());
        }
        if (missing > 0) System.out.println("[android-prep] " + missing + " R.txt symbols not in the merged resources (skipped)");
        return fields;
    }

    /** Unzips every *.aar of {@code from} into {@code into}/NAME and its jars into {@code classes}. */
    static List<Path> unpack(Path from, Path into, Path classes) throws IOException {
        List<Path> out = new ArrayList<>();
        // A missing folder, meaning no AARs were copied, gives an empty list rather than an error.
        if (!Files.isDirectory(from)) return out;
        List<Path> files;
        try (Stream<Path> s = Files.list(from)) {
            // Sorted, so unpack order, and with it which copy wins in the shared classes folder,
            // is the same on every run.
            files = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : files) {
            // Each AAR unpacks into a folder named after its file without .aar, so foo.aar goes to
            // into/foo.
            Path dir = into.resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
            unzip(aar, dir);
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs")))
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add);
                }
            // All jars unzip into one shared folder with overwrite, so a class found in two jars
            // ends up as the copy from the later one.
            for (Path jar : jars) unzip(jar, classes);
            out.add(dir);
        }
        // Every jar's manifest overwrote the one before it; the file left at the end is deleted so
        // the merged folder carries no single jar's manifest.
        Files.deleteIfExists(classes.resolve("META-INF/MANIFEST.MF"));
        return out;
    }

    static void unzip(Path zip, Path dest) throws IOException {
        Path root = dest.toAbsolutePath().normalize();
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Each entry resolves against the normalized destination; an entry whose
                // normalized path leaves it, such as ../x, aborts the run instead of writing
                // outside dest.
                Path out = root.resolve(e.getName()).normalize();
                if (!out.startsWith(root)) throw new IOException("bad entry " + e.getName() + " in " + zip);
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                // Parents are created for every file because an archive need not list its folders
                // as entries.
                Files.createDirectories(out.getParent());
                // Copies only up to the end of the current entry, after which the loop moves on to
                // the next one.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Rewrites aapt2-only syntax that aapt 1 rejects, in place (files are copies under target/aar). */
    static void sanitize(List<Path> resDirs) throws IOException {
        List<Path> xmls = new ArrayList<>();
        for (Path r : resDirs)  // -I is API 29 (Debian framework-res.apk): drop res dirs for API >= 30
            try (Stream<Path> s = Files.list(r)) {
                // Matches a -v qualifier of 30 or more: values-v31 and drawable-night-v30 match,
                // values-v29 and layout-v21 do not. These folders are deleted before the XML list
                // is built, so their files are never scanned.
                for (Path d : s.filter(d -> d.getFileName().toString().matches(".*-v([3-9]\\d|\\d{3,})(-.*)?")).collect(Collectors.toList())) deleteTree(d);
            }
        for (Path r : resDirs)
            try (Stream<Path> s = Files.walk(r)) {
                s.filter(f -> f.toString().endsWith(".xml")).forEach(xmls::add);
            }
        // aapt2 <macro name="x">value</macro>: inlined at every @macro/x, definitions dropped
        Map<String, String> macros = new HashMap<>();
        for (Path f : xmls) {
            // Definitions from every values folder of all AARs go into one map, so a macro defined
            // in one AAR is inlined in another; for duplicate names the file read last wins.
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = MACRO_DEF.matcher(Files.readString(f, StandardCharsets.UTF_8));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        int changed = 0;
        for (Path f : xmls) {
            String s = Files.readString(f, StandardCharsets.UTF_8), t = s;
            // aapt2 shorthand <id name="x"/> -> <item type="id" name="x"/>
            t = t.replaceAll("<id(\\s+name=\"[^\"]+\")\\s*/>", "<item type=\"id\"$1/>");
            // aapt 1 takes a fraction dimen only as <item type="dimen">
            t = t.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%p?)\\s*</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
            // Definitions are stripped from every file, whether or not they are referenced
            // anywhere.
            t = MACRO_DEF.matcher(t).replaceAll("");
            // Up to five passes expand a macro whose value itself uses @macro/. An unknown name
            // stays as it is and keeps the contains check true, so the cap also ends the loop in
            // that case.
            for (int i = 0; i < 5 && t.contains("@macro/"); i++)
                t = MACRO_REF.matcher(t).replaceAll(m -> Matcher.quoteReplacement(
                        macros.getOrDefault(m.group(1), m.group())));
            // a declare-styleable may not re-declare a framework attr with a format (aapt2 ignores it)
            t = t.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
            // The same rule for the other attribute order, with the name before the format.
            t = t.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
            // android:lStar is API 31 (core's ColorStateListItem): a private attr keeps R...._android_lStar
            t = t.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
            // Only files whose text changed are written back and counted.
            if (!t.equals(s)) { Files.writeString(f, t, StandardCharsets.UTF_8); changed++; }
        }
        System.out.println("[android-prep] " + macros.size() + " aapt2 macros inlined, " + changed + " AAR res files rewritten");
    }

    /**
     * aapt's -I wants an apk holding the framework's resources.arsc. Given a directory (the two
     * entries unpacked from Robolectric's android-all jar, which itself is zip64 and unreadable by
     * aapt), zip them into target/framework.apk; an .apk path is used as it is.
     */
    static String frameworkApk(Path fw, Path target) throws IOException {
        // Any path that is not a directory is passed through untouched, whether or not it ends in
        // .apk.
        if (!Files.isDirectory(fw)) return fw.toString();
        Path apk = target.resolve("framework.apk");
        // Stores only the two entries aapt needs; if either is missing, Files.copy throws and the
        // run aborts.
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(apk))) {
            for (String name : List.of("AndroidManifest.xml", "resources.arsc")) {
                out.putNextEntry(new ZipEntry(name));
                Files.copy(fw.resolve(name), out);
                out.closeEntry();
            }
        }
        return apk.toString();
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts each child before its parent folder, so Files.delete never meets
            // a non-empty directory; a path that does not exist returns at once.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
