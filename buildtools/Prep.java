/*
 * Prepares an Android test build before compilation. main unpacks each listed library archive
 * under target/aar and copies its jar contents into the class output. It then rewrites the
 * libraries' resources and runs aapt once over app and library resources, producing R.java, an
 * R.txt symbol list and a resources APK. After aapt, writeLibraryR turns that R.txt into R classes
 * for library packages, Bindings.generate writes binding sources for the app's layouts, and a
 * properties file records the manifest and APK paths. The static fields base and target must be
 * set by main before unpack runs, and marker files make the unpack and rewrite of each library
 * happen once per directory.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven at generate-sources (see ../shared/BUILD.md):
 * unpacks the AARs listed in target/aars.txt and target/test-aars.txt, makes their resources
 * readable by aapt v1, runs aapt on the app's and the libraries' resources (R.java and the
 * resources APK), writes each library package's R class, writes the data-binding classes of the
 * app's layouts, and the test_config.properties that points Robolectric at the APK.
 *
 * Arguments: project directory, framework-res.apk.
 */
public class Prep {
  /**
   * Set once at the start of main; unpack resolves each library's directory from target, so it
   * must not run before main assigns it.
   */
  static Path base, target;

  public static void main(String[] args) throws Exception {
    // Made absolute because the paths later written into test_config.properties come from base and
    // must work regardless of the working directory.
    base = Paths.get(args[0]).toAbsolutePath();
    target = base.resolve("target");
    Path frameworkRes = Paths.get(args[1]);
    Path classes = target.resolve("classes");
    Path testClasses = target.resolve("test-classes");
    Files.createDirectories(classes);
    Files.createDirectories(testClasses);

    List<Aar> aars = new ArrayList<>();
    // Only main libraries keep an Aar record; test libraries are unpacked into test-classes for
    // their classes alone, so their resources never reach aapt or the R classes.
    for (String p : readList(target.resolve("aars.txt"))) aars.add(unpack(Paths.get(p), classes));
    for (String p : readList(target.resolve("test-aars.txt"))) unpack(Paths.get(p), testClasses);

    Map<String, String> macros = new HashMap<>();
    // Macros are gathered from every library before any rewrite, so a @macro reference in one
    // library can resolve to a definition in another; for a name defined twice, the later
    // library's value wins.
    for (Aar a : aars) if (a.res != null) collectMacros(a.res, macros);
    // fixRes sets fixedRes, which the aapt command reads next; a library with no res folder keeps
    // fixedRes null and adds no -S.
    for (Aar a : aars) if (a.res != null) fixRes(a, macros);

    Path rDir = target.resolve("generated-sources/r");
    Path symbols = target.resolve("symbols");
    Files.createDirectories(rDir);
    Files.createDirectories(symbols);
    // -f overwrites outputs, -m creates package folders under -J, and --auto-add-overlay lets
    // later -S folders add resources the app lacks; the app's res is listed first, so its
    // resources take precedence over libraries' ones.
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
        "-S", base.resolve("src/main/res").toString()));
    for (Aar a : aars) if (a.fixedRes != null) { cmd.add("-S"); cmd.add(a.fixedRes.toString()); }
    // Assets are optional and only passed when the folder exists.
    if (Files.isDirectory(base.resolve("src/main/assets"))) {
      cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString());
    }
    // -I supplies the platform's android: resources, --output-text-symbols writes R.txt into
    // symbols for writeLibraryR, and -F writes the APK that the test config points at.
    cmd.addAll(List.of("-I", frameworkRes.toString(), "-J", rDir.toString(),
        "--output-text-symbols", symbols.toString(), "-F", target.resolve("app.apk").toString()));
    // run throws on failure, so none of the generation below happens after a failed aapt.
    run(cmd);

    // Runs after aapt because the library R classes copy the ids aapt assigned in the merged
    // table.
    writeLibraryR(aars, symbols.resolve("R.txt"), rDir);
    Bindings.generate(base.resolve("src/main/res/layout"), base.resolve("src/main/java"),
        target.resolve("generated-sources/databinding"));

    Path config = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(config.getParent());
    Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
        + "android_resource_apk=" + target.resolve("app.apk") + "\n"
        + "android_custom_package=com.dalvitra\n");
  }

  /**
   * Entries are joined with the platform path separator, e.g. ':' on Unix; a missing or blank file
   * gives an empty list, and trim drops a trailing newline.
   */
  static List<String> readList(Path file) throws IOException {
    if (!Files.exists(file)) return List.of();
    String s = Files.readString(file).trim();
    if (s.isEmpty()) return List.of();
    return Arrays.asList(s.split(File.pathSeparator));
  }

  static void run(List<String> cmd) throws Exception {
    // stderr is merged into stdout so one read collects every message.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // The output is read to the end before waitFor, so the child cannot block on a full pipe while
    // this thread waits.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    // Missing-translation warnings are dropped before the check and the printout; any remaining
    // line containing ERROR fails the build even with exit code 0.
    String shown = out.lines().filter(l -> !l.contains("has no default translation")
        && !l.contains("is not translated")).collect(Collectors.joining("\n"));
    if (rc != 0 || shown.contains("ERROR")) {
      System.err.println(shown);
      throw new IllegalStateException("aapt failed: " + rc);
    }
  }

  /**
   * One unpacked library: name is the file name without .aar, dir its folder under target/aar, pkg
   * its manifest package, res its res folder if present, fixedRes the rewritten copy set by
   * fixRes, and jars the archives scanned for R references.
   */
  static class Aar {
    String name, pkg;
    Path dir, res, fixedRes;
    List<Path> jars = new ArrayList<>();
  }

  /** Unzips one AAR under target/aar once, and its classes.jar and libs/*.jar into classesDir. */
  static Aar unpack(Path file, Path classesDir) throws IOException {
    Aar a = new Aar();
    a.name = file.getFileName().toString().replaceAll("\\.aar$", "");
    a.dir = target.resolve("aar").resolve(a.name);
    // The marker is written only after both unzips finish, so an interrupted unpack is redone on
    // the next run.
    Path done = a.dir.resolve(".unpacked");
    if (!Files.exists(done)) {
      unzip(file, a.dir, null);
      // Entries under META-INF are skipped; a class already present from an earlier jar is
      // overwritten.
      for (Path jar : jarsOf(a.dir)) unzip(jar, classesDir, n -> !n.startsWith("META-INF/"));
      Files.writeString(done, "");
    }
    // The manifest and res are read on every run, also when unpacking was skipped, since the Aar
    // record itself is not kept between runs.
    Path manifest = a.dir.resolve("AndroidManifest.xml");
    if (Files.exists(manifest)) {
      // Takes the first package="..." attribute found; with no match pkg stays null and the
      // library gets no R class.
      Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
      if (m.find()) a.pkg = m.group(1);
    }
    if (Files.isDirectory(a.dir.resolve("res"))) a.res = a.dir.resolve("res");
    a.jars = jarsOf(a.dir);
    return a;
  }

  /**
   * classes.jar comes first, followed by each .jar directly inside libs in the order Files.list
   * returns them.
   */
  static List<Path> jarsOf(Path dir) throws IOException {
    List<Path> jars = new ArrayList<>();
    if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
    if (Files.isDirectory(dir.resolve("libs")))
      try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
        s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
      }
    return jars;
  }

  interface NameFilter { boolean accept(String name); }

  /**
   * A null filter accepts every entry; directory entries are skipped because parent folders are
   * created per file.
   */
  static void unzip(Path zip, Path to, NameFilter filter) throws IOException {
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (e.isDirectory() || (filter != null && !filter.accept(e.getName()))) continue;
        // Entries whose normalized path leaves the target folder, such as ../x, are skipped.
        Path out = to.resolve(e.getName()).normalize();
        if (!out.startsWith(to)) continue;
        Files.createDirectories(out.getParent());
        // Copies only the current entry's bytes, since the stream ends at the entry boundary.
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /**
   * Matches a macro whose body is plain text with no nested element; group 1 is the name, group 2
   * the value.
   */
  static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");

  static void collectMacros(Path res, Map<String, String> macros) throws IOException {
    for (Path f : xmlFiles(res)) {
      // Only files in values folders, including qualified ones like values-night, can define
      // macros; values are trimmed.
      if (!f.getParent().getFileName().toString().startsWith("values")) continue;
      Matcher m = MACRO.matcher(Files.readString(f));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
  }

  /**
   * Walks res recursively and returns every .xml path.
   */
  static List<Path> xmlFiles(Path res) throws IOException {
    try (Stream<Path> s = Files.walk(res)) {
      return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
    }
  }

  /**
   * Matches a folder with an API qualifier, possibly followed by more qualifiers: values-v31 gives
   * 31, layout-sw600dp-v13 gives 13.
   */
  static final Pattern HIGH_API = Pattern.compile(".*-v(\\d+)(-.*)?");

  /** The seven rewrites that aapt v1 needs in the AAR resources (BUILD.md). */
  static void fixRes(Aar a, Map<String, String> macros) throws IOException {
    // Set before the marker check so a rerun still hands the rewritten folder to aapt.
    a.fixedRes = a.dir.resolve("res-fixed");
    if (Files.exists(a.dir.resolve(".fixed"))) return;
    for (Path f : xmlFilesAndOthers(a.res)) {
      String folder = f.getParent().getFileName().toString();
      Matcher api = HIGH_API.matcher(folder);
      // Folders qualified for API 30 or above are left out entirely, so aapt never sees their
      // files.
      if (api.matches() && Integer.parseInt(api.group(1)) >= 30) continue;
      Path out = a.fixedRes.resolve(a.res.relativize(f));
      Files.createDirectories(out.getParent());
      // Non-XML files such as images are copied unchanged.
      if (!f.toString().endsWith(".xml")) { Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING); continue; }
      String s = Files.readString(f);
      if (folder.startsWith("values")) {
        // <id name="x"/> becomes <item type="id" name="x"/>.
        s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // Macro definitions are removed from values files; their values were already collected for
        // the @macro substitution below.
        s = MACRO.matcher(s).replaceAll("");
        // Strips the format attribute from attr declarations of android: attributes, e.g. <attr
        // name="android:textColor" format="color"/> keeps only the name; quoteReplacement stops $
        // or \ in the text acting as group references.
        Matcher attr = Pattern.compile("<attr [^>]*name=\"android:[^>]*>").matcher(s);
        StringBuilder sb = new StringBuilder();
        while (attr.find()) attr.appendReplacement(sb, Matcher.quoteReplacement(attr.group().replaceAll("\\s*format=\"[^\"]*\"", "")));
        s = attr.appendTail(sb).toString();
        // The reference to android:lStar is swapped for a local float attribute named
        // android_lStar.
        s = s.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
        // A dimen whose value ends in %, e.g. <dimen name="w">50%</dimen>, becomes <item
        // type="dimen" name="w">50%</item>.
        s = s.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
      }
      // Up to five passes so a macro whose value holds another @macro/ reference resolves through
      // nested levels; an unknown name is written back unchanged, so the pass limit ends the loop.
      for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
        Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
        m.appendTail(sb);
        s = sb.toString();
      }
      // The android:lStar attribute is removed from every XML file, not only values.
      s = s.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
      // In layout, menu and xml folders, each attribute value starting "@id/ becomes "@+id/, so
      // aapt declares those ids.
      if (folder.startsWith("layout") || folder.startsWith("menu") || folder.startsWith("xml"))
        s = s.replace("\"@id/", "\"@+id/");
      Files.writeString(out, s);
    }
    // Written only after every file is done, so an interrupted rewrite is redone in full.
    Files.writeString(a.dir.resolve(".fixed"), "");
  }

  static List<Path> xmlFilesAndOthers(Path res) throws IOException {
    try (Stream<Path> s = Files.walk(res)) {
      return s.filter(Files::isRegularFile).collect(Collectors.toList());
    }
  }

  /**
   * Writes R for each library package: the symbols of its own R.txt and every R field that any
   * library's bytecode reads from it, with the ids of the app's R.txt.
   */
  static void writeLibraryR(List<Aar> aars, Path appSymbols, Path rDir) throws IOException {
    // R.txt lines look like "int string app_name 0x7f0e0001" or "int[] styleable Foo { 0x1, 0x2
    // }"; the limit of 4 parts keeps a brace list whole, and the key here is "string app_name".
    Map<String, String> ids = new HashMap<>();       // "type name" -> line of the app's R.txt
    for (String line : Files.readAllLines(appSymbols)) {
      String[] p = line.split(" ", 4);
      if (p.length >= 3) ids.put(p[1] + " " + p[2], line);
    }
    // Only packages from main libraries are candidates for bytecode references.
    Set<String> packages = new TreeSet<>();
    for (Aar a : aars) if (a.pkg != null) packages.add(a.pkg);
    // TreeMap and TreeSet keep packages, types and fields sorted, so the generated source is the
    // same on every run.
    Map<String, Set<String>> wanted = new TreeMap<>();  // package -> "type name"
    for (Aar a : aars) {
      if (a.pkg == null) continue;
      Set<String> set = wanted.computeIfAbsent(a.pkg, k -> new TreeSet<>());
      Path rtxt = a.dir.resolve("R.txt");
      // A library's own R.txt lists the symbols it declares.
      if (Files.exists(rtxt))
        for (String line : Files.readAllLines(rtxt)) {
          String[] p = line.split(" ", 4);
          if (p.length >= 3) set.add(p[1] + " " + p[2]);
        }
    }
    Map<String, Set<String>> read = new TreeMap<>();  // what bytecode reads must exist
    // Every library's jars are scanned, so a reference from one library into another library's R
    // is also counted.
    for (Aar a : aars)
      for (Path jar : a.jars) readRReferences(jar, packages, read);
    read.forEach((k, v) -> wanted.computeIfAbsent(k, x -> new TreeSet<>()).addAll(v));

    List<String> missing = new ArrayList<>();
    for (Map.Entry<String, Set<String>> e : wanted.entrySet()) {
      // No R class is written by this step for com.dalvitra.
      if (e.getKey().equals("com.dalvitra")) continue;
      Map<String, StringBuilder> byType = new TreeMap<>();
      for (String key : e.getValue()) {
        String line = ids.get(key);
        if (line == null) {
          // R.txt may name symbols of folders left out (-v30 and above): only reads count.
          if (read.getOrDefault(e.getKey(), Set.of()).contains(key)) missing.add(e.getKey() + ".R." + key);
          continue;
        }
        String[] p = line.split(" ", 4);
        // Values come from the app's R.txt, so library R fields carry the same ids as the merged
        // APK; a styleable list like "{ 0x1, 0x2 }" becomes "new int[]{ 0x1, 0x2 }".
        String type = p[0].equals("int[]") ? "int[]" : "int";
        String value = p[3];
        if (type.equals("int[]")) value = "new int[]" + value;
        byType.computeIfAbsent(p[1], k -> new StringBuilder())
            .append("    public static final ").append(type).append(' ').append(p[2])
            .append(" = ").append(value).append(";\n");
      }
      // One nested static class per resource type, e.g. R.string and R.id.
      StringBuilder src = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
      for (Map.Entry<String, StringBuilder> t : byType.entrySet())
        src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
      src.append("}\n");
      Path out = rDir.resolve(e.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, src.toString());
    }
    // Thrown only after every R class is written, listing all missing fields at once.
    if (!missing.isEmpty())
      throw new IllegalStateException("Library code reads R fields that aapt did not make: " + missing);
  }

  /**
   * Internal class names use slashes: "androidx/core/R$id" gives package "androidx/core" and type
   * "id".
   */
  static final Pattern R_CLASS = Pattern.compile("(.+)/R\\$(\\w+)");

  /** Adds to wanted every field of a library package's R class that the jar's bytecode reads. */
  static void readRReferences(Path jar, Set<String> packages, Map<String, Set<String>> wanted) throws IOException {
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (!e.getName().endsWith(".class")) continue;
        // Each class file is read fully into memory before parsing its constant pool.
        DataInputStream d = new DataInputStream(new ByteArrayInputStream(in.readAllBytes()));
        // Skips the magic number and the minor and major version numbers.
        d.readInt(); d.readUnsignedShort(); d.readUnsignedShort();
        // The pool count is one more than the entries, which are numbered from 1.
        int n = d.readUnsignedShort();
        String[] utf = new String[n];
        int[] classRef = new int[n], natName = new int[n];
        List<int[]> fieldRefs = new ArrayList<>();
        for (int i = 1; i < n; i++) {
          int tag = d.readUnsignedByte();
          switch (tag) {
            case 1: utf[i] = d.readUTF(); break;
            case 3: case 4: d.readInt(); break;
            // Long and double constants occupy two pool slots, hence the extra increment.
            case 5: case 6: d.readLong(); i++; break;
            // A class entry holds the index of the UTF-8 entry with its internal name.
            case 7: classRef[i] = d.readUnsignedShort(); break;
            case 8: case 16: case 19: case 20: d.readUnsignedShort(); break;
            // Field references are resolved only after the whole pool is read, because they may
            // point at later entries.
            case 9: fieldRefs.add(new int[] {d.readUnsignedShort(), d.readUnsignedShort()}); break;
            case 10: case 11: case 17: case 18: d.readUnsignedShort(); d.readUnsignedShort(); break;
            // NameAndType keeps the field's name index and skips its descriptor.
            case 12: natName[i] = d.readUnsignedShort(); d.readUnsignedShort(); break;
            case 15: d.readUnsignedByte(); d.readUnsignedShort(); break;
            // An unknown tag has no known length, so parsing cannot continue.
            default: throw new IOException("constant pool tag " + tag + " in " + e.getName());
          }
        }
        // Every field reference in the pool counts, whatever instruction uses it.
        for (int[] f : fieldRefs) {
          Matcher m = R_CLASS.matcher(utf[classRef[f[0]]]);
          if (!m.matches()) continue;
          String pkg = m.group(1).replace('/', '.');
          if (!packages.contains(pkg)) continue;
          wanted.computeIfAbsent(pkg, k -> new TreeSet<>()).add(m.group(2) + " " + utf[natName[f[1]]]);
        }
      }
    }
  }
}

