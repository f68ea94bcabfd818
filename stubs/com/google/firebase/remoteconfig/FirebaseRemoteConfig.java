// Small replacement of Firebase Remote Config, which no registry here serves: the "server" is a
// properties file in the app's files folder, remote_config.properties.
package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/** The app's config: values fetched from the local source and activated; a missing key reads "". */
public class FirebaseRemoteConfig {
    public static final String SOURCE_FILE = "remote_config.properties";

    private static FirebaseRemoteConfig instance;

    private Properties active = new Properties();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** The running application, whose files folder holds the source. */
    private static Context application() throws ReflectiveOperationException {
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Reads the source and makes its values the active ones; fails where the source can't be read. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(() -> {
            Properties fetched = new Properties();
            File source = new File(application().getFilesDir(), SOURCE_FILE);
            if (source.exists()) {
                try (InputStream in = new FileInputStream(source)) {
                    fetched.load(in);
                }
            }
            boolean changed = !fetched.equals(active);
            active = fetched;
            return changed;
        });
    }

    public String getString(String key) {
        return active.getProperty(key, "");
    }
}
