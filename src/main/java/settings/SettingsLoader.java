package settings;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

import sdk.Sdk;

/**
 * Reads the settings of an app from the file {@code <appId>.json} in directory and keeps them.
 */
public final class SettingsLoader {
    public static File directory = new File("settings");
    public static final Queue listeners = new ConcurrentLinkedQueue();
    private static final Map cache = new ConcurrentHashMap();

    public interface Listener {
        void onLoaded(SettingsResult result);
    }

    /**
     * Reads the file while the app has no kept result, or when forced; null without an app id or a
     * readable file. A malformed file throws the parser's unchecked exception.
     */
    public static SettingsResult query(String appId, boolean forceReload) {
        if (appId == null) {
            return null;
        }
        SettingsResult result = (SettingsResult) cache.get(appId);
        if (result == null || forceReload) {
            byte[] data;
            try {
                data = Files.readAllBytes(new File(directory, appId + ".json").toPath());
            } catch (IOException e) {
                return null;
            }
            result = new SettingsResult(new JSONObject(new String(data, StandardCharsets.UTF_8)));
            cache.put(appId, result);
        }
        return result;
    }

    /**
     * Queries on the SDK executor and hands the result to each queued listener once.
     */
    public static void loadAsync() {
        Sdk.getExecutor().execute(() -> {
            SettingsResult result = query(Sdk.getAppId(), false);
            Listener listener;
            while ((listener = (Listener) listeners.poll()) != null) {
                listener.onLoaded(result);
            }
        });
    }
}