/**
 * Writes what the data-binding plugin generates for each layout whose root carries the tag
 * "layout/&lt;name&gt;_0": the abstract &lt;Name&gt;Binding (unless src/main/java holds one) and
 * &lt;Name&gt;BindingImpl. A field for each view with an id, in alphabetical order; an
 * &lt;include&gt; with an id becomes a field of the included layout's binding type, and its parent
 * must be the root or carry the tag "binding_N".
 */
class Bindings {
  /**
   * Package of every generated binding class.
   */
  static final String PKG = "com.dalvitra.databinding";

  /**
   * A binding field: index is its slot in the mapped bindings array; include is null for a view
   * found by id, empty for a view found by its binding tag, and the included layout's name for an
   * include.
   */
  static class Field {
    String name, type, id; int index; String include;
  }

  static void generate(Path layouts, Path sources, Path out) throws Exception {
    Path dir = out.resolve(PKG.replace('.', '/'));
    Files.createDirectories(dir);
    javax.xml.parsers.DocumentBuilderFactory f = javax.xml.parsers.DocumentBuilderFactory.newInstance();
    // Namespace-unaware parsing lets attributes be read by their literal names like "android:tag".
    f.setNamespaceAware(false);
    List<Path> files;
    // Layouts are sorted so files are generated in a stable order.
    try (Stream<Path> s = Files.list(layouts)) { files = s.filter(p -> p.toString().endsWith(".xml")).sorted().collect(Collectors.toList()); }
    for (Path file : files) {
      String layout = file.getFileName().toString().replace(".xml", "");
      org.w3c.dom.Element root = f.newDocumentBuilder().parse(file.toFile()).getDocumentElement();
      // Only layouts whose root tag names the file, e.g. a root in activity_main.xml tagged
      // "layout/activity_main_0", get bindings.
      if (!("layout/" + layout + "_0").equals(root.getAttribute("android:tag"))) continue;
      // activity_main becomes ActivityMainBinding.
      String cls = camel(layout, true) + "Binding";
      List<Field> fields = new ArrayList<>();
      List<Integer> tagged = new ArrayList<>();
      Map<Integer, List<Field>> includes = new TreeMap<>();
      // Slots for untagged views and includes start after the highest binding_N tag; with tags
      // binding_1 and binding_2 they start at 3, and the root always has slot 0.
      int[] next = {maxTag(root) + 1};
      walk(root, true, 0, fields, tagged, includes, next, layout);
      fields.sort(Comparator.comparing(x -> x.name));
      Path existing = sources.resolve(PKG.replace('.', '/')).resolve(cls + ".java");
      List<String[]> params = new ArrayList<>();
      // A hand-written abstract class decides the constructor order: its parameters after the
      // first three, component, root and field count, are the view arguments.
      if (Files.exists(existing)) {
        Matcher m = Pattern.compile("protected " + cls + "\\(([^)]*)\\)").matcher(Files.readString(existing));
        if (!m.find()) throw new IllegalStateException("no constructor in " + existing);
        // Each parameter "Type name" is split on whitespace, so p[1] is the field name matched
        // against the layout.
        String[] ps = m.group(1).trim().split("\\s*,\\s*");
        for (int i = 3; i < ps.length; i++) params.add(ps[i].trim().split("\\s+"));
      } else {
        // Without a hand-written class the constructor takes the fields in name order.
        for (Field x : fields) params.add(new String[] {x.type, x.name});
        Files.writeString(dir.resolve(cls + ".java"), abstractClass(cls, layout, fields));
      }
      Map<String, Field> byName = new HashMap<>();
      for (Field x : fields) byName.put(x.name, x);
      for (String[] p : params)
        if (!byName.containsKey(p[1])) throw new IllegalStateException(layout + ".xml has no view for " + cls + "." + p[1]);
      // After walk, next[0] is the total number of slots, used to size the bindings array.
      Files.writeString(dir.resolve(cls + "Impl.java"), impl(cls, fields, params, byName, tagged, includes, next[0]));
    }
  }

