package platform;

import java.io.File;

public final class NativeSupport {
    /**
     * Whether the native crash library lies in a folder of java.library.path.
     */
    public static boolean isAvailable() {
        String name = System.mapLibraryName("nativecrash");
        for (String folder : System.getProperty("java.library.path", "").split(File.pathSeparator)) {
            if (new File(folder, name).isFile()) {
                return true;
            }
        }
        return false;
    }
}
