package app.startup;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import sdk.Sdk;
import settings.SettingsLoader;

final class TestSettings {
    /**
     * Writes the settings file of the app into a new folder and makes it the caller's app.
     */
    static void use(String appId, String json) throws IOException {
        File directory = Files.createTempDirectory("settings").toFile();
        Files.write(new File(directory, appId + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        SettingsLoader.directory = directory;
        Sdk.appId = appId;
    }
}