  /**
   * Highest N among binding_N tags in the subtree, or 0 if none; substring(8) is the text after
   * "binding_".
   */
  static int maxTag(org.w3c.dom.Element e) {
    int max = 0;
    String tag = e.getAttribute("android:tag");
    if (tag.startsWith("binding_")) max = Integer.parseInt(tag.substring(8));
    for (org.w3c.dom.Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof org.w3c.dom.Element) max = Math.max(max, maxTag((org.w3c.dom.Element) n));
    return max;
  }

  static void walk(org.w3c.dom.Element e, boolean isRoot, int parentIndex, List<Field> fields, List<Integer> tagged,
      Map<Integer, List<Field>> includes, int[] next, String layout) {
    // Strips both "@+id/" and "@id/" forms; no id gives an empty string.
    String id = e.getAttribute("android:id").replaceFirst("^@\\+?id/", "");
    String tag = e.getAttribute("android:tag");
    int index = -1;
    // The root is slot 0 whatever its tag; other elements take a slot only from a binding_N tag,
    // otherwise index stays -1.
    if (isRoot) index = 0;
    else if (tag.startsWith("binding_")) index = Integer.parseInt(tag.substring(8));
    // Tagged slots are collected so the generated constructor can clear those tags.
    if (index >= 0) tagged.add(index);
    if (e.getTagName().equals("include")) {
      // An include without an id gets no field.
      if (id.isEmpty()) return;
      // parentIndex is -1 when the parent is neither root nor tagged, since the included layout
      // must be attached to a slot.
      if (parentIndex < 0) throw new IllegalStateException(layout + ".xml: the parent of include " + id + " needs a binding_N tag");
      Field x = new Field();
      x.name = camel(id, false);
      x.include = e.getAttribute("layout").replace("@layout/", "");
      x.type = PKG + "." + camel(x.include, true) + "Binding";
      // Includes always take a new slot after the tagged ones.
      x.index = next[0]++;
      fields.add(x);
      // Includes are grouped by the slot of their parent view.
      includes.computeIfAbsent(parentIndex, k -> new ArrayList<>()).add(x);
      return;
    }
    if (!id.isEmpty()) {
      Field x = new Field();
      x.name = camel(id, false);
      x.id = id;
      x.type = viewType(e.getTagName());
      // A tagged view keeps its tag's slot; an untagged view with an id gets the next free slot.
      x.index = index >= 0 ? index : next[0]++;
      fields.add(x);
      if (index >= 0) x.include = ""; // found by its tag, not by its id
    }
    // Children receive this element's slot as parentIndex, or -1 when it has none.
    for (org.w3c.dom.Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof org.w3c.dom.Element) walk((org.w3c.dom.Element) n, false, index, fields, tagged, includes, next, layout);
  }

