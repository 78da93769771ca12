/*
 * Rewrites a jar. Each .class entry has its support-library type names and its "android.support."
 * string constants renamed to the targets in NAMES, and every other entry is copied unchanged.
 * main streams the entries from the input jar to the output jar. rewrite chains ClassReader, a
 * ClassRemapper whose Remapper calls rename, a visitor that sends field and LDC constants through
 * constant, and a ClassWriter. That visitor also adds LogisticsCenter.register calls for the route
 * names given on the command line, placed before each RETURN of loadRouterMap.
 */
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build tool: ARouter 1.5.2 (api and compiler) and SmartRefreshLayout 2.1.0 still name support-library classes. This
 * rewrites a jar so that those names point at their androidx classes, in type references and in string constants alike.
 * With route classes given, LogisticsCenter.loadRouterMap registers them, as ARouter's Gradle plugin
 * does, so that ARouter.init needs no dex scan.
 *
 * java -cp asm.jar:asm-commons.jar AndroidxRewrite.java in.jar out.jar [route class ...]
 */
public class AndroidxRewrite {
    /**
     * Keys ending in "/" are package prefixes, and the other keys each name one class together
     * with its nested classes. Map.ofEntries gives no fixed iteration order, but no name can match
     * two keys, so the result of rename does not depend on that order.
     */
    static final Map<String, String> NAMES = Map.ofEntries(
            Map.entry("android/support/annotation/", "androidx/annotation/"),
            Map.entry("android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"),
            Map.entry("android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"),
            Map.entry("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"),
            // SmartRefreshLayout's kernel and its material header
            Map.entry("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
            Map.entry("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"),
            Map.entry("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"),
            Map.entry("android/support/v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild"),
            Map.entry("android/support/v4/view/NestedScrollingChildHelper", "androidx/core/view/NestedScrollingChildHelper"),
            Map.entry("android/support/v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent"),
            Map.entry("android/support/v4/view/NestedScrollingParentHelper", "androidx/core/view/NestedScrollingParentHelper"),
            Map.entry("android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"),
            Map.entry("android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"),
            Map.entry("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
            // and its material header
            Map.entry("android/support/v4/view/animation/FastOutSlowInInterpolator", "androidx/interpolator/view/animation/FastOutSlowInInterpolator"),
            Map.entry("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
            Map.entry("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"));

    static String rename(String name) {
        for (Map.Entry<String, String> e : NAMES.entrySet()) {
            String from = e.getKey(), to = e.getValue();
            // For example, "android/support/v4/app/Fragment$SavedState" becomes
            // "androidx/fragment/app/Fragment$SavedState".
            // "android/support/v4/app/FragmentActivity" matches no key and is returned unchanged.
            if (from.endsWith("/") ? name.startsWith(from) : name.equals(from) || name.startsWith(from + "$")) {
                return to + name.substring(from.length());
            }
        }
        return name;
    }

    static Object constant(Object value) {
        if (value instanceof String && ((String) value).startsWith("android.support.")) {
            // ClassRemapper renames types but not plain strings, so dotted names are handled here
            // by way of the slash form. For example, "android.support.v7.widget.RecyclerView"
            // becomes "androidx.recyclerview.widget.RecyclerView". Null, values that are not
            // strings, and other strings pass through as they are.
            return rename(((String) value).replace('.', '/')).replace('/', '.');
        }
        return value;
    }

    public static void main(String[] args) throws Exception {
        // args[0] is the input jar, args[1] is the output jar, and any further arguments are route
        // class names. With exactly two arguments, routes is empty; with fewer, copyOfRange
        // throws.
        String[] routes = java.util.Arrays.copyOfRange(args, 2, args.length);
        try (ZipFile in = new ZipFile(args[0]); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (Enumeration<? extends ZipEntry> entries = in.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                byte[] bytes;
                try (InputStream stream = in.getInputStream(entry)) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    stream.transferTo(buffer);
                    bytes = buffer.toByteArray();
                }
                if (entry.getName().endsWith(".class")) {
                    bytes = rewrite(bytes, routes);
                }
                // The new ZipEntry carries only the name, so compression and times take their
                // defaults. The order and names of entries stay as they are in the input.
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(bytes);
                out.closeEntry();
            }
        }
    }

    static byte[] rewrite(byte[] bytes, String[] routes) {
        ClassReader reader = new ClassReader(bytes);
        // Flag 0 makes ASM compute neither frames nor maximum sizes, so the input's values are
        // written back as they are. This is why the visitMaxs override below is needed.
        ClassWriter writer = new ClassWriter(0);
        boolean logistics = reader.getClassName().equals("com/alibaba/android/arouter/core/LogisticsCenter");
        ClassVisitor constants = new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value) {
                return super.visitField(access, name, descriptor, signature, constant(value));
            }

            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                MethodVisitor mv = super.visitMethod(access, name, descriptor, signature, exceptions);
                // Remapper keeps method names by default, so loadRouterMap arrives here under its
                // own name.
                boolean loadRouterMap = logistics && name.equals("loadRouterMap");
                return new MethodVisitor(Opcodes.ASM9, mv) {
                    @Override
                    public void visitLdcInsn(Object value) {
                        super.visitLdcInsn(constant(value));
                    }

                    @Override
                    public void visitInsn(int opcode) {
                        // The calls go before every void RETURN, so each return path registers all
                        // routes in argument order. For example, routes A and B give LDC "A",
                        // INVOKESTATIC register, LDC "B", INVOKESTATIC register, RETURN. No branch
                        // or local variable is added.
                        if (loadRouterMap && opcode == Opcodes.RETURN) {
                            for (String route : routes) {
                                super.visitLdcInsn(route);
                                super.visitMethodInsn(Opcodes.INVOKESTATIC, "com/alibaba/android/arouter/core/LogisticsCenter",
                                        "register", "(Ljava/lang/String;)V", false);
                            }
                        }
                        super.visitInsn(opcode);
                    }

                    @Override
                    public void visitMaxs(int maxStack, int maxLocals) {
                        // Each injected string is pushed and consumed at once, so one stack slot
                        // is enough. This raises a maximum of 0 to 1 in any method and leaves
                        // larger values alone.
                        super.visitMaxs(Math.max(maxStack, 1), maxLocals);
                    }
                };
            }
        };
        // ClassRemapper renames type references, descriptors and signatures before the events
        // reach constants, which then passes them on to writer.
        reader.accept(new ClassRemapper(constants, new Remapper() {
            @Override
            public String map(String internalName) {
                return rename(internalName);
            }
        }), 0);
        return writer.toByteArray();
    }
}
