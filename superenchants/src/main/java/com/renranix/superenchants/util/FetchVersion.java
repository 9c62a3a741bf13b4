package com.renranix.superenchants.util;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

/**
 * Reads a short text, such as the latest version number, from a URL.
 */
public class FetchVersion {
    /**
     * @return the body of an HTTP GET of the URL, trimmed, or the empty string when it fails
     */
    public static String fetchRawtext(String url) {
        try {
            // Five seconds to connect and five for the response. send blocks the caller until one
            // of them ends.
            HttpRequest request = HttpRequest.newBuilder(URI.create(url)).timeout(Duration.ofSeconds(5)).GET().build();
            HttpResponse<String> response = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build()
                    .send(request, HttpResponse.BodyHandlers.ofString());
            // Any status but 200, a redirect included, gives "" just as a failure does.
            return response.statusCode() == 200 ? response.body().trim() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
