// Stand-in for the Mixin runtime (sponge-mixin's @Inject at HEAD/TAIL), as far as the mod's mixin config needs it.
// Finds the @Inject handlers of the mods.toml mixin configs (via their refmap, with ASM); stand-in methods call head/tail.
package launcher;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class Mixins {
    public static final String DEFAULT_CONFIG = "prinegorerouse.mixins.json";
    private static final String MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;";
    private static final String INJECT = "Lorg/spongepowered/asm/mixin/injection/Inject;";

    // One @Inject handler: where it goes (HEAD/TAIL) and how to call it.
    public record Handler(String mixinClass, Method method, String at, boolean cancellable) {}

    private static Map<String, List<Handler>> handlers;
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    // Runs HEAD handlers; true when a cancellable handler cancelled (the stand-in method then returns at once).
    public static boolean head(Class<?> target, String method, Object self, Object... args) {
        return run(target, method, "HEAD", args);
    }

    // Runs TAIL handlers (call before the stand-in method's normal return).
    public static void tail(Class<?> target, String method, Object self, Object... args) {
        run(target, method, "TAIL", args);
    }

    public static synchronized List<Handler> handlers(Class<?> target, String method) {
        load();
        return List.copyOf(handlers.getOrDefault(target.getName() + "#" + method, List.of()));
    }

    private static boolean run(Class<?> target, String method, String at, Object[] args) {
        for (Handler h : handlers(target, method)) {
            if (!h.at().equals(at)) continue;
            // Each handler always gets a plain CallbackInfo, even for targets that return a value,
            // where Mixin hands the handler a CallbackInfoReturnable.
            CallbackInfo ci = new CallbackInfo(method, h.cancellable());
            Object[] callArgs;
            if (h.method().getParameterCount() == 1) {
                callArgs = new Object[]{ci};
            } else {
                callArgs = new Object[args.length + 1];
                System.arraycopy(args, 0, callArgs, 0, args.length);
                callArgs[args.length] = ci;
            }
            try {
                // The self argument is never passed on. A non-static handler runs on one shared
                // instance of the mixin class, made by its no-argument constructor, whereas under
                // Mixin the handler is merged into the target class and this is the target object.
                Object inst = Modifier.isStatic(h.method().getModifiers()) ? null : instance(h.method().getDeclaringClass());
                h.method().invoke(inst, callArgs);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException re) throw re;
                if (e.getCause() instanceof Error err) throw err;
                throw new IllegalStateException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("mixin handler " + h, e);
            }
            if (ci.isCancelled()) return true;
        }
        return false;
    }

    private static synchronized Object instance(Class<?> c) throws ReflectiveOperationException {
        Object o = INSTANCES.get(c);
        if (o == null) {
            var ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            o = ctor.newInstance();
            INSTANCES.put(c, o);
        }
        return o;
    }

    private static ClassLoader loader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : Mixins.class.getClassLoader();
    }

    private static JsonObject readJson(String path) {
        try (InputStream in = loader().getResourceAsStream(path)) {
            if (in == null) return null;
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
    }

    // Config names from [[mixins]] config="..." in mods.toml; the default name when none is listed.
    private static Set<String> configNames() {
        Set<String> names = new LinkedHashSet<>();
        try (InputStream in = loader().getResourceAsStream("META-INF/mods.toml")) {
            if (in != null) {
                Matcher m = Pattern.compile("(?m)^\\s*config\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (m.find()) names.add(m.group(1));
            }
        } catch (Exception ignored) {}
        if (names.isEmpty()) names.add(DEFAULT_CONFIG);
        return names;
    }

    private static synchronized void load() {
        if (handlers != null) return;
        handlers = new HashMap<>();
        for (String cfgName : configNames()) {
            JsonObject cfg = readJson(cfgName);
            if (cfg == null) continue;
            String pkg = cfg.has("package") ? cfg.get("package").getAsString() : "";
            JsonObject refmap = cfg.has("refmap") ? readJson(cfg.get("refmap").getAsString()) : null;
            JsonObject mappings = refmap != null && refmap.has("mappings") ? refmap.getAsJsonObject("mappings") : new JsonObject();
            // Client and server lists are loaded together with the common one; Mixin applies
            // client mixins only on the client and server mixins only on a dedicated server.
            for (String side : new String[]{"mixins", "client", "server"}) {
                if (!cfg.has(side)) continue;
                for (JsonElement e : cfg.getAsJsonArray(side)) addMixin(pkg.isEmpty() ? e.getAsString() : pkg + "." + e.getAsString(), mappings);
            }
        }
    }

    private static void addMixin(String className, JsonObject mappings) {
        ClassNode cn = new ClassNode();
        try (InputStream in = loader().getResourceAsStream(className.replace('.', '/') + ".class")) {
            if (in == null) throw new IllegalStateException("mixin class not found: " + className);
            new ClassReader(in).accept(cn, ClassReader.SKIP_CODE);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        List<String> targets = new ArrayList<>();
        AnnotationNode mixin = find(cn.invisibleAnnotations, MIXIN);
        if (mixin == null) mixin = find(cn.visibleAnnotations, MIXIN);
        if (mixin == null) return;
        for (Object v : list(value(mixin, "value"))) targets.add(((Type) v).getClassName());
        for (Object v : list(value(mixin, "targets"))) targets.add(((String) v).replace('/', '.'));
        JsonObject refs = mappings.has(cn.name) ? mappings.getAsJsonObject(cn.name) : new JsonObject();
        Class<?> clazz;
        try {
            clazz = Class.forName(className, false, loader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        for (MethodNode mn : cn.methods) {
            AnnotationNode inject = find(mn.invisibleAnnotations, INJECT);
            if (inject == null) inject = find(mn.visibleAnnotations, INJECT);
            if (inject == null) continue;
            boolean cancellable = Boolean.TRUE.equals(value(inject, "cancellable"));
            boolean remap = !Boolean.FALSE.equals(value(inject, "remap"));
            Method jm = javaMethod(clazz, mn);
            for (Object sel : list(value(inject, "method"))) {
                String s = (String) sel;
                String mapped = remap && refs.has(s) ? refs.get(s).getAsString() : s;
                // Dropping the descriptor makes a selector match every overload of that name,
                // whereas Mixin narrows the match by the descriptor when one is given.
                String name = memberName(mapped);
                for (Object at : list(value(inject, "at"))) {
                    // Handlers at other points, such as RETURN or INVOKE, are stored but never
                    // run, since only HEAD and TAIL are ever looked up.
                    String where = (String) value((AnnotationNode) at, "value");
                    for (String t : targets)
                        handlers.computeIfAbsent(t + "#" + name, k -> new ArrayList<>()).add(new Handler(className, jm, where, cancellable));
                }
            }
        }
    }

    // "Lowner;name(desc)" or "name(desc)" or "name" -> name
    static String memberName(String selector) {
        String s = selector;
        int semi = s.indexOf(';');
        if (s.startsWith("L") && semi > 0) s = s.substring(semi + 1);
        int paren = s.indexOf('(');
        if (paren >= 0) s = s.substring(0, paren);
        int colon = s.indexOf(':');
        return colon >= 0 ? s.substring(0, colon) : s;
    }

    private static Method javaMethod(Class<?> clazz, MethodNode mn) {
        for (Method m : clazz.getDeclaredMethods()) {
            if (m.getName().equals(mn.name) && Type.getMethodDescriptor(m).equals(mn.desc)) {
                m.setAccessible(true);
                return m;
            }
        }
        throw new IllegalStateException("handler not found: " + clazz.getName() + "." + mn.name);
    }

    private static AnnotationNode find(List<AnnotationNode> list, String desc) {
        if (list == null) return null;
        for (AnnotationNode a : list) if (a.desc.equals(desc)) return a;
        return null;
    }

    private static Object value(AnnotationNode a, String key) {
        if (a.values == null) return null;
        for (int i = 0; i + 1 < a.values.size(); i += 2) if (key.equals(a.values.get(i))) return a.values.get(i + 1);
        return null;
    }

    private static List<?> list(Object v) {
        return v == null ? List.of() : v instanceof List<?> l ? l : List.of(v);
    }
}
