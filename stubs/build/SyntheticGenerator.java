// Build step that stands in for the kotlinx.android.synthetic compiler plugin (kotlin-android-extensions),
// which cannot run with Kotlin 2. It reads src/main/res/layout*/*.xml and writes, for each layout L,
// package kotlinx.android.synthetic.main.L with a property per view id on Activity, Dialog, both Fragment
// kinds and LayoutContainer, and package kotlinx.android.synthetic.main.L.view with the same on View.
// Each property looks its view up (findViewById) every time; nothing is cached.
// Run as: java SyntheticGenerator.java <res dir> <out dir> <app package>
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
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
                String call = "kotlinx.android.synthetic.SyntheticFinder.find<" + id.getValue() + ">(%s, " + app + ".R.id." + prop + ")";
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
