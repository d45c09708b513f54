// Build step that stands in for the kotlinx.android.synthetic compiler plugin (kotlin-android-extensions),
// which cannot run with Kotlin 2. It reads src/main/res/layout*/*.xml and writes, for each layout L,
// package kotlinx.android.synthetic.main.L with a property per view id on Activity, Dialog, both Fragment
// kinds and LayoutContainer, and package kotlinx.android.synthetic.main.L.view with the same on View.
// Each property looks its view up (findViewById) every time; nothing is cached.
// A view class that is not in this build (its source still excluded) is typed as its nearest ancestor
// that is, found through the extends clause of its source; android.view.View when none is found.
// Run as: java SyntheticGenerator.java <res dir> <out dir> <app package>
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SyntheticGenerator {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final Set<String> VIEW_PACKAGE = Set.of("View", "ViewStub", "SurfaceView", "TextureView", "ViewGroup");
    static final Set<String> KEYWORDS = Set.of("as", "break", "class", "continue", "do", "else", "false", "for", "fun",
            "if", "in", "interface", "is", "null", "object", "package", "return", "super", "this", "throw", "true",
            "try", "typealias", "typeof", "val", "var", "when", "while");
    static final String[][] RECEIVERS = {
            {"android.app.Activity", "this"}, {"android.app.Dialog", "this"},
            {"android.app.Fragment", "this.view"}, {"android.support.v4.app.Fragment", "this.view"},
            {"kotlinx.android.extensions.LayoutContainer", "this.containerView"}};

    public static void main(String[] args) throws Exception {
        File res = new File(args[0]), out = new File(args[1]);
        String app = args[2];
        base = res.getAbsoluteFile().getParentFile().getParentFile().getParentFile();
        Map<String, Map<String, String>> layouts = new TreeMap<>();
        File[] dirs = res.listFiles(f -> f.isDirectory() && f.getName().startsWith("layout"));
        for (File dir : dirs == null ? new File[0] : dirs) {
            File[] files = dir.listFiles(f -> f.getName().endsWith(".xml"));
            for (File file : files == null ? new File[0] : files) {
                String name = file.getName().substring(0, file.getName().length() - 4);
                Map<String, String> ids = layouts.computeIfAbsent(name, k -> new TreeMap<>());
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                collect(factory.newDocumentBuilder().parse(file).getDocumentElement(), ids);
            }
        }
        writeFinder(out);
        for (Map.Entry<String, Map<String, String>> layout : layouts.entrySet()) {
            String pkg = "kotlinx.android.synthetic.main." + layout.getKey();
            StringBuilder main = new StringBuilder("@file:Suppress(\"UNCHECKED_CAST\", \"DEPRECATION\")\npackage " + pkg + "\n\n");
            StringBuilder view = new StringBuilder("@file:Suppress(\"UNCHECKED_CAST\", \"DEPRECATION\")\npackage " + pkg + ".view\n\n");
            for (Map.Entry<String, String> id : layout.getValue().entrySet()) {
                String prop = KEYWORDS.contains(id.getKey()) ? "`" + id.getKey() + "`" : id.getKey();
                String type = available(id.getValue(), 0);
                type += starProjection(type);
                // The kotlin-android-extensions plugin keeps found views in a per-Activity and
                // per-Fragment cache. These generated properties do not, so code that reads the
                // same property repeatedly searches the view tree every time.
                String call = "kotlinx.android.synthetic.SyntheticFinder.find<" + type + ">(%s, " + app + ".R.id." + prop + ")";
                for (String[] receiver : RECEIVERS) {
                    main.append("val ").append(receiver[0]).append('.').append(prop).append(" get() = ")
                            .append(String.format(call, receiver[1])).append('\n');
                }
                view.append("val android.view.View.").append(prop).append(" get() = ").append(String.format(call, "this")).append('\n');
            }
            File dir = new File(out, pkg.replace('.', '/'));
            new File(dir, "view").mkdirs();
            Files.write(new File(dir, "Views.kt").toPath(), main.toString().getBytes(StandardCharsets.UTF_8));
            Files.write(new File(dir, "view/Views.kt").toPath(), view.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    static void collect(Element element, Map<String, String> ids) {
        String tag = element.getTagName();
        if (!tag.equals("fragment") && !tag.equals("merge") && !tag.equals("requestFocus")) {
            String id = element.getAttributeNS(ANDROID_NS, "id");
            if (id.startsWith("@+id/") || id.startsWith("@id/")) {
                String name = id.substring(id.indexOf('/') + 1);
                String type = typeOf(element);
                String known = ids.get(name);
                ids.put(name, known == null || known.equals(type) ? type : "android.view.View");
            }
        }
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) collect((Element) child, ids);
        }
    }

    static File base;
    static Map<String, Boolean> built = new HashMap<>();

    // The type itself when the build has it, else its nearest built ancestor.
    static String available(String type, int depth) {
        if (depth > 8) return "android.view.View";
        if (type.startsWith("android.") && !type.startsWith("android.support.") && !type.startsWith("android.arch.")) return type;
        String path = type.replace('.', '/');
        if (new File(base, "target/classes/" + path + ".class").exists() || declared(new File(base, "target/staged-src"), type)
                || declared(new File(base, "stubs/java"), type)) return type;
        String parent = superOf(type);
        return parent == null ? "android.view.View" : available(parent, depth + 1);
    }

    // "<*>" (one star a type parameter) when the class's source declares type parameters, else "".
    static String starProjection(String type) {
        String path = type.replace('.', '/');
        String simple = type.substring(type.lastIndexOf('.') + 1);
        for (String dir : new String[] {"src/main/java/", "stubs/java/"}) {
            for (String ext : new String[] {".kt", ".java"}) {
                File f = new File(base, dir + path + ext);
                if (!f.exists()) continue;
                try {
                    String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                    Matcher m = Pattern.compile("\\bclass\\s+" + simple + "\\s*<").matcher(text);
                    if (!m.find()) return "";
                    int depth = 1, params = 1;
                    for (int i = m.end(); i < text.length() && depth > 0; i++) {
                        char c = text.charAt(i);
                        if (c == '<') depth++;
                        else if (c == '>') depth--;
                        else if (c == ',' && depth == 1) params++;
                    }
                    return "<" + String.join(", ", Collections.nCopies(params, "*")) + ">";
                } catch (Exception e) {
                    return "";
                }
            }
        }
        return "";
    }

    static boolean declared(File root, String type) {
        int dot = type.lastIndexOf('.');
        String simple = type.substring(dot + 1);
        File dir = new File(root, dot < 0 ? "" : type.substring(0, dot).replace('.', '/'));
        File[] files = dir.listFiles(f -> f.getName().endsWith(".kt") || f.getName().endsWith(".java"));
        if (files == null) return false;
        Pattern decl = Pattern.compile("\\b(class|interface|object)\\s+" + Pattern.quote(simple) + "\\b");
        for (File f : files) {
            if (f.getName().startsWith(simple + ".")) return true;
            try {
                if (f.getName().endsWith(".kt") && decl.matcher(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).find()) return true;
            } catch (Exception e) { /* unreadable: not declared */ }
        }
        return false;
    }

    // The superclass named by the type's source under src/main/java, resolved through its imports.
    static String superOf(String type) {
        String path = type.replace('.', '/');
        for (String ext : new String[] {".kt", ".java"}) {
            File f = new File(base, "src/main/java/" + path + ext);
            if (!f.exists()) continue;
            try {
                String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                String simple = type.substring(type.lastIndexOf('.') + 1);
                String sup = superName(text, simple);
                if (sup == null) return null;
                if (sup.contains(".")) return sup;
                Matcher imp = Pattern.compile("^import\\s+([\\w.]+\\." + sup + ")\\s*;?\\s*$", Pattern.MULTILINE).matcher(text);
                if (imp.find()) return imp.group(1);
                if (Set.of("View", "ViewGroup", "SurfaceView", "TextureView").contains(sup)) return "android.view." + sup;
                Matcher pkg = Pattern.compile("^package\\s+([\\w.]+)", Pattern.MULTILINE).matcher(text);
                String own = (pkg.find() ? pkg.group(1) : "") + "." + sup;
                if (new File(base, "src/main/java/" + own.replace('.', '/') + ".kt").exists()
                        || new File(base, "src/main/java/" + own.replace('.', '/') + ".java").exists()) return own;
                return "android.widget." + sup;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    // The first supertype in the class header: after "extends" (Java) or after the ':' outside the
    // primary constructor's parentheses (Kotlin).
    static String superName(String text, String simple) {
        Matcher m = Pattern.compile("\\bclass\\s+" + simple + "\\b").matcher(text);
        if (!m.find()) return null;
        int depth = 0;
        for (int i = m.end(); i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '(' || c == '<') depth++;
            else if (c == ')' || (c == '>' && text.charAt(i - 1) != '-')) depth--;
            else if (c == '{' && depth == 0) return null;
            else if (depth == 0 && (c == ':' || text.startsWith("extends", i))) {
                Matcher n = Pattern.compile("\\s*(?:extends\\s+)?([\\w.]+)").matcher(text.substring(i + (c == ':' ? 1 : 0)));
                return n.lookingAt() ? n.group(1) : null;
            }
        }
        return null;
    }

    static String typeOf(Element element) {
        String tag = element.getTagName();
        if (tag.equals("view")) tag = element.getAttribute("class");
        if (tag.equals("include")) return "android.view.View";
        if (tag.contains(".")) return tag;
        if (VIEW_PACKAGE.contains(tag)) return "android.view." + tag;
        if (tag.equals("WebView")) return "android.webkit.WebView";
        return "android.widget." + tag;
    }

    static void writeFinder(File out) throws Exception {
        File dir = new File(out, "kotlinx/android/synthetic");
        dir.mkdirs();
        Files.write(new File(dir, "SyntheticFinder.java").toPath(), (
                "package kotlinx.android.synthetic;\n\n"
                + "// Generated by stubs/build/SyntheticGenerator.java: the view lookup behind the synthetic properties.\n"
                + "public final class SyntheticFinder {\n"
                + "    private SyntheticFinder() {}\n"
                + "    @SuppressWarnings(\"unchecked\")\n"
                + "    public static <T> T find(Object owner, int id) {\n"
                + "        android.view.View found;\n"
                + "        if (owner instanceof android.app.Activity) found = ((android.app.Activity) owner).findViewById(id);\n"
                + "        else if (owner instanceof android.app.Dialog) found = ((android.app.Dialog) owner).findViewById(id);\n"
                + "        else if (owner instanceof android.view.View) found = ((android.view.View) owner).findViewById(id);\n"
                + "        else found = null;\n"
                + "        return (T) found;\n"
                + "    }\n"
                + "}\n").getBytes(StandardCharsets.UTF_8));
    }
}
