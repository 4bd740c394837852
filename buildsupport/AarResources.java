/*
 * main runs one pass in a fixed order. It reads the runtime and test .aar lists and unpacks each
 * library through unpack and unzip. It grows a single aapt2 link command in the list link, adding
 * a -R input for each compiled library res folder and then the app's own res. After one link call
 * it loads the linked R.txt into a table keyed by type and name. writeR then turns each library
 * package's R.txt into an R class carrying the linked ids, which only exist once the link has
 * finished.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build helper, run by the pom with the JDK's single-file launcher (no Android SDK here):
 * copies the classes of each .aar library into target/classes (test libraries: target/test-classes),
 * links the libraries' and the app's resources with Debian's aapt2 into target/resources.ap_ and the
 * app's R classes, writes each library package's R class with that table's ids, and tells Robolectric
 * where the manifest and the resources are. The string ids that a class of the code holds as constants
 * (com.xm.ark.business.R$string) are kept in the linked table.
 * Arguments: the target folder, src/main, framework-res.apk, the class of fixed string ids.
 */
public class AarResources {

    private static final String APP_PACKAGE = "com.quavafen.stepaward";
    /**
     * Colon-separated packages for aapt2's --extra-packages, which makes it write the app's R
     * class under each of these packages as well.
     */
    private static final String EXTRA_PACKAGES = "com.solvotor.shortvideo.greathit:com.qq.e";

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]).toAbsolutePath();
        Path main = Paths.get(args[1]).toAbsolutePath();
        Path work = target.resolve("aar");
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(work);
        Files.createDirectories(gen);
        // Each list file holds .aar paths joined by the platform path separator; a missing or
        // blank file gives an empty list.
        List<String> runtime = aars(target.resolve("aars-runtime.txt"));
        List<String> test = aars(target.resolve("aars-test.txt"));
        // An .aar named on both lists is unpacked once, as a runtime library into classes, and not
        // again into test-classes.
        test.removeAll(runtime);

        Path apk = target.resolve("resources.ap_");
        Path symbols = target.resolve("R.txt");
        List<String> link = new ArrayList<>(Arrays.asList("aapt2", "link", "-I", args[2],
                "--manifest", main.resolve("AndroidManifest.xml").toString(), "--auto-add-overlay",
                "-o", apk.toString(), "--java", gen.toString(), "--output-text-symbols", symbols.toString(),
                "--extra-packages", EXTRA_PACKAGES));
        Path stableIds = work.resolve("stable-ids.txt");
        List<String> ids = new ArrayList<>();
        // Each "public static final int name = 0x...;" in the class at args[3] becomes the
        // stable-id line "<APP_PACKAGE>:string/name = 0x...", so the linked table gives those
        // strings the ids the class already holds; decimal or non-int constants don't match.
        Matcher constant = Pattern.compile("public static final int (\\w+) = (0x[0-9a-fA-F]+);")
                .matcher(new String(Files.readAllBytes(Paths.get(args[3])), StandardCharsets.UTF_8));
        while (constant.find()) {
            ids.add(APP_PACKAGE + ":string/" + constant.group(1) + " = " + constant.group(2));
        }
        Files.write(stableIds, ids, StandardCharsets.UTF_8);
        link.addAll(Arrays.asList("--stable-ids", stableIds.toString()));
        if (Files.isDirectory(main.resolve("assets"))) {
            link.addAll(Arrays.asList("-A", main.resolve("assets").toString()));
        }
        Map<String, List<Path>> libraryPackages = new LinkedHashMap<>();
        for (int i = 0; i < runtime.size(); i++) {
            // Library i is unzipped into aar/lib<i>, and its jars' classes land in target/classes.
            Path dir = unpack(runtime.get(i), work.resolve("lib" + i), target.resolve("classes"));
            Path res = dir.resolve("res");
            // A res folder with no regular file anywhere under it is neither compiled nor linked.
            if (Files.isDirectory(res) && hasFiles(res)) {
                Path flat = work.resolve("lib" + i + ".zip");
                // --legacy makes aapt2 compile treat some errors that older aapt accepted as
                // warnings.
                run("aapt2", "compile", "--legacy", "--dir", res.toString(), "-o", flat.toString());
                // aapt2 applies -R inputs as overlays where the last conflicting resource wins, so
                // library order matters and the app's res, added after all libraries, wins over
                // them.
                link.addAll(Arrays.asList("-R", flat.toString()));
            }
            Path rTxt = dir.resolve("R.txt");
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                // Libraries with the same manifest package share one entry, so their R.txt files
                // merge into one R class; a missing or empty R.txt adds nothing.
                libraryPackages.computeIfAbsent(manifestPackage(dir), k -> new ArrayList<>()).add(rTxt);
            }
        }
        for (int i = 0; i < test.size(); i++) {
            // Test libraries only contribute classes; their resources are not compiled or linked.
            unpack(test.get(i), work.resolve("test" + i), target.resolve("test-classes"));
        }
        Path appFlat = work.resolve("app.zip");
        run("aapt2", "compile", "--dir", main.resolve("res").toString(), "-o", appFlat.toString());
        link.addAll(Arrays.asList("-R", appFlat.toString()));
        // One link over all inputs writes resources.ap_, the app's R sources and the combined
        // R.txt; a non-zero exit stops the build through run's exception.
        run(link.toArray(new String[0]));

        Map<String, String> table = new TreeMap<>();
        // Linked lines look like "int string app_name 0x..." or "int[] styleable Name { ... }", so
        // the key is type plus name, e.g. "string app_name".
        for (String line : Files.readAllLines(symbols)) {
            String[] parts = line.split(" ", 4);
            table.put(parts[1] + " " + parts[2], line);
        }
        for (Map.Entry<String, List<Path>> entry : libraryPackages.entrySet()) {
            writeR(entry.getKey(), entry.getValue(), table, gen);
        }

        // Written under test-classes so the properties file sits on the test classpath at
        // com/android/tools, where Robolectric reads the manifest, resource apk and package.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, Arrays.asList(
                "android_merged_manifest=" + main.resolve("AndroidManifest.xml"),
                "android_resource_apk=" + apk,
                "android_custom_package=" + APP_PACKAGE), StandardCharsets.UTF_8);
    }

    private static List<String> aars(Path list) throws IOException {
        String text = Files.exists(list) ? new String(Files.readAllBytes(list), StandardCharsets.UTF_8).trim() : "";
        // A mutable ArrayList, since main calls removeAll on the test list.
        return text.isEmpty() ? new ArrayList<>()
                : new ArrayList<>(Arrays.asList(text.split(java.io.File.pathSeparator)));
    }

    /** Unzips an .aar and copies the classes of its jars into the given classes folder. */
    private static Path unpack(String aar, Path dir, Path classes) throws IOException {
        // A null suffix extracts every entry of the .aar itself.
        unzip(Files.newInputStream(Paths.get(aar)), dir, null);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> libs = Files.list(dir.resolve("libs"))) {
                // Jars inside libs/ are copied too, in the order Files.list returns them.
                jars.addAll(libs.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList()));
            }
        }
        for (Path jar : jars) {
            // Only .class entries are taken from each jar, and REPLACE_EXISTING lets a later jar's
            // class overwrite one of the same name from an earlier jar or library.
            unzip(Files.newInputStream(jar), classes, ".class");
        }
        return dir;
    }

    private static void unzip(InputStream in, Path dir, String suffix) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // Names are resolved and normalized against dir; entries whose path ends up
                // outside dir are skipped, as are directories and names lacking the suffix.
                Path out = dir.resolve(e.getName()).normalize();
                if (e.isDirectory() || !out.startsWith(dir) || (suffix != null && !e.getName().endsWith(suffix))) {
                    continue;
                }
                // Parent folders are created per file because a zip need not list its directory
                // entries.
                Files.createDirectories(out.getParent());
                // Files.copy reads the ZipInputStream only to the end of the current entry, so
                // each entry gets its own file.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> files = Files.walk(dir)) {
            // True as soon as any regular file turns up at any depth.
            return files.anyMatch(Files::isRegularFile);
        }
    }

    private static String manifestPackage(Path dir) throws IOException {
        String manifest = new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")), StandardCharsets.UTF_8);
        // The first package="..." attribute in the manifest names the library; without one the
        // build fails with an IOException.
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(manifest);
        if (!m.find()) throw new IOException("no package in " + dir);
        return m.group(1);
    }

    /** Writes package's R with only the symbols of its R.txt files, each with the linked table's id. */
    private static void writeR(String pkg, List<Path> rTxts, Map<String, String> table, Path gen) throws IOException {
        // TreeMaps sort types and names, so the same inputs always produce the same source text.
        Map<String, Map<String, String>> types = new TreeMap<>();
        for (Path rTxt : rTxts) {
            for (String line : Files.readAllLines(rTxt)) {
                String[] parts = line.split(" ", 4);
                // Lines with fewer than four space-separated parts are skipped.
                if (parts.length < 4) continue;
                // Only symbols also present in the linked table are written; a library symbol the
                // link dropped is left out.
                String linked = table.get(parts[1] + " " + parts[2]);
                if (linked == null) continue;
                String[] l = linked.split(" ", 4);
                // The linked line supplies type, name and value: "int[] styleable Foo { 0x...,
                // 0x... }" becomes "public static final int[] Foo = { 0x..., 0x... };" inside
                // class styleable.
                types.computeIfAbsent(l[1], k -> new TreeMap<>())
                        .put(l[2], "    public static final " + l[0] + " " + l[2] + " = " + l[3] + ";");
            }
        }
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, Map<String, String>> type : types.entrySet()) {
            java.append("  public static final class ").append(type.getKey()).append(" {\n");
            type.getValue().values().forEach(v -> java.append("  ").append(v).append('\n'));
            java.append("  }\n");
        }
        java.append("}\n");
        // The package's dots become folders under generated-sources/r, beside the R sources aapt2
        // wrote.
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.write(file, java.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void run(String... command) throws IOException, InterruptedException {
        // inheritIO sends aapt2's output to the build console; the exit code is awaited and any
        // non-zero one aborts with the full command.
        Process p = new ProcessBuilder(command).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IOException("failed: " + String.join(" ", command));
        }
    }
}