  /**
   * Qualified tags are used as is; TextView maps to android.widget.TextView, and the view and
   * WebView classes to their own packages.
   */
  static String viewType(String tag) {
    if (tag.contains(".")) return tag;
    switch (tag) {
      case "View": case "ViewStub": case "SurfaceView": case "TextureView": return "android.view." + tag;
      case "WebView": return "android.webkit.WebView";
      default: return "android.widget." + tag;
    }
  }

  /**
   * Splits on underscores and skips empty parts: "tv_bank_name" gives "tvBankName", or
   * "TvBankName" with upper set; the rest of each part keeps its case.
   */
  static String camel(String s, boolean upper) {
    StringBuilder b = new StringBuilder();
    for (String part : s.split("_")) {
      if (part.isEmpty()) continue;
      b.append(b.length() == 0 && !upper ? Character.toLowerCase(part.charAt(0)) : Character.toUpperCase(part.charAt(0)));
      b.append(part.substring(1));
    }
    return b.toString();
  }

  static String abstractClass(String cls, String layout, List<Field> fields) {
    StringBuilder b = new StringBuilder("package " + PKG + ";\n\n"
        + "import android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\n"
        + "import androidx.annotation.NonNull;\nimport androidx.annotation.Nullable;\n"
        + "import androidx.databinding.DataBindingUtil;\nimport androidx.databinding.ViewDataBinding;\n"
        + "import com.dalvitra.R;\n\npublic abstract class " + cls + " extends ViewDataBinding {\n");
    // Fields, constructor parameters and assignments all follow the list order, which must match
    // the order impl passes arguments in.
    for (Field x : fields) b.append("  @NonNull\n  public final ").append(x.type).append(' ').append(x.name).append(";\n\n");
    b.append("  protected ").append(cls).append("(Object _bindingComponent, View _root, int _localFieldCount");
    for (Field x : fields) b.append(",\n      ").append(x.type).append(' ').append(x.name);
    b.append(") {\n    super(_bindingComponent, _root, _localFieldCount);\n");
    for (Field x : fields) b.append("    this.").append(x.name).append(" = ").append(x.name).append(";\n");
    b.append("  }\n\n");
    String r = "R.layout." + layout;
    b.append("  @NonNull\n  public static " + cls + " inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {\n"
        + "    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());\n  }\n\n"
        + "  @NonNull\n  @Deprecated\n  public static " + cls + " inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {\n"
        + "    return ViewDataBinding.<" + cls + ">inflateInternal(inflater, " + r + ", root, attachToRoot, component);\n  }\n\n"
        + "  @NonNull\n  public static " + cls + " inflate(@NonNull LayoutInflater inflater) {\n"
        + "    return inflate(inflater, DataBindingUtil.getDefaultComponent());\n  }\n\n"
        + "  @NonNull\n  @Deprecated\n  public static " + cls + " inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {\n"
        + "    return ViewDataBinding.<" + cls + ">inflateInternal(inflater, " + r + ", null, false, component);\n  }\n\n"
        + "  public static " + cls + " bind(@NonNull View view) {\n    return bind(view, DataBindingUtil.getDefaultComponent());\n  }\n\n"
        + "  @Deprecated\n  public static " + cls + " bind(@NonNull View view, @Nullable Object component) {\n"
        + "    return (" + cls + ")bind(component, view, " + r + ");\n  }\n}\n");
    return b.toString();
  }

