/*
 * Rewrites old support-library class names to their AndroidX names inside compiled .class files,
 * working directly on the class-file bytes. main walks each directory argument and passes every
 * .class file to rewrite. rewrite copies the header and the constant pool entry by entry, running
 * only Utf8 entries through map. The rest of the file is then copied unchanged. A file is written
 * back only when some name actually changed, so files without support-library names keep their
 * bytes and timestamps.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Build step (what Android's Jetifier does for an app): rewrites the old support-library class
 * names in already unpacked .class files to their AndroidX names, for a library served only in its
 * support-library build (vlayout, SmartRefreshLayout, ARouter). Usage: java Jetify.java DIR... (every .class below each DIR;
 * running it twice changes nothing).
 */
public class Jetify {
    /**
     * Pairs of old prefix and new prefix, applied in this order by map to the result of the
     * previous replacement. A specific entry must come before a general one with the same prefix.
     * For example, "android/support/v4/view/ViewPager" becomes
     * "androidx/viewpager/widget/ViewPager" first, so the later catch-all
     * "android/support/v4/view/" no longer matches it. If the order were reversed, it would turn
     * into "androidx/core/view/ViewPager" instead.
     */
    private static final String[][] MAP = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/v7/widget/", "androidx/recyclerview/widget/"},
            {"android/support/v4/util/", "androidx/collection/"},
            {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
            {"android/support/v4/view/NestedScrolling", "androidx/core/view/NestedScrolling"},
            {"android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"},
            {"android/support/v4/view/animation/", "androidx/interpolator/view/animation/"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
            {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
            {"android/support/v4/app/", "androidx/fragment/app/"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/Pager", "androidx/viewpager/widget/Pager"},
            {"android/support/v4/view/", "androidx/core/view/"},
    };

    /**
     * Arguments that are not directories are skipped without a message. The class list is
     * collected before the walk stream is closed, so no file is rewritten while the walk is still
     * open.
     */
    public static void main(String[] args) throws IOException {
        for (String dir : args) {
            if (!Files.isDirectory(Paths.get(dir))) {
                continue;
            }
            List<Path> classes;
            try (Stream<Path> walk = Files.walk(Paths.get(dir))) {
                classes = walk.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path p : classes) {
                byte[] in = Files.readAllBytes(p);
                byte[] out = rewrite(in);
                if (out != null) {
                    Files.write(p, out);
                }
            }
        }
    }

    /**
     * Replaces substrings anywhere in the entry, not just at its start. This covers descriptors
     * such as "Landroid/support/v7/widget/RecyclerView;" and also any string constant that
     * contains such a name. No replacement target contains "android/support/", so a second run
     * finds nothing to change.
     */
    private static String map(String s) {
        for (String[] m : MAP) {
            s = s.replace(m[0], m[1]);
        }
        return s;
    }

    /** Returns the rewritten class, or null when it names no support class. */
    private static byte[] rewrite(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(bytes));
        ByteArrayOutputStream buf = new ByteArrayOutputStream(bytes.length + 256);
        DataOutputStream out = new DataOutputStream(buf);
        out.writeInt(in.readInt());      // magic
        out.writeInt(in.readInt());      // minor, major
        // The count stored in the file is one more than the number of pool slots. Valid indices
        // run from 1 to count-1, which is why the loop starts at 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // readUTF and writeUTF use modified UTF-8 with a two-byte length, the same
                // encoding the class-file format uses. writeUTF throws if a mapped entry would
                // encode to more than 65535 bytes.
                case 1: {  // Utf8: the only entries that hold names, so lengths may change freely
                    String s = in.readUTF();
                    String m = map(s);
                    changed |= !m.equals(s);
                    out.writeUTF(m);
                    break;
                }
                // Integer, Float, the three member references, NameAndType, Dynamic and
                // InvokeDynamic each carry four bytes of data.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt());
                    break;
                // The slot after a long or double is unusable, so the index is skipped. Without
                // this skip, the loop would read one entry too many and misparse the rest of the
                // pool.
                case 5: case 6:  // long, double take two slots
                    out.writeLong(in.readLong());
                    i++;
                    break;
                // Class, String, MethodType, Module and Package each hold one two-byte index.
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(in.readUnsignedShort());
                    break;
                // MethodHandle holds a one-byte reference kind followed by a two-byte index.
                case 15:
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                default:
                    throw new IOException("unknown constant tag " + tag);
            }
        }
        // Returning null tells main to leave the file untouched.
        if (!changed) {
            return null;
        }
        // Everything after the pool refers to it only by index, so it can be copied byte for byte
        // even when Utf8 lengths have changed.
        copyRest(in, out);
        out.flush();
        return buf.toByteArray();
    }

    /**
     * Copies from the current read position to the end. The read returns -1 at end of input, which
     * stops the loop.
     */
    private static void copyRest(InputStream in, DataOutputStream out) throws IOException {
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            out.write(b, 0, n);
        }
    }
}
