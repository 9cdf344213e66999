/*
 * Fetches a project's version list from the Modrinth API without blocking, and logs a notice when
 * the first version_number it finds differs from the running plugin's version.
 */
package no.solsavia.deathpeek.libs.common.update;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.regex.Pattern;

import org.bukkit.plugin.Plugin;

/** Logs it when Modrinth has a newer version. */
public final class ModrinthUpdateChecker {

    /**
     * Uses a text match rather than JSON parsing and takes the first version_number field.
     */
    private static final Pattern VERSION_NUMBER = Pattern.compile("\"version_number\": *\"([^\"]*)\"");

    public static void check(Plugin plugin, String slug) {
        String current = plugin.getDescription().getVersion();
        // The modrinth.api system property can replace the host, as the test does.
        URI uri = URI.create(System.getProperty("modrinth.api", "https://api.modrinth.com") + "/v2/project/" + slug + "/version");
        HttpRequest request = HttpRequest.newBuilder(uri).header("User-Agent", slug + "/" + current).build();
        HttpClient.newHttpClient().sendAsync(request, HttpResponse.BodyHandlers.ofString()).thenAccept(response -> {
            var newest = VERSION_NUMBER.matcher(response.body());
            // Any difference counts, so an older listed version also triggers the notice.
            if (newest.find() && !newest.group(1).equals(current)) {
                plugin.getLogger().info("Version " + newest.group(1) + " is out: https://modrinth.com/plugin/" + slug);
            }
        });
    }
}