  static String impl(String cls, List<Field> fields, List<String[]> params, Map<String, Field> byName,
      List<Integer> tagged, Map<Integer, List<Field>> includes, int count) {
    StringBuilder b = new StringBuilder("package " + PKG + ";\n\n"
        + "import android.util.SparseIntArray;\nimport android.view.View;\n"
        + "import androidx.annotation.NonNull;\nimport androidx.annotation.Nullable;\n"
        + "import androidx.databinding.DataBindingComponent;\nimport androidx.databinding.ViewDataBinding;\n"
        + "import androidx.lifecycle.LifecycleOwner;\n\n"
        + "public class " + cls + "Impl extends " + cls + " {\n"
        + "  @Nullable\n  private static final ViewDataBinding.IncludedLayouts sIncludes;\n"
        + "  @Nullable\n  private static final SparseIntArray sViewsWithIds;\n\n  static {\n");
    // With no includes there is no IncludedLayouts table.
    if (includes.isEmpty()) b.append("    sIncludes = null;\n");
    else {
      // The table is sized by the total slot count, then filled per parent slot with include
      // names, their slots and their layout ids.
      b.append("    sIncludes = new ViewDataBinding.IncludedLayouts(").append(count).append(");\n");
      for (Map.Entry<Integer, List<Field>> e : includes.entrySet()) {
        List<Field> inc = e.getValue();
        b.append("    sIncludes.setIncludes(").append(e.getKey()).append(", new String[] {")
            .append(inc.stream().map(x -> "\"" + x.include + "\"").collect(Collectors.joining(", ")))
            .append("}, new int[] {").append(inc.stream().map(x -> "" + x.index).collect(Collectors.joining(", ")))
            .append("}, new int[] {").append(inc.stream().map(x -> "com.dalvitra.R.layout." + x.include).collect(Collectors.joining(", ")))
            .append("});\n");
      }
    }
    // Only views with include null are looked up by id; tagged views and includes are found
    // another way.
    List<Field> byId = fields.stream().filter(x -> x.include == null).collect(Collectors.toList());
    if (byId.isEmpty()) b.append("    sViewsWithIds = null;\n");
    else {
      b.append("    sViewsWithIds = new SparseIntArray();\n");
      for (Field x : byId) b.append("    sViewsWithIds.put(com.dalvitra.R.id.").append(x.id).append(", ").append(x.index).append(");\n");
    }
    // All dirty bits start set; invalidateAll then resets them to a single bit.
    b.append("  }\n\n  private long mDirtyFlags = 0xffffffffffffffffL;\n\n"
        + "  public " + cls + "Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {\n"
        + "    this(bindingComponent, root, mapBindings(bindingComponent, root, " + count + ", sIncludes, sViewsWithIds));\n  }\n\n"
        + "  private " + cls + "Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {\n"
        + "    super(bindingComponent, root, 0");
    // Arguments follow the params order, each cast from its field's slot in the bindings array.
    for (String[] p : params) b.append(",\n        (").append(byName.get(p[1]).type).append(") bindings[").append(byName.get(p[1]).index).append("]");
    b.append(");\n");
    // Binding tags are cleared once mapBindings has used them.
    for (int t : tagged) b.append("    ((View) bindings[").append(t).append("]).setTag(null);\n");
    // Only include fields: tagged views carry an empty include and are left out.
    List<Field> inc = fields.stream().filter(x -> x.include != null && !x.include.isEmpty()).collect(Collectors.toList());
    // Each included binding is attached so it follows this binding's lifecycle.
    for (Field x : inc) b.append("    setContainedBinding(this.").append(x.name).append(");\n");
    b.append("    setRootTag(root);\n    invalidateAll();\n  }\n\n"
        + "  @Override\n  public void invalidateAll() {\n    synchronized (this) {\n      mDirtyFlags = 0x1L;\n    }\n");
    // Invalidation, pending checks, lifecycle and execution are forwarded to each included
    // binding.
    for (Field x : inc) b.append("    ").append(x.name).append(".invalidateAll();\n");
    b.append("    requestRebind();\n  }\n\n"
        + "  @Override\n  public boolean hasPendingBindings() {\n    synchronized (this) {\n      if (mDirtyFlags != 0) {\n        return true;\n      }\n    }\n");
    for (Field x : inc) b.append("    if (").append(x.name).append(".hasPendingBindings()) {\n      return true;\n    }\n");
    b.append("    return false;\n  }\n\n"
        + "  @Override\n  public boolean setVariable(int variableId, @Nullable Object variable) {\n    return false;\n  }\n\n"
        + "  @Override\n  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {\n    super.setLifecycleOwner(lifecycleOwner);\n");
    for (Field x : inc) b.append("    ").append(x.name).append(".setLifecycleOwner(lifecycleOwner);\n");
    b.append("  }\n\n  @Override\n  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {\n    return false;\n  }\n\n"
        + "  @Override\n  protected void executeBindings() {\n    synchronized (this) {\n      mDirtyFlags = 0;\n    }\n");
    for (Field x : inc) b.append("    executeBindingsOn(").append(x.name).append(");\n");
    b.append("  }\n}\n");
    return b.toString();
  }
}
